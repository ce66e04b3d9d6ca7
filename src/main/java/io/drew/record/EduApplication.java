/*
 * Application entry point: it stores itself in static fields, then runs storage, server URL,
 * locale, permission, cached data, channel and payment setup in order, and reads the screen size
 * at start and on each configuration change.
 */
package io.drew.record;

import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import io.drew.base.Global;
import io.drew.record.base.LocalDataHelper;
import io.drew.record.logic.LocaleMan;
import io.drew.record.logic.channel.ChannelMan;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.PermissionUtil;
import io.drew.record.util.ServerUtil;

public class EduApplication extends Application {
    public static EduApplication instance;
    /**
     * The signed-in user; null when signed out.
     */
    public AuthInfo authInfo;
    public AuthInfo.UserBean.StudentListBean currentKid;
    /**
     * Starts at -1, which is outside any list index.
     */
    public int currentKid_index = -1;
    /**
     * The questionnaire page of the lesson list, from the home page's answer; none when empty.
     */
    public String questionnaireUrl;
    public int width_screen;
    public int height_screen;
    public float density;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before anything calls LocaleUtil or ToastManager, which read
        // Global.application.
        Global.application = this;
        LocalStorage.init(this);
        ServerUtil.initServerUrl();
        LocaleMan.getInstance().setupLocale(this);
        PermissionUtil.init();
        LocalDataHelper.getInstance().initFromLocalData();
        Global.channelName = AppUtil.getChannel(this);
        ChannelMan.getChannel().initPay();
        initScreenSize();
    }

    private void initScreenSize() {
        // Width and height are in pixels; density is the dp-to-pixel factor.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width_screen = dm.widthPixels;
        height_screen = dm.heightPixels;
        density = dm.density;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base class receives the configuration LocaleMan returns, not the raw one; the size
        // is read again because rotation swaps width and height.
        super.onConfigurationChanged(LocaleMan.getInstance().onConfirgrationChanged(newConfig));
        initScreenSize();
    }
}
