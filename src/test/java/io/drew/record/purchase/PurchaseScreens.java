package io.drew.record.purchase;

import static io.drew.record.TestSupport.find;
import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.settle;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.fragments_pad.RecordCourseInfoFragment;
import io.drew.record.util.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way the purchase tests get around: the home page's first hot course, and fragments by tag.
 */
public final class PurchaseScreens {
    /**
     * The home screen of the device: HomeActivity_Pad on a pad.
     */
    static HomeActivity home() {
        Class<? extends HomeActivity> type = AppUtil.isPad() ? HomeActivity_Pad.class : HomeActivity.class;
        HomeActivity home = Robolectric.buildActivity(type).setup().get();
        idle();
        return home;
    }

    /**
     * Taps the first hot course of the home page and waits for its page to show the course.
     */
    public static RecordCourseInfoFragment openHotCourse(HomeActivity home) {
        return openCourse(home, R.id.recycleView_hot);
    }

    /**
     * Taps the first course of a home page list and waits for its page to show the course.
     */
    static RecordCourseInfoFragment openCourse(HomeActivity home, int list) {
        RecyclerView courses = home.findViewById(list);
        waitUntil(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        idle();
        RecordCourseInfoFragment page = fragment(home, "RecordCourseInfoFragment");
        waitUntil(() -> page.getView() != null && text(page.getView(), R.id.tv_lectureName).length() > 0);
        return page;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A tap as a user makes it; the looper runs after it, as ButterKnife lets the next tap through
     * only then.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Fills the address form: name, a phone, a street, and the region picker's second province.
     */
    static void fillAddress(View form, String name) {
        fillAddress(form, name, 1);
    }

    /**
     * Fills the address form with the region picker's province at that position (1 上海市, 2 广东省).
     */
    static void fillAddress(View form, String name, int province) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.et_address_else)).setText("天河路1号");
        settle();
        tap(form, R.id.tv_address_main);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, false).setValue(province);
        // the confirm text is the last of the picker's title bar
        find(picker, TextView.class, true).performClick();
        settle();
    }

    private PurchaseScreens() {
    }
}
