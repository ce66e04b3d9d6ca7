package io.drew.record.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * Chinese to pinyin spelling.
 */
public class Cn2Spell {

    /**
     * The first letter of the pinyin of the first character, upper case: "中国" gives "Z". A
     * character without pinyin (a Latin letter, a digit) is returned itself, upper case; an empty
     * text gives "".
     */
    public static String getFirstSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        char first = chinese.charAt(0);
        String[] spells = PinyinHelper.toHanyuPinyinStringArray(first);
        if (spells != null && spells.length > 0 && !spells[0].isEmpty()) {
            first = spells[0].charAt(0);
        }
        return String.valueOf(first).toUpperCase(Locale.ROOT);
    }
}
