/*
 * Stand-in for the CityPickerView library. The app only creates it and calls init (its area
 * picker is built with the pickerview stand-in), so it just keeps the context.
 */
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
