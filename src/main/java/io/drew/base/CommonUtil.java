/*
 * Static helpers that work out the device's country calling code, check and format phone numbers
 * with libphonenumber, turn maps and flat JSON objects into string maps, and convert drawables to
 * bitmaps. getNetworkInfoAsync fills Global.contryCodeFromNetwork from a remote lookup.
 * getMyPhoneNumberCountryCode reads that field only when the telephony network ISO is empty, so
 * the lookup must have finished earlier for that fallback to apply. Most failures are swallowed,
 * and callers see 0, null or an error number instead of an exception.
 */
package io.drew.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class CommonUtil {
    /**
     * Tries the network ISO region first, then the region saved by getNetworkInfoAsync, and maps
     * it through LocaleUtil; any code above zero is returned. Otherwise it falls back to the
     * default locale's country. Exceptions from the first step, such as a null telephony service,
     * are dropped so the locale fallback still runs.
     */
    public static int getMyPhoneNumberCountryCode() {
        int code = 0;
        try {
            String regionCode = ((TelephonyManager) Global.application.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            if (TextUtils.isEmpty(regionCode)) {
                regionCode = Global.contryCodeFromNetwork;
            }
            if (!TextUtils.isEmpty(regionCode)) {
                // Uppercased because the network ISO is reported in lower case, e.g. "us" becomes
                // "US" before the lookup.
                code = LocaleUtil.getCountryCodeForRegion(regionCode.toUpperCase());
            }
        } catch (Exception e) {
        }

        if (code > 0) {
            return code;
        }

        try {
            String countryCoe = LocaleUtil.getDefaultLocale().getCountry();
            // Reached when no region was found or it mapped to 0 or less; this lookup's result is
            // returned even when it is 0, and 0 is returned if it throws.
            return LocaleUtil.getCountryCodeForRegion(countryCoe);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns 0 when valid, 1 when not only digits, 2-5 for the possible-number
     * failure reasons, 6 when invalid or not parsable.
     */
    public static int isValidPhoneNumber(String szPhone, int cc) {
        // Requires at least one digit and nothing else, so a leading plus, spaces or an empty
        // string return 1; a null szPhone throws from matcher because this check sits outside the
        // try.
        String strPattern = "^\\d+$";
        if (Pattern.compile(strPattern).matcher(szPhone).matches()) {
            Phonenumber.PhoneNumber aNumber;
            boolean isPossible;
            try {
                // An unknown cc yields libphonenumber's unknown region "ZZ", and parsing a number
                // without a leading plus against it throws, which returns 6.
                String regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(cc);
                aNumber = PhoneNumberUtil.getInstance().parse(szPhone, regionCode);

                // Only the four failure reasons map to 2-5; IS_POSSIBLE and IS_POSSIBLE_LOCAL_ONLY
                // fall through to full validation. For example, five digits with cc 1 are too
                // short for the US and return 5.
                PhoneNumberUtil.ValidationResult vr = PhoneNumberUtil.getInstance().isPossibleNumberWithReason(aNumber);
                if (vr == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE) {
                    return 2;
                } else if (vr == PhoneNumberUtil.ValidationResult.INVALID_LENGTH) {
                    return 3;
                } else if (vr == PhoneNumberUtil.ValidationResult.TOO_LONG) {
                    return 4;
                } else if (vr == PhoneNumberUtil.ValidationResult.TOO_SHORT) {
                    return 5;
                }

                // isPossible actually holds the stricter isValidNumber result, which also checks
                // the number against the region's known ranges.
                isPossible = PhoneNumberUtil.getInstance().isValidNumber(aNumber);
            } catch (Exception e) {
                e.printStackTrace();
                return 6;
            }

            if (isPossible) {
                return 0;
            } else {
                return 6;
            }
        }
        return 1;
    }

    /**
     * Maps the calling code to its region and names that region in the given locale, e.g. 86 with
     * an English locale gives "China +86".
     */
    public static String getPhoneAreaWithCountry(int countryCode, Locale locale) {
        String shortName = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
        String countryName = new Locale("", shortName).getDisplayCountry(locale);
        return String.format("%s +%d", countryName, countryCode);
    }

    /**
     * Returns null for a null map, not an empty one; each value goes through String.valueOf, so a
     * null value becomes the text "null".
     */
    public static Map<String, String> toStringMap(Map<String, Object> objMap) {
        Map<String, String> result = null;
        if (objMap != null) {
            result = new ArrayMap<String, String>(10);
            for (Map.Entry<String, Object> entry : objMap.entrySet()) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Returns null for a null object. Values are stored as their toString text, so nested objects
     * or arrays become JSON text and JSONObject.NULL becomes "null"; a key whose get throws is
     * skipped.
     */
    public static Map<String, String> simpleJsonToMap(JSONObject jobj) {
        Map<String, String> map = null;
        if (jobj != null) {
            map = new ArrayMap<String, String>(10);
            Iterator<String> it = jobj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    map.put(key, jobj.get(key).toString());
                } catch (Exception e) {
                }
            }
        }
        return map;
    }

    /**
     * Fire-and-forget: enqueue runs the request in the background, and its result is only written
     * to Global.contryCodeFromNetwork for a later getMyPhoneNumberCountryCode. A failure at any
     * step, including a "countrycode" that is not a string, leaves the field unchanged.
     */
    public static void getNetworkInfoAsync() {
        try {
            RetrofitManager.instance().getService(
                    "https://iplist.cc/", NetworkInfoCallback.class).getAddress().enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String json = response.body().string().trim();
                        JSONObject jobj = new JSONObject(json);
                        Global.contryCodeFromNetwork = (String) jobj.get("countrycode");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable tr) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Retrofit service for that lookup; its single GET goes to the path "api" under the base URL
     * given above.
     */
    public interface NetworkInfoCallback {
        @GET("api")
        Call<ResponseBody> getAddress();
    }

    public static boolean isNull(Object ob) {
        return ob == null;
    }

    public static boolean nonNull(Object ob) {
        return ob != null;
    }

    /**
     * A BitmapDrawable yields its own bitmap rather than a drawn copy. Other drawables are drawn
     * at their intrinsic size; one with no intrinsic size reports -1, createBitmap then throws and
     * null is returned, as it is for a null drawable.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                return bd.getBitmap();
            }
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap before draw, or the drawable paints within whatever
            // bounds it had before, possibly empty ones.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
