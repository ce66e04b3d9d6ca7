/*
 * Stand-in for Android-PickerView's BasePickerView: a dialog with a title bar (cancel, title,
 * confirm) over a row of wheels. Confirm hands the picked values on and closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Unlike the library, which draws its own wheels and, outside dialog mode, lays the picker over
 * the activity's content, this stub always shows a platform Dialog of NumberPicker wheels.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout wheels;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = addText(titleBar, context.getString(android.R.string.cancel), options.cancelColor, 16, 0);
        TextView title = addText(titleBar, options.titleText, options.titleColor, options.titleSize, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = addText(titleBar, context.getString(android.R.string.ok), options.submitColor, 16, 0);
        wheels = new LinearLayout(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleBar);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        if (!options.isDialog) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView addText(LinearLayout parent, String text, int color, int sizeSp, int weight) {
        TextView view = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        parent.addView(view, new LinearLayout.LayoutParams(
                weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Adds a wheel as tall as the visible items at the chosen text size and spacing. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                options.context.getResources().getDisplayMetrics());
        // Below Android 10 the wheels keep the platform's text size and divider, and
        // contentTextSize only sets their height; the library applies the text size on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(textSize);
            if (options.dividerColor == 0) {
                wheel.setSelectionDividerHeight(0);
            }
        }
        int height = Math.round(options.itemVisibleCount * textSize * options.lineSpacingMultiplier);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
        return wheel;
    }

    /** Offers items (by their text) on the wheel, first one chosen; an empty list shows one blank row. */
    protected static void setItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    protected abstract void onSubmit(View submitButton);

    /**
     * Gives a Dialog even when isDialog is false, where the library gives null.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
