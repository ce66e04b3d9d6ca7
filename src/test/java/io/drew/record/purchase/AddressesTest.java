/*
 * A single test walks the address book reached from the mine tab. It reads the two seeded
 * addresses and makes the second the default. It deletes one, and checks that a sole address
 * cannot stop being the default. Finally it adds one in a second province. It moves through
 * PurchaseScreens' tap and tag lookup, and edit() opens a row's form. The RecyclerView found at
 * the start is reused after every round trip to the server, so the test relies on the list
 * fragment staying in place beneath the forms.
 */
package io.drew.record.purchase;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.settle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.purchase.PurchaseScreens.fillAddress;
import static io.drew.record.purchase.PurchaseScreens.fragment;
import static io.drew.record.purchase.PurchaseScreens.home;
import static io.drew.record.purchase.PurchaseScreens.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    @Test
    public void addressesFromMineEditDefaultDeleteAndAdd() {
        signIn("13800000001");
        HomeActivity home = home();
        // The mine tab is clicked and the looper idled before the address row exists to be tapped.
        home.findViewById(R.id.lottie_tab_mine).performClick();
        idle();
        // tap searches from a root view, so the row's own root is passed to cover the whole
        // window.
        tap(home.findViewById(R.id.line_addres).getRootView(), R.id.line_addres);
        RecyclerView list = fragment(home, "AddressListFragment").getView().findViewById(R.id.recycle_view);
        // waitUntil polls until both seeded addresses are bound; the second one starts without the
        // default tag.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("李明", text(list.getChildAt(0), R.id.tv_user_name));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_tag_default).getVisibility());

        View form = edit(home, list, 1);
        assertEquals("王芳", text(form, R.id.et_name));
        // The switch makes this address the default; settling before the save lets the form accept
        // the next tap.
        tap(form, R.id.switchBtn);
        settle();
        tap(form, R.id.btn_save);
        // Once saved, the new default moves to row 0 and shows its tag.
        waitUntil(() -> text(list.getChildAt(0), R.id.tv_user_name).equals("王芳"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_tag_default).getVisibility());
        // an edited address reads as the seeded ones do
        assertEquals("上海市浦东新区世纪大道100号", text(list.getChildAt(0), R.id.tv_address));

        // In the edit form tv_right deletes the address; the list drops to one row and a success
        // toast follows.
        tap(edit(home, list, 0), R.id.tv_right);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        form = edit(home, list, 0);
        tap(form, R.id.switchBtn);
        // With one address left, switching its default off is refused with a toast, and the form
        // is left through its back button.
        assertEquals("只有一个地址时必须为默认地址", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.relay_back);

        tap(fragment(home, "AddressListFragment").getView(), R.id.btn_add);
        // Province position 2 of the picker; the added address then comes first in the list.
        fillAddress(fragment(home, "addAddress").getView(), "李明明", 2);
        tap(fragment(home, "addAddress").getView(), R.id.btn_save);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("李明明", text(list.getChildAt(0), R.id.tv_user_name));
        // so does an added one, its city named as well where it is not its province
        assertEquals("广东省广州市越秀区天河路1号", text(list.getChildAt(0), R.id.tv_address));
    }

    /**
     * Clicks the edit button of the row at that position and returns the "editAddress" fragment's
     * view.
     */
    private static View edit(HomeActivity home, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.tv_edit).performClick();
        // the form drops a tap within 500 ms of the one before
        settle();
        return fragment(home, "editAddress").getView();
    }
}
