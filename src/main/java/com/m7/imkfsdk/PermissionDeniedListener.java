package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

import io.drew.record.R;

import java.util.List;

/**
 * Hears the answer to the demo screen's permission request: a refusal is told to the user.
 */
public class PermissionDeniedListener {
    private final Activity activity;

    public PermissionDeniedListener(Activity activity) {
        this.activity = activity;
    }

    public void onDenied(List<String> permissions) {
        Toast.makeText(activity, activity.getString(R.string.access_request_content,
                activity.getString(R.string.storage)), Toast.LENGTH_SHORT).show();
    }
}
