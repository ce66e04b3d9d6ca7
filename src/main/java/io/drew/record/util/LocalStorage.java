/*
 * Sets up MMKV key-value storage and offers static typed getters and setters over the default MMKV
 * instance, plus two named instances for home and auth data. init must run first. It initializes
 * MMKV, opens the default store and prepares MySharedPreferencesUtils. It then copies three legacy
 * SharedPreferences files into MMKV stores of the same names, once only, guarded by a flag in the
 * default store. Lists of strings are kept as JSON array text.
 */
package io.drew.record.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import io.drew.record.EduApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class LocalStorage {

    private static MMKV mmkv;
    private static MMKV homeMmkv;
    private static MMKV authMmkv;
    public static String KEY_REQUESTED_PERMISSIONS = "rq_pers"; //请求二次申请的权限
    public static String KEY_KID_INDEX = "key3"; // 选择的哪个小孩
    public static String KEY_REQESTED_PERMISSION_FIRST_IN = "key2";
    public static String KEY_LAST_CHECK_VERSION = "key4"; //最后一次请求检查版本字段
    public static String KEY_LAST_CHECK_VERSION_TIME = "key5"; //最后一次请求检查版本时间
    public static String KEY_LAST_CHOOSE_PHONE_AREA_CODE = "key6"; //最后一次选择手机号的地区编码

    /**
     * Order matters: importOldDataToMMKV reads its flag from mmkv, so the default store must be
     * open before it runs. Any Throwable is swallowed, so a failing step leaves the static fields
     * assigned after it null.
     */
    public static void init(Context context) {
        try {
            MMKV.initialize(context);
            mmkv = MMKV.defaultMMKV();
            MySharedPreferencesUtils.init();
            importOldDataToMMKV();
            homeMmkv = getMmkvByName("serviceNotice");
            authMmkv = getMmkvByName("drew_data");
        } catch (Throwable throwable) {

        }

    }

    public static MMKV getMmkvByName(String mmkvName) {
        return MMKV.mmkvWithID(mmkvName);
    }

    // mode 不使用
    public static MMKV getMmkvByName(String mmkvName, int mode) {
        return getMmkvByName(mmkvName);
    }

    public static MMKV getHomeMmkv() {
        return homeMmkv;
    }

    public static MMKV getAuthMmkv() {
        return authMmkv;
    }

    /**
     * Runs the copy only while drew_data_imported is false in the default store, then sets the
     * flag so later launches skip it. "drew_data" is the same MMKV ID that
     * MySharedPreferencesUtils and authMmkv use, and "serviceNotice" is the one behind homeMmkv,
     * so those stores see the migrated values.
     */
    public static void importOldDataToMMKV() {
        boolean hasImported = mmkv.decodeBool("drew_data_imported", false);
        if (!hasImported) {
            importSharedPreferenceToMMKV("user_info");
            importSharedPreferenceToMMKV("serviceNotice");
            importSharedPreferenceToMMKV("drew_data");
            mmkv.putBoolean("drew_data_imported", true);
        }
    }

    /**
     * Copies every entry of the named SharedPreferences file into the MMKV store with the same ID,
     * then clears the old file so the data lives only in MMKV; the clear is written through
     * SharedPreferencesCompat.apply.
     */
    public static void importSharedPreferenceToMMKV(String sp) {
        SharedPreferences old = EduApplication.instance.getSharedPreferences(sp, Context.MODE_PRIVATE);
        MMKV newStore = getMmkvByName(sp);
        newStore.importFromSharedPreferences(old);
        SharedPreferences.Editor editor = old.edit();
        editor.clear();
        MySharedPreferencesUtils.SharedPreferencesCompat.apply(editor);
    }

    public static void setString(String strKey, String strValue) {
        mmkv.putString(strKey, strValue);
    }

    public static String getString(String strKey, String defaultV) {
        return mmkv.getString(strKey, defaultV);
    }

    public static int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        mmkv.putInt(key, value);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    public static void setBool(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return mmkv.getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        mmkv.putLong(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return mmkv.getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        mmkv.putFloat(key, value);
    }

    public static void setParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return mmkv.getStringSet(key, defaultValue);
    }

    public static void setStringSet(String key, Set<String> value) {
        mmkv.putStringSet(key, value);
    }

    /**
     * Stored as JSON array text; for example the list a, b becomes the string ["a","b"], which
     * getStringList parses back.
     */
    public static void setStringList(String key, List<String> value) {
        JSONArray jsonArray = new JSONArray(value);
        mmkv.putString(key, jsonArray.toString());
    }

    public static ArrayList<String> getStringList(String key, ArrayList<String> defaultValue) {
        // Returns defaultValue both when the key is absent and when the stored text does not parse
        // as a JSON array.
        String json = mmkv.getString(key, null);
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.getString(i));
                }
                return result;
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Reads a value written by setParcelable; unlike the other accessors this is an instance
     * method.
     */
    public <T extends Parcelable> T getParcelable(String strKey, Class<T> parcelable) {
        return mmkv.decodeParcelable(strKey, parcelable);
    }

    public static byte[] getByteArray(String key, byte[] defaultValue) {
        return mmkv.getBytes(key, defaultValue);
    }

    public static void setByteArray(String key, byte[] value) {
        mmkv.putBytes(key, value);
    }

    public static void remove(String key) {
        mmkv.remove(key);
    }

    /**
     * Clears only the default store; the home and auth stores and the MySharedPreferencesUtils
     * store keep their data.
     */
    public static void clear() {
        mmkv.clear();
    }
}
