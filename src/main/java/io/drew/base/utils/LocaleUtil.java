/*
 * Reads strings from the application's resources, so they follow its current locale, and wraps
 * libphonenumber's region lookups. Global.application must be set before any text is read.
 */
package io.drew.base.utils;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.drew.base.Global;

import java.util.Locale;

/**
 * Texts in the app's current language, and the phone regions the app knows.
 */
public class LocaleUtil {

    /**
     * With no arguments the plain getString is used, so a text holding a literal % is not treated
     * as a format.
     */
    public static String getTranslate(int resId, Object... fmtArgs) {
        Resources resources = Global.application.getResources();
        if (fmtArgs == null || fmtArgs.length == 0) {
            return resources.getString(resId);
        }
        return resources.getString(resId, fmtArgs);
    }

    public static void setLocaleString(TextView textView, int resId, Object... args) {
        textView.setText(getTranslate(resId, args));
    }

    /**
     * Shows an HTML string whose links name a key (href) instead of an address: a tap on a link
     * hands its key to the listener.
     */
    public static void setHtmlLocaleString(TextView textView, int resId, ILinkClickListener listener) {
        Spanned spanned = Html.fromHtml(getTranslate(resId));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Each link span is replaced by a clickable one over the same range; the key is captured
        // per link, so each tap reports its own href.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String key = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(key);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod the clickable spans receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the calling code for an ISO region, such as 44 for GB, and 0 for an unknown region.
     */
    public static int getCountryCodeForRegion(String iso) {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static boolean isSupportCountry(String iso) {
        // The supported set holds upper-case two-letter codes, so a lower-case code is not found.
        return PhoneNumberUtil.getInstance().getSupportedRegions().contains(iso);
    }

    public interface ILinkClickListener {
        void onClick(String key);
    }
}
