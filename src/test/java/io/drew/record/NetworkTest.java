/*
 * Checks the app's request path under Robolectric. The BaseCallback built by callback stores
 * success data and failures in two AtomicReferences. For enqueued calls the tests poll these with
 * TestSupport.waitUntil; when onResponse and onFailure are called by hand they read them directly.
 * Each step resets the reference it will check, so an old value can't satisfy a later check. The
 * last test sets up shadow connectivity state and checks the network name NetUtils reports.
 */
package io.drew.record;

import static io.drew.record.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import io.drew.base.Global;
import io.drew.base.network.BusinessException;
import io.drew.base.network.ResponseBody;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.service.bean.response.MessageCount;
import io.drew.record.util.NetUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/**
 * Requests through the app's RetrofitManager, BaseCallback and RetrofitUtil: what reaches the
 * caller's success and failure, and what the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * These hold the last value each callback path delivered and are reset to null before a step
     * that checks them.
     */
    private final AtomicReference<Object> data = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();

    private <T> BaseCallback<T> callback() {
        return new BaseCallback<T>(data::set, error::set);
    }

    private static AppService service() {
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class);
    }

    @Test
    public void signedInCallCarriesTheTokenAndWrongCodeIsRefusedWithTheServersMessage() {
        // Before sign-in the request is refused, and the failure is a BusinessException carrying
        // code 401.
        service().getNewMessageCount().enqueue(callback());
        TestSupport.waitUntil(() -> error.get() != null);
        assertEquals(401, ((BusinessException) error.get()).code);

        error.set(null);
        // After TestSupport.signIn the same call succeeds, and the likes and comments it reports
        // add up to 3.
        TestSupport.signIn("13800000001");
        service().getNewMessageCount().enqueue(callback());
        TestSupport.waitUntil(() -> data.get() != null);
        assertEquals(3, ((MessageCount) data.get()).getLikeNum() + ((MessageCount) data.get()).getCommentNum());

        data.set(null);
        // A login with this code is refused. The server's message becomes the error's message and
        // is also shown as a toast, while data stays null.
        service().loginByPhone(json("{\"phone\":\"13800000002\",\"code\":\"000000x\",\"areaCode\":86,\"platform\":2}"))
                .enqueue(callback());
        TestSupport.waitUntil(() -> error.get() != null);
        assertNull(data.get());
        assertEquals("验证码错误", error.get().getMessage());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyASuccessCodeReachesSuccess() {
        ResponseBody<AuthInfo> refused = new ResponseBody<>();
        refused.code = 1001;
        refused.msg = "账号不存在";
        BaseCallback<AuthInfo> callback = callback();
        // A 200 response whose body code is 1001 is still a failure, with that code in the
        // BusinessException.
        callback.onResponse(null, Response.success(refused));
        assertTrue(error.get() instanceof BusinessException);
        assertEquals(1001, ((BusinessException) error.get()).code);

        error.set(null);
        // A success with no body fails with a fixed message.
        callback.onResponse(null, Response.success(null));
        assertEquals("response body is null", error.get().getMessage());

        error.set(null);
        // An HTTP error status passes the error body's text, here "down", as the message.
        callback.onResponse(null, Response.error(500, okhttp3.ResponseBody.create(MediaType.parse("text/plain"), "down")));
        assertEquals("down", error.get().getMessage());

        error.set(null);
        // A transport failure shows the translated network-error toast and delivers no data.
        callback.onFailure(null, new IOException("unreachable"));
        assertEquals(LocaleUtil.getTranslate(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        assertNull(data.get());

        ResponseBody<AuthInfo> ok = new ResponseBody<>();
        ok.data = new AuthInfo();
        // With code left unset, the body's data object itself is delivered to success.
        callback.onResponse(null, Response.success(ok));
        assertEquals(ok.data, data.get());
    }

    @Test
    public void aDisconnectedWifiBesideTheActiveMobileNetworkIsNamedByTheMobileOne() {
        // The active network is mobile LTE, while a Wi-Fi entry exists but is disconnected. The
        // assertion expects "4g", the mobile network's name, not a Wi-Fi one.
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        manager.setActiveNetworkInfo(mobile);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("4g", NetUtils.getNetWorkStateString(RuntimeEnvironment.getApplication()));
    }
}
