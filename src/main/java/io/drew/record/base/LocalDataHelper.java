/*
 * Restores and saves the signed-in user's auth state, using the MMKV store from LocalStorage and
 * the shared EduApplication instance. initFromLocalData parses the cached authInfo JSON, picks the
 * current kid, puts auth, kid and index on the application, and then sets up RetrofitManager with
 * the stored token. cacheAll writes that JSON plus separate fields such as token and refreshToken.
 * The chosen kid index is stored per phone number, and it is read or written for restore only when
 * UserMan.isCachedKidIndexVersion() is true.
 */
package io.drew.record.base;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.record.EduApplication;
import io.drew.record.logic.UserMan;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.CrashSDKUtil;
import io.drew.record.util.LocalStorage;

import java.util.List;

public class LocalDataHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LocalDataHelper s_instance = new LocalDataHelper();

    public static LocalDataHelper getInstance() {
        return s_instance;
    }

    public void initFromLocalData() {
        EduApplication application = EduApplication.instance;
        try {
            String authInfo = LocalStorage.getAuthMmkv().getString("authInfo", "");
            if (!TextUtils.isEmpty(authInfo)) {
                AuthInfo auth = new Gson().fromJson(authInfo, AuthInfo.class);
                List<AuthInfo.UserBean.StudentListBean> studentListBeans = auth.getUser().getStudentList();

                AuthInfo.UserBean.StudentListBean currentKid = null;
                String phone = auth.getUser().getPhone();
                // The stored index is only trusted if it fits the list. For example, a cached 2
                // with two students falls back to 0.
                int cachedKidIndex = getCachedKidIndex(phone);
                int currentKidIndex = 0;
                if (studentListBeans != null && !studentListBeans.isEmpty()) {
                    if (UserMan.isCachedKidIndexVersion() && cachedKidIndex < studentListBeans.size()) {
                        currentKidIndex = cachedKidIndex;
                    }
                    currentKid = studentListBeans.get(currentKidIndex);
                }
                application.authInfo = auth;
                application.currentKid = currentKid;
                application.currentKid_index = currentKidIndex;
                // Writes back the fallback so the stored index matches the kid actually chosen,
                // for example replacing 2 with 0.
                if (UserMan.isCachedKidIndexVersion() && currentKidIndex != cachedKidIndex) {
                    setCachedKidIndex(phone, currentKidIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or reading fields wipes the whole auth store, so the user
            // is treated as signed out from then on.
            LocalStorage.getAuthMmkv().clear();
            CrashSDKUtil.recordException(e);
            MyLog.e("本地用户数据异常---清除本地用户数据");
        }
        // Runs whether or not the restore worked. After a wipe, the token read here is the
        // getString default.
        RetrofitManager.instance(LocalStorage.getAuthMmkv().getString("token", ""));
    }

    private int getCachedKidIndex(String phone) {
        // The key joins KEY_KID_INDEX and the phone with an underscore, so each account keeps its
        // own index. A missing entry reads as 0.
        return LocalStorage.getInt(String.format("%s_%s", LocalStorage.KEY_KID_INDEX, phone), 0);
    }

    private void setCachedKidIndex(String phone, int index) {
        LocalStorage.setInt(String.format("%s_%s", LocalStorage.KEY_KID_INDEX, phone), index);
    }

    public void setKidIndex(int index) {
        if (EduApplication.instance.authInfo != null && UserMan.isCachedKidIndexVersion()) {
            String phone = EduApplication.instance.authInfo.getUser().getPhone();
            setCachedKidIndex(phone, index);
        }
    }

    /**
     * Unlike setKidIndex, this reads the cache without checking isCachedKidIndexVersion.
     */
    public int getKidIndex() {
        if (EduApplication.instance.authInfo != null) {
            String phone = EduApplication.instance.authInfo.getUser().getPhone();
            return getCachedKidIndex(phone);
        }
        return 0;
    }


    /**
     * A null authInfo leaves the stored values unchanged.
     */
    public void cacheAll(AuthInfo authInfo) {
        if (authInfo == null) {
            return;
        }
        LocalStorage.getAuthMmkv().putString("authInfo", new Gson().toJson(authInfo));
        LocalStorage.getAuthMmkv().putString("account", authInfo.getUser().getPhone());
        LocalStorage.getAuthMmkv().putString("nickname", authInfo.getUser().getNickname());
        LocalStorage.getAuthMmkv().putString("token", authInfo.getToken());
        LocalStorage.getAuthMmkv().putString("refreshToken", authInfo.getRefreshToken());
        LocalStorage.getAuthMmkv().putString("id", authInfo.getUser().getId());
    }

    /**
     * Returns the user serialized to JSON, or an empty string when no user is loaded.
     */
    public String getUserInfo() {
        if (EduApplication.instance.authInfo != null && EduApplication.instance.authInfo.getUser() != null) {
            return new Gson().toJson(EduApplication.instance.authInfo.getUser());
        }
        return "";
    }

    public String getToken() {
        if (EduApplication.instance.authInfo != null) {
            return EduApplication.instance.authInfo.getToken();
        }
        return "";
    }
}
