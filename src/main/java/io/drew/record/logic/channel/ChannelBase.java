/*
 * Default behaviour for a distribution channel: the channel name, permission requests on start,
 * policy pages, app-market package name and payment flags. ChannelMan picks a subclass from the
 * app's channel string and calls init with it. Subclasses override only the hooks that differ.
 */
package io.drew.record.logic.channel;

import android.Manifest;
import android.content.Context;

import io.drew.record.base.BaseActivity;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.PermissionUtil;

import java.util.Arrays;
import java.util.List;

public class ChannelBase {
    private String channelName;
    
    
    public void init(String channel) {
        channelName = channel;
    }

    public String getName() {
        return channelName;
    }

    public String getAppType() {
        return "android";
    }
    
    /**
     * The callback runs granted whatever the result, so startup continues even if permissions are
     * denied. The first-launch flag is written after grantPermissions returns, whatever the
     * outcome.
     */
    public void requestBasePermissionsOnInit(BaseActivity context, Runnable granted) {
        PermissionUtil.grantPermissions(context, Arrays.asList(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), new PermissionUtil.IPermissionCallback() {
            @Override
            public void onResult(PermissionUtil.PermissionResult result, List<String> grantedList, List<String> deniedList, List<String> neverList) {
                granted.run();
            }
        });
        LocalStorage.setBool(LocalStorage.KEY_REQESTED_PERMISSION_FIRST_IN, true);
    }
    
    /**
     * 打开Privacy Policy Url
     */
    public void openPrivacyUrl(Context context) {
        // Opens a fixed address in the external browser through AppUtil.
        AppUtil.loadUrlWithBrowser("https://wap.company.example/privacy-rule");
    }

    public void openServiceOfTermsUrl(Context context) {
        AppUtil.loadUrlWithBrowser("https://wap.company.example/qyzrule");
    }
    /**
     * Privacy 弹框时，是否允许右边显示一个小关闭按钮
     */
    public boolean canShowSmallExitInPrivacy() {
        return false;
    }
    
    /**
     * 是否需要在初始化时就申请基本权限
     */
    public boolean needRequestBasePermissionsOnInit() {
        return false;
    }
    
    /**
     * 获取应用商店包名
     */
    public String getMarketPackageName() {
        // Empty by default; market-specific subclasses return their own package name.
        return "";
    }

    public void initPay(){

    }

    public boolean needPayWithYouzibi(){
        return false;
    }

    public boolean canUploadAliyunLog() {
        return true;
    }

}
