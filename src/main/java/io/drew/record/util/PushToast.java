/*
 * Shows a push message as a long toast pinned to the top edge, using the toast_top layout
 * stretched to the full screen width.
 */
package io.drew.record.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.drew.record.R;

/**
 * 在屏幕顶部显示推送消息
 */
public class PushToast {

    public static void showTopToast(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_top, null);
        RelativeLayout toast_main_background = view.findViewById(R.id.line_lay);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_content.requestLayout();
        // The width comes from the default display, so the banner spans the whole screen while its
        // height wraps the text.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // 设置内容页面占满屏幕
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        toast_main_background.setLayoutParams(layoutParams);
        //自定义toast位置
        Toast toastStart = new Toast(context);
        toastStart.setView(view);
        toastStart.setDuration(Toast.LENGTH_LONG);
        // Gravity TOP with zero offsets places it flush at the top instead of the toast's usual
        // lower position.
        toastStart.setGravity(Gravity.TOP, 0, 0);
        toastStart.show();
    }
}
