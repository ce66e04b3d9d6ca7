/*
 * Two tests. The first opens the coin balance screen against the test server. There the store
 * price query fails and its retry dialog only raises another. The second checks that
 * FragmentUtil.addFragment still adds a fragment after the activity has saved its state.
 */
package io.drew.record.purchase;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.purchase.PurchaseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.drew.base.utils.FragmentUtil;
import io.drew.record.R;
import io.drew.record.activitys.ActivityMyYouziCoins;
import io.drew.record.dialog.Line2RedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Test
    public void balanceShowsAndTheFailedPriceQueryOffersRetry() {
        signIn("13800000001");
        ActivityMyYouziCoins coins = Robolectric.buildActivity(ActivityMyYouziCoins.class).setup().get();
        View root = coins.findViewById(R.id.tv_youzi_coin).getRootView();
        // The balance arrives from the server after sign-in; waitUntil polls until it shows, and
        // the second field is read once it has.
        waitUntil(() -> text(root, R.id.tv_youzi_coin).equals("120"));
        assertEquals("546金币", text(root, R.id.tv_youzi_coin0));

        // No Play Store here: the price query fails and the retry dialog asks again.
        Dialog retry = ShadowDialog.getLatestDialog();
        // The retry dialog's content is read from its window's decor view, since tap and text
        // search a view tree.
        View dialog = retry.getWindow().getDecorView();
        assertEquals("获取价格失败", text(dialog, R.id.tv_content));
        tap(dialog, R.id.tv_sure);
        // Confirming retries the query, which fails again: the latest dialog is a new, showing
        // instance, and the price field stays "-".
        assertNotSame(retry, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("-", text(root, R.id.tv_price0));

        // The second retry dialog is dismissed so that the recharge tap's dialog becomes the
        // latest one.
        ShadowDialog.getLatestDialog().dismiss();
        tap(root, R.id.tv_recharge_now);
        // Recharging opens a Line2RedDialog whose confirm button offers customer service instead
        // of a purchase.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Line2RedDialog);
        assertEquals("咨询客服", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_confirm));
    }

    @Test
    public void aFragmentAddedAfterTheScreenSavedItsStateIsStillAdded() {
        // Built, paused, stopped and saved, so FragmentManager would reject a plain commit here;
        // addFragment must still return true and the fragment be found by its tag after idling.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop()
                .saveInstanceState(new Bundle()).get().getSupportFragmentManager();
        assertTrue(FragmentUtil.addFragment(manager, new Fragment(), "late"));
        idle();
        assertNotNull(manager.findFragmentByTag("late"));
    }
}
