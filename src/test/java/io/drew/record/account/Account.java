package io.drew.record.account;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.drew.base.network.RetrofitManager;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.base.LocalDataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the account tests share: the home's mine page, and the sign-in page filled in as a user
 * does.
 */
final class Account {

    /**
     * The home of a phone or a pad, on its mine tab.
     */
    static <T extends HomeActivity> T mine(Class<T> type) {
        T home = Robolectric.buildActivity(type).setup().get();
        home.onClick(home.findViewById(R.id.lottie_tab_mine));
        TestSupport.idle();
        return home;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Asks for a code for the phone, types the code the server sent and signs in.
     */
    static void signIn(Activity login, String phone) {
        type(login, R.id.et_phone, phone);
        tap(login, R.id.btn_next);
        waitUntil(() -> login.findViewById(R.id.line_step2).getVisibility() == View.VISIBLE);
        type(login, R.id.et_code, server().lastCode(phone));
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
    }

    /**
     * Taps the view showing the text, anywhere under root.
     */
    static boolean tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The four steps of the profile (the birthday on 1 January of the year), the picture handed
     * back as the gallery picker does.
     */
    static void completeProfile(FragmentActivity page, String name, int gender, int birthYear) throws IOException {
        type(page, R.id.et_nickname, name);
        tap(page, R.id.btn_next);
        waitUntil(() -> page.findViewById(R.id.line_girl) != null);
        tap(page, gender);
        tap(page, R.id.btn_next);
        waitUntil(() -> page.findViewById(R.id.tv_birthday) != null);
        tap(page, R.id.tv_birthday);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the first wheel is the year
        TestSupport.find(picker, NumberPicker.class, false).setValue(birthYear);
        tapText(picker, page.getString(android.R.string.ok));
        tap(page, R.id.btn_next);
        waitUntil(() -> page.findViewById(R.id.iv_head) != null);

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, R.id.iv_head);
        File picture = new File(page.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /**
     * Mine's header shows the name, the age of a child born on 1 January of the year, and a
     * picture in place of the placeholder head.
     */
    static void showsProfile(Activity home, String name, int birthYear) {
        waitUntil(() -> name.contentEquals(((TextView) home.findViewById(R.id.tv_nickname)).getText()));
        int age = Period.between(LocalDate.of(birthYear, 1, 1), LocalDate.now()).getYears();
        assertEquals(age + "岁", ((TextView) home.findViewById(R.id.tv_age)).getText().toString());
        ImageView head = home.findViewById(R.id.iv_head);
        waitUntil(() -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.head_user_placeholder);
    }

    /**
     * A restart: the process forgets the user, the start reads the store again.
     */
    static void restart() {
        EduApplication.instance.authInfo = null;
        EduApplication.instance.currentKid = null;
        RetrofitManager.instance("");
        LocalDataHelper.getInstance().initFromLocalData();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private Account() {
    }
}
