package io.drew.record;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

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
