/*
 * Stand-in for the ActionSheet library, in the form the app calls it (createBuilder(Activity),
 * setOtherButtonTitles(List)): a dialog at the bottom of the screen with one button per title and
 * a cancel button, reporting the index picked or the cancel to its listener.
 */
package com.baoyz.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's ActionSheet is a Fragment created with a FragmentManager. This one is a plain
 * Dialog built in the constructor, so ShadowDialog sees it and no fragment transaction takes
 * place.
 */
public class ActionSheet {
    private final Dialog dialog;
    private boolean cancelled = true;

    private ActionSheet(Builder builder) {
        dialog = new Dialog(builder.activity);
        LinearLayout buttons = new LinearLayout(builder.activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < builder.otherButtonTitles.size(); i++) {
            final int index = i;
            addButton(buttons, builder.otherButtonTitles.get(i)).setOnClickListener(v -> {
                cancelled = false;
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOtherButtonClick(this, index);
                }
            });
        }
        addButton(buttons, builder.cancelButtonTitle).setOnClickListener(v -> dialog.cancel());
        dialog.setOnDismissListener(d -> {
            if (builder.listener != null) {
                builder.listener.onDismiss(this, cancelled);
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buttons);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Button addButton(LinearLayout parent, String title) {
        Button button = new Button(parent.getContext());
        button.setText(title);
        parent.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public static Builder createBuilder(Activity activity) {
        return new Builder(activity);
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Activity activity;
        private String cancelButtonTitle = "Cancel";
        private List<String> otherButtonTitles = new ArrayList<>();
        private ActionSheetListener listener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(List<String> titles) {
            otherButtonTitles = new ArrayList<>(titles);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.dialog.show();
            return actionSheet;
        }
    }
}
