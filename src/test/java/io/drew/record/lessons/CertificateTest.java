/*
 * Opens the certificate screen for lecture id 1 through the fragment container activity and its
 * certificate route, signed in, and waits until the student name shows. One test recreates the
 * activity and expects exactly one certificate fragment, with the name showing again. The other
 * two change data through dialogs and read back what the server holds through saved, which calls
 * getGraduation(1) directly. Those changes are a new student name, and three works picked across
 * two pages of the works list.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.adapters.ProductsAdapter;
import io.drew.record.fragments.CertificateFragment;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Graduation;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The certificate (J18): its name is edited, and three works are picked from a list that pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    /**
     * Kept so the recreate test can rebuild the same activity.
     */
    private ActivityController<FragmentsContainerActivity> controller;
    private FragmentsContainerActivity activity;

    @Before
    public void openCertificate() {
        TestSupport.signIn("13800000001");
        Bundle bundle = new Bundle();
        // Lecture id 1 goes in as an int extra next to the route.
        bundle.putInt("id", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsContainerActivity.class)
                .putExtra(FragmentsContainerActivity.FRAGMENT_ROUTE, "certificate").putExtras(bundle);
        controller = Robolectric.buildActivity(FragmentsContainerActivity.class, intent).setup();
        activity = controller.get();
        // The name is filled from the server, so while it is empty the certificate has not loaded.
        waitUntil(() -> !TextUtils.isEmpty(((TextView) activity.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void certificateShowsAgainWhenTheScreenIsRecreated() {
        // The count of exactly 1 rules out a second certificate fragment added on top of the one
        // restored from saved state.
        FragmentsContainerActivity again = controller.recreate().get();
        waitUntil(() -> again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CertificateFragment).count() == 1
                && !TextUtils.isEmpty(((TextView) again.findViewById(R.id.tv_name)).getText()));
    }

    private static Graduation saved() throws IOException {
        // Reads the server's graduation record for lecture 1 directly, independent of what the
        // screen shows.
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class).getGraduation(1).execute().body().data;
    }

    @Test
    public void editedNameIsSavedAndShown() throws IOException {
        activity.findViewById(R.id.tv_name_edit).performClick();
        // The edit button opens a dialog, taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickName)).setText("王小画");
        dialog.findViewById(R.id.tv_submit).performClick();
        // The dialog closes once the save is done, so the screen and the server are both checked
        // after that.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("王小画", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王小画", saved().studentName);
    }

    @Test
    public void worksPickedAcrossPagesAreSaved() throws IOException {
        TestSupport.idle();
        activity.findViewById(R.id.tv_product_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycle_view);
        ProductsAdapter adapter = (ProductsAdapter) grid.getAdapter();
        // The first page holds 30 works, and a forced load brings the next page, for 40 in all.
        waitUntil(() -> adapter.getData().size() == 30);
        // reaching the end of the first page asks for the next one
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> adapter.getData().size() == 40);

        // Item 39 is on the second page, so picking it shows that selection works across pages.
        String last = adapter.getData().get(39);
        // Each pick measures and lays out the grid at 1080 by 1080, scrolls, and lays it out again
        // so the row at that position has a view holder to click.
        for (int position : new int[]{0, 1, 39}) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1080);
            grid.scrollToPosition(position);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1080);
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertTrue(saved().products.contains(last));
        // Exactly three works are saved, including the one from the second page.
        assertEquals(3, saved().products.size());
    }
}
