package io.drew.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.drew.record.R;

/**
 * A tab of the home screen: its picture (tabIcon) above its label (tabText). setSelected reaches
 * both, so their state colours show whether the tab is the current one.
 */
public class LottieTabView extends LinearLayout {

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(array.getDrawable(R.styleable.LottieTabView_tabIcon));
        TextView label = new TextView(context);
        label.setText(array.getString(R.styleable.LottieTabView_tabText));
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(ContextCompat.getColorStateList(context, R.color.home_tab_color));
        array.recycle();
        addView(icon);
        addView(label);
    }
}
