/*
 * Stand-in for Android-PickerView's PickerOptions: the settings a builder collects for its picker
 * view. Sizes are in sp.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public String titleText = "";
    public int titleSize = 18;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;
    public int cancelColor = 0xFF666666;
    public int submitColor = 0xFF057DFF;
    /** Colour 0 (transparent) hides the wheels' dividers; other colours keep the platform's. */
    public int dividerColor = 0xFFD5D5D5;
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int itemVisibleCount = 5;
    /** False puts the picker at the bottom of the screen at full width. */
    public boolean isDialog;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
