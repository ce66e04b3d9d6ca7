package io.drew.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;

import io.drew.record.logic.UserMan;
import io.drew.record.service.bean.response.AuthInfo;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * What the tests share: the replacement server, waiting for its answers on the main thread, and
 * following the app from one screen to the next.
 */
public final class TestSupport {
    /**
     * Robolectric qualifiers of a pad (a screen whose smaller side is at least 600dp).
     */
    public static final String PAD = "sw768dp-w1024dp-h768dp-land";

    public static StubServer server() {
        return StubServer.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: the server's answers arrive on it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for a while, for answers that change nothing a test can wait on.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs the phone in as the sign-in screen does once the server has accepted it.
     */
    public static AuthInfo signIn(String phone) {
        AuthInfo authInfo = new Gson().fromJson(server().signIn(phone), AuthInfo.class);
        UserMan.getInstance().setAuthInfo(authInfo);
        idle();
        return authInfo;
    }

    /**
     * The activity the given one started last, created and resumed; null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The call-service sheet the view opens shows only its call and cancel rows: call opens the
     * dialler with the number and closes the sheet, cancel closes it.
     */
    public static void callSheetCallsOrCloses(Activity page, int openerId, String number) {
        page.findViewById(openerId).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_sure).getVisibility());
        sheet.findViewById(R.id.tv_call).performClick();
        assertFalse(sheet.isShowing());
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());

        page.findViewById(openerId).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_cancle).performClick();
        assertFalse(again.isShowing());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The first (or last) view of the type under group, depth first; a NumberPicker's own children
     * are not searched.
     */
    public static <T extends View> T find(ViewGroup group, Class<T> type, boolean last) {
        T found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T match = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup && !(child instanceof NumberPicker) ? find((ViewGroup) child, type, last) : null;
            if (match != null) {
                found = match;
                if (!last) {
                    return found;
                }
            }
        }
        return found;
    }

    public static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private TestSupport() {
    }
}
