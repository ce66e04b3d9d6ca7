/*
 * Drives the app under Robolectric from a launcher intent. After the splash starts and background
 * work settles, a loop reports the current screen, accepts a privacy dialog if one shows, and
 * moves to the next started activity until none is started. report prints the activity and its
 * visible fragment tree, then writes PNGs of its window and any showing dialog. shot numbers the
 * files across the run, so their names sort in the order the screens were seen.
 */
package io.drew.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.drew.record.activitys.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does (not a test; README): the launcher's SplashActivity, then every
 * screen the app opens until it settles. The replacement server runs on this machine and the app's
 * own server setting points at it (TestApp). Prints the activity and fragments showing and writes a
 * PNG of each screen to target/screens/. -Dpad=true gives a tablet's qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Read once when the class loads. Form uses it for the qualifiers and write uses it for the
     * file name prefix.
     */
    private static final boolean PAD = Boolean.getBoolean("pad");
    private final File screens = new File("target/screens");
    private int shot;

    /**
     * Robolectric's global configuration (META-INF/services): a tablet's qualifiers under -Dpad=true.
     */
    public static class Form implements GlobalConfigProvider {
        @Override
        public Config get() {
            return PAD ? new Config.Builder().setQualifiers(TestSupport.PAD).build() : new Config.Builder().build();
        }
    }

    @Test
    public void start() throws IOException {
        screens.mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("io.drew.record", SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TestSupport.settle();
        while (true) {
            report(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is treated as the consent dialog only when it holds btn_sure_qq. Its
            // agree button may be that one or btn_sure, so whichever is shown is clicked.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_sure_qq) != null) {
                System.out.println("privacy consent asked: agreeing");
                View agree = dialog.findViewById(R.id.btn_sure_qq).isShown()
                        ? dialog.findViewById(R.id.btn_sure_qq) : dialog.findViewById(R.id.btn_sure);
                agree.performClick();
                TestSupport.settle();
            }
            // A null from TestSupport.next ends the run; otherwise the new activity is settled and
            // reported on the next pass.
            Activity next = TestSupport.next(activity);
            if (next == null) {
                break;
            }
            activity = next;
            TestSupport.settle();
        }
    }

    private void report(Activity activity) throws IOException {
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        write(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        // ShadowDialog gives the latest dialog ever shown, so it is only reported and written if
        // it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
            write(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    private void fragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // Hidden or detached fragments and their children are left out; a fragment whose
            // user-visible hint is false is only marked, not skipped.
            if (fragment.isAdded() && !fragment.isHidden()) {
                System.out.println(indent + "fragment: " + fragment.getClass().getName()
                        + (fragment.getUserVisibleHint() ? "" : " (not visible)"));
                fragments(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }

    private void write(View view, String name) throws IOException {
        // A view not yet laid out has no size, and createBitmap rejects a zero width or height, so
        // such a view is skipped.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third shot, of SplashActivity on a phone, is
        // phone-03-SplashActivity.png; %02d pads the number to two digits.
        File file = new File(screens, String.format("%s-%02d-%s.png", PAD ? "pad" : "phone", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }
}
