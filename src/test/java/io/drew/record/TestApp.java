package io.drew.record;

import android.os.Handler;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import io.drew.base.network.RetrofitManager;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * The application under test: EduApplication with its server setting ("cached_url") pointed at the
 * replacement server on this machine before it starts. Each test is a fresh start: the server's
 * state is reloaded, and what the app keeps in static fields for the life of a process is cleared.
 */
public class TestApp extends EduApplication {

    @Override
    public void onCreate() {
        StubServer.get().reset();
        freshProcess();
        MMKV.initialize(this);
        MMKV.defaultMMKV().putString("cached_url", StubServer.get().baseUrl());
        super.onCreate();
    }

    /**
     * The end of the test (Robolectric's teardown): what is still on its way to the main looper
     * ends with the process, so that none of it runs while the next test sets up.
     */
    @Override
    public void onTerminate() {
        dropServerAnswers();
        // the pictures still loading are done once Glide is down; their posts go too
        Glide.tearDown();
        Handler glidePosts = (Handler) get(com.bumptech.glide.util.Util.class, "mainThreadHandler", null);
        if (glidePosts != null) {
            glidePosts.removeCallbacksAndMessages(null);
        }
        super.onTerminate();
    }

    private static void freshProcess() {
        Glide.tearDown();
        set(EventBus.class, "defaultInstance", null);
        // a click through a binding blocks the next until the main looper runs; a test may end first
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // receivers of the screens of earlier tests
        set(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // the picture selector ignores a second opening within its double-click time
        set(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        set(io.drew.record.util.PrivacyPolicyUtil.class, "privacyAllowedCache", false);
        set(io.drew.record.logic.channel.ChannelMan.class, "channel", null);
        set(io.drew.record.dialog.DialogHelper.class, "_loadingDialog", null);
        set(io.drew.record.util.UpdateHelper.class, "updateHelper", null);
        set(io.drew.record.util.PushHelper.class, "pushHelper", null);
        io.drew.record.logic.UserMan.getInstance().setLoginDialogShowing(false);
    }

    /**
     * The calls still running are cancelled, and what their answers posted is removed.
     */
    @SuppressWarnings("unchecked")
    private static void dropServerAnswers() {
        RetrofitManager manager = (RetrofitManager) get(RetrofitManager.class, "s_instance", null);
        if (manager == null) {
            return;
        }
        for (Retrofit retrofit : ((Map<String, Retrofit>) get(RetrofitManager.class, "retrofits", manager)).values()) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            dispatcher.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
        }
        ((Handler) get(RetrofitManager.class, "mainHandler", manager)).removeCallbacksAndMessages(null);
        set(RetrofitManager.class, "s_instance", null);
    }

    private static Object get(Class<?> owner, String name, Object instance) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
