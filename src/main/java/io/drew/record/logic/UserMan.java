/*
 * Holds the logged-in session, meaning the auth info, the selected kid and that kid's index, on
 * the shared EduApplication.instance, and gives read and write access to it. setAuthInfo stores a
 * new session at login, refreshUserInfo swaps in a new user bean, and logout clears the session.
 * Each of these writes the application fields and then posts an EventBus MessageEvent, and the
 * first two also cache through LocalDataHelper. When nobody is logged in, the getters return null,
 * an empty list, an empty string, -1 or 0 instead. goLogin opens the login UI and skips repeat
 * calls made within a short window.
 */
package io.drew.record.logic;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.network.RetrofitManager;
import io.drew.record.EduApplication;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.base.LocalDataHelper;
import io.drew.record.fragments_pad.LoginChooseFragmentPad;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.service.bean.response.AuthInfo.UserBean;
import io.drew.record.service.bean.response.AuthInfo.UserBean.StudentListBean;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.TimeUtil;
import io.drew.record.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户管理类
 */
public class UserMan {




    /**
     * Holder-class idiom: the single UserMan is created the first time getInstance touches
     * LazyHolder, and JVM class initialization makes that creation happen once across threads.
     */
    private static class LazyHolder {
        private static UserMan s_instance = new UserMan();
    }

    public static UserMan getInstance() {
        return UserMan.LazyHolder.s_instance;
    }

    // 当前登录显示的时间 为了防止弹出多个登录对话框 只有时间间隔达到2秒才能再次弹出对话框
    private boolean loginDialogShowing = false;
    public boolean isLoginDialogShowing() {
        return loginDialogShowing;
    }
    public void setLoginDialogShowing(boolean value) {
        loginDialogShowing = value;
    }
    /**
     * Time in milliseconds of the last goLogin call that passed the throttle check.
     */
    private long lastShowLoginDialogTime = 0;


    // 用户信息
    public StudentListBean getCurrentKid() {
        // Current-kid state lives on the application object, so every reader sees the same
        // selection; it is null after logout or for an account with no kids.
        return EduApplication.instance.currentKid;
    }

    public int getCurrentKidIndex() {
        return EduApplication.instance.currentKid_index;
    }

    public boolean hasAuthInfo() {
        return getAuthInfo() != null;
    }

    /**
     * Login is judged only by auth info being non-null; the token is not checked.
     */
    public boolean hasLogined() {
        return hasAuthInfo();
    }

    public AuthInfo getAuthInfo() {
        return EduApplication.instance.authInfo;
    }

    public String getNickName() {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            // An empty or null nickname falls back to the real name, passed through
            // String.valueOf.
            if (TextUtils.isEmpty(authInfo.getUser().getNickname()))
                return String.valueOf(authInfo.getUser().getRealName());
            else
                return authInfo.getUser().getNickname();
        }
        return null;
    }
    public void setNickName(String nickName) {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            authInfo.getUser().setNickname(nickName);
        }
    }

    public String getHeadImage() {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            return authInfo.getUser().getHeadImage();
        }
        return null;
    }

    public void setHeadImage(String headImage) {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            authInfo.getUser().setHeadImage(headImage);
        }
    }

    public String getToken() {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            return authInfo.getToken();
        }
        return null;
    }

    public List<StudentListBean> getStudentList() {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            return authInfo.getUser().getStudentList();
        }
        // Returns an empty list rather than null when logged out, so callers can iterate without a
        // check.
        return new ArrayList<>(0);
    }

    public boolean hasKids() {
        return getKidsCount() != 0;
    }

    public int getKidsCount() {
        if (hasAuthInfo()) {
            return getStudentList().size();
        }
        return 0;
    }

    // 此为程序用的 kid index
    public boolean changeKidIndex(int index) {
        // The list lookup runs before any write, so a missing auth info, user or list, or an
        // out-of-range index, throws into the catch and returns false with the selection
        // unchanged.
        try {
            StudentListBean bean =  EduApplication.instance.authInfo.getUser().getStudentList().get(index);
            LocalDataHelper.getInstance().setKidIndex(index);
            EduApplication.instance.currentKid = bean;
            EduApplication.instance.currentKid_index = index;
            // The event is posted only after a successful switch, once the new index is persisted
            // and the application fields are set.
            EventBus.getDefault().post(new MessageEvent(10004));
            return true;
        }catch (Exception e) {
            return false;
        }
    }


    /**
     * Ignored when nobody is logged in. The current kid is taken from the new list at the same
     * index; if the new kid list is shorter than the current index, the selection resets to 0.
     * Example: with 3 kids, index 2 is selected; a refresh leaves 2 kids, 2 <= 2, so kid 0 is chosen.
     * With no kid left, no kid is current, as at a login with no kids.
     */
    public void refreshUserInfo(AuthInfo.UserBean userBean) {
        if (userBean == null || !hasAuthInfo()) {
            return;
        }
        AuthInfo authInfo = getAuthInfo();
        authInfo.setUser(userBean);
        // A successful changeKidIndex also persists the index and posts its event; the selection
        // is cleared by hand only when both attempts fail.
        if (!changeKidIndex(getCurrentKidIndex()) && !changeKidIndex(0)) {
            EduApplication.instance.currentKid_index = 0;
            EduApplication.instance.currentKid = null;
        }
        LocalDataHelper.getInstance().cacheAll(authInfo);
    }

    // 登录成功
    public void setAuthInfo(AuthInfo authInfo) {
        if (authInfo == null)
            return;


        //刷新retrofit的token
        RetrofitManager.instance(authInfo.getToken());

        // Stored before the kid is chosen, because getKidsCount and getKidByIndex read the auth
        // info back from the application object.
        EduApplication.instance.authInfo = authInfo;
        // isCachedKidIndexVersion always returns false, so index stays 0 and the cached index is
        // never read. For example, a cached index of 1 is ignored and kid 0 is selected.
        boolean useCachedKidIndex = isCachedKidIndexVersion();
        int index = 0;
        if (useCachedKidIndex) {
            index = LocalDataHelper.getInstance().getKidIndex();
            if (index >= getKidsCount()){
                index = 0;
            }
        }
        // Returns null when the kid list is empty, so a login with no kids leaves currentKid null
        // with index 0.
        StudentListBean defaultKid = getKidByIndex(index);
        EduApplication.instance.currentKid_index = index;
        EduApplication.instance.currentKid = defaultKid;

        // The cache is written before the event is posted, so subscribers find the new state
        // already stored.
        LocalDataHelper.getInstance().cacheAll(authInfo);
        EventBus.getDefault().post(new MessageEvent(10005));
    }

    public StudentListBean getKidByIndex(int index) {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo == null) {
            return null;
        }
        // Rejects negative values such as the -1 that logout leaves, as well as indexes past the
        // end.
        if (index >= 0 && index < authInfo.getUser().getStudentList().size()) {
            return authInfo.getUser().getStudentList().get(index);
        }
        return null;
    }

    public static boolean isCachedKidIndexVersion() {
        return false;
    }

    // 登出
    public void logout() {
        // Clears the stored auth data and rebuilds Retrofit with an empty token before the
        // in-memory session is dropped.
        LocalStorage.getAuthMmkv().clear();
        RetrofitManager.instance("");

        EduApplication.instance.authInfo = null;
        EduApplication.instance.currentKid = null;
        // -1 marks no selection after logout, whereas refreshUserInfo and setAuthInfo fall back to
        // 0.
        EduApplication.instance.currentKid_index = -1;
        EventBus.getDefault().post(new MessageEvent(10006));
    }

    // 方便调用
    public String getKidId() {
        // Fallbacks when no kid is selected: empty string for the id, -1 for the number, null for
        // name and avatar, 0 for gender.
        StudentListBean bean = getCurrentKid();
        if (bean != null) {
            return bean.getId();
        }
        return "";
    }

    public int getKidNo() {
        StudentListBean bean = getCurrentKid();
        if (bean != null) {
            return bean.getNo();
        }
        return -1;
    }

    public String getKidRealName() {
        StudentListBean bean = getCurrentKid();
        if (bean != null) {
            return bean.getRealName();
        }
        return null;
    }

    public String getKidNickName() {
        // Returns the real name; the kid nickname is not a separate field here.
        return getKidRealName();
    }

    public String getKidAvatar() {
        StudentListBean bean = getCurrentKid();
        if (bean != null) {
            return bean.getAvatar();
        }
        return null;
    }

    public int getKidGender() {
        StudentListBean bean = getCurrentKid();
        if (bean != null) {
            return bean.getGender();
        }
        return 0;
    }

    public UserBean getUserInfo() {
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null) {
            return authInfo.getUser();
        }
        return null;
    }

    public String getUserAvatar() {
        UserBean info = getUserInfo();
        if (info != null) {
            return info.getHeadImage();
        }
        return null;
    }
    /////////// end of 用户信息 //////////

    // 跳转到登录界面
    public void goLogin() {
        goLogin("login");
    }
    public void goLogin(String source) {
        long curr = TimeUtil.getCurrentTimeMilliSecs();
        // Skips only when both conditions hold. Last shown at 1000 ms and called at 2500 ms while
        // still flagged as showing gives 1500 < 2000, so it returns; once the flag is cleared, it
        // opens again at once.
        if (curr - lastShowLoginDialogTime < 2000 && loginDialogShowing) {
            return;
        }
        lastShowLoginDialogTime = curr;
        loginDialogShowing = true;
        // The top activity must be a FragmentActivity, or the cast throws. Pads get a
        // LoginChooseFragmentPad dialog; other devices open FragmentsContainerActivity with the
        // "login" page.
        FragmentActivity activity = (FragmentActivity) ViewUtil.getTopActivity();
        if (AppUtil.isPad()) {
            LoginChooseFragmentPad dialog = new LoginChooseFragmentPad();
            dialog.myShow(activity.getSupportFragmentManager(),"LoginChooseFragmentPad");
        } else {
            FragmentsContainerActivity.launch(activity, "login",null);
        }
    }

    // 如果需要登录，则自动跳转登录界面
    public boolean checkNotLoginAndGoLogin(){
        // Returns true when a login screen was requested, so the caller can stop its own action.
        if(!hasAuthInfo()) {
            goLogin();
            return true;
        } else {
            return false;
        }
    }

    public boolean isVip() {
        UserBean user = getUserInfo();
        // VIP only when the flag equals exactly 1; logged-out users are never VIP.
        return user != null && user.getHadHuaLeMeVip() == 1;
    }

}
