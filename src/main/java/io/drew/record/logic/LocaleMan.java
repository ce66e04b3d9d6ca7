/*
 * Singleton that holds the app to one of its two supported locales, Simplified Chinese and Taiwan
 * Chinese, whatever the device setting. setupLocale must run first: it reads the saved
 * "select_language" tag, defaulting to the device locale's tag, maps it to a supported Locale,
 * keeps it in currentLocale and applies it to the application resources. attachBaseContext,
 * updateResources and onConfirgrationChanged then press currentLocale onto contexts and
 * configurations. setLocale only saves the tag that setupLocale reads and then calls
 * AppUtil.forceRestart.
 */
package io.drew.record.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baoyz.actionsheet.ActionSheet;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleMan {

  private static class LanguageInfo {
    public Locale locale;
    public String languageName;

    public LanguageInfo(Locale locale, String languageName) {
      this.locale = locale;
      this.languageName = languageName;
    }
  }

  /**
   * Static, yet filled by the constructor; because s_instance is built during class
   * initialization, the list is ready before any static lookup runs.
   */
  public static List<LanguageInfo> mAllLanguages;

  private static LocaleMan s_instance = new LocaleMan();

  private LocaleMan() {
    mAllLanguages = new ArrayList<>();
    mAllLanguages.add(new LanguageInfo(Locale.SIMPLIFIED_CHINESE, "zh"));
    mAllLanguages.add(new LanguageInfo(Locale.TAIWAN, "zh-TW"));
  }

  public static LocaleMan getInstance() {
    return s_instance;
  }

  private Locale currentLocale;

  public void setupLocale(Application application) {
    String localeLanName = LocalStorage.getString("select_language", getLocaleLanguage(LocaleUtil.getDefaultLocale()));
    Resources resources = application.getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    currentLocale = getLocaleByLanguage(localeLanName);
    config.setLocale(currentLocale);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      config.setLocales(new LocaleList(currentLocale));
    }
    resources.updateConfiguration(config, dm);
  }

  public Context attachBaseContext(Context context) {
    // On API 24 and up each context passed in goes through updateResources; below that it is
    // returned as is.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? updateResources(context) : context;
  }

  /**
   * Builds the tag format stored in preferences: Locale.TAIWAN gives "zh-TW", and a locale with no
   * country gives just its language, e.g. "zh".
   */
  private String getLocaleLanguage(Locale locale) {
    if (TextUtils.isEmpty(locale.getCountry())) {
      return locale.getLanguage();
    }
    return locale.getLanguage() + "-" + locale.getCountry();
  }

  public Context updateResources(Context context) {
    Configuration config = context.getResources().getConfiguration();
    boolean isNeedUpdate = false;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      LocaleList localeList = config.getLocales();
      // Only the first locale in the list is compared; a null or empty list also counts as needing
      // an update.
      isNeedUpdate = localeList == null || localeList.isEmpty() || !localeList.get(0).equals(currentLocale);
    } else {
      isNeedUpdate = null == config.locale || !config.locale.equals(currentLocale);
    }
    if (isNeedUpdate) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        config.setLocales(new LocaleList(currentLocale));
      } else {
        config.setLocale(currentLocale);
      }
      // A new context is created only on a mismatch; otherwise the caller's context is returned
      // unchanged.
      return context.createConfigurationContext(config);
    }
    return context;
  }

  public Configuration onConfirgrationChanged(Configuration config) {
    // Before setupLocale has run, the incoming configuration passes through untouched; either way
    // the same object is returned.
    if (null != currentLocale) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        config.setLocales(new LocaleList(currentLocale));
      } else {
        config.setLocale(currentLocale);
      }
    }
    return config;
  }

  private static LanguageInfo getLocaleByLanguageName(String languageName) {
    for (LanguageInfo languageInfo : mAllLanguages) {
      if (languageInfo.languageName.equals(languageName)) {
        return languageInfo;
      }
    }
    return null;
  }

  public static Locale getLocaleByLanguage(String languageName) {
    // Splits a tag such as "zh-HK" into a language and an optional country. Any zh tag with HK or
    // TW maps to Locale.TAIWAN; every other zh tag, e.g. "zh-CN" or "zh", maps to
    // Locale.SIMPLIFIED_CHINESE.
    String[] ss = languageName.split("-");
    String language = ss[0];
    String country = ss.length >= 2 ? ss[1] : "";
    if (language.equals("zh")) {
      if (country.equals("HK") || country.equals("TW")) {
        return getLocaleByLanguageName("zh-TW").locale;
      } else {
        return getLocaleByLanguageName("zh").locale;
      }
    } else {
      for (LanguageInfo languageInfo : mAllLanguages) {
        // A non-zh tag matches an entry with the same name or one extending it with "-". No
        // current entry matches, so "en-US" falls back to the first entry, Simplified Chinese.
        if (languageInfo.languageName.equals(languageName) || languageInfo.languageName.startsWith(languageName + "-")) {
          return languageInfo.locale;
        }
      }
      return mAllLanguages.get(0).locale;
    }
  }

  public Locale getCurrentLocale() {
    if (currentLocale != null) {
      return currentLocale;
    }
    return LocaleUtil.getDefaultLocale();
  }

  public String getCurrentLanguage() {
    return getCurrentLocale().getLanguage();
  }

  public void setLocale(String language) {
    LocalStorage.setString("select_language", language);
    AppUtil.forceRestart();
  }

  public String getCurrentLanTranslate() {
    return getLocaleTranslate(currentLocale);
  }

  public String getLocaleTranslate(Locale locale) {
    // Order matters: "zh-CN" is tested before the general "zh-", so Locale.TAIWAN ("zh-TW") gets
    // the traditional Chinese string. An unknown language or an empty translation falls back to
    // the locale's display language.
    String translationName = null;
    String localeLanguage = getLocaleLanguage(locale);
    if (localeLanguage.startsWith("en")) {
      translationName = LocaleUtil.getTranslate(R.string.english);
    } else if (localeLanguage.startsWith("zh-CN")) {
      translationName = LocaleUtil.getTranslate(R.string.chinese);
    } else if (localeLanguage.startsWith("zh-")) {
      translationName = LocaleUtil.getTranslate(R.string.traditional_chinese);
    }
    if (TextUtils.isEmpty(translationName)) {
      translationName = locale.getDisplayLanguage();
    }
    return translationName;
  }

  public void showChangeLocaleDialog() {
    Activity activity = ViewUtil.getTopActivity();
    if (!DialogHelper.canActivityShowDialog(activity)) {
      return;
    }
    List<String> titles = new ArrayList<>();
    final List<String> otherLans = new ArrayList<>();
    for (LanguageInfo languageInfo : mAllLanguages) {
      // Reference comparison works because currentLocale, once set, is always one of the Locale
      // objects in mAllLanguages, since getLocaleByLanguage returns them directly.
      if (languageInfo.locale != currentLocale) {
        titles.add(getLocaleTranslate(languageInfo.locale));
        // titles and otherLans are filled in step, so a tapped button's index selects the matching
        // tag.
        otherLans.add(languageInfo.languageName);
      }
    }
    ActionSheet.createBuilder(activity)
        .setCancelButtonTitle(LocaleUtil.getTranslate(R.string.cancel))
        .setOtherButtonTitles(titles)
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
          }

          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            String newLanguageName = otherLans.get(index);
            setLocale(newLanguageName);
          }
        }).show();
  }
}
