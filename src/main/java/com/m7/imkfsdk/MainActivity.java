/*
 * Sets up the demo start screen. It hides the title bar, loads the main layout and wires two
 * buttons to this activity as their click listener. On Android 6.0 and above it asks for storage
 * and phone-state permissions whenever any of them is missing, and passes the result back to
 * PermissionHelper.
 */
package com.m7.imkfsdk;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feike_activity_main);
        // Runtime permissions exist only from API 23; older versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PermissionHelper.isAnyMissing(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE)){
                // Request code 0x11 (17) must match the one checked in onRequestPermissionsResult.
                PermissionHelper.request(this, 0x11,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE},new PermissionDeniedListener(this));
            }
        }
        findViewById(R.id.sdk_test_btn1).setOnClickListener(this);
        findViewById(R.id.demo_demo_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            // Hands the result to PermissionHelper with the same request code 0x11.
            PermissionHelper.onRequestResult(this, 0x11,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
