/*
 * End-to-end purchase tests. Each goes from a course page through the phase sheet to the
 * "sureOrder" fragment, picks an address and a pay method, and lands on the "payResult" fragment.
 * The outcome is checked against the bodies the test server received for "orders". order() and
 * orderL2() are the shared way in, and pay() selects a method row and then presses pay. PayTask's
 * test result status is shared by all tests, so tests that set it rely on unpaidAgain clearing it
 * afterwards. A last test feeds WXPayEntryActivity a WeChat pay reply and collects the 10022 event
 * it posts.
 */
package io.drew.record.purchase;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.next;
import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.settle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.purchase.PurchaseScreens.fillAddress;
import static io.drew.record.purchase.PurchaseScreens.fragment;
import static io.drew.record.purchase.PurchaseScreens.home;
import static io.drew.record.purchase.PurchaseScreens.openCourse;
import static io.drew.record.purchase.PurchaseScreens.openHotCourse;
import static io.drew.record.purchase.PurchaseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.fragments_pad.RecordCourseInfoFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.WxShareUtil;
import io.drew.record.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void unpaidAgain() {
        // Cleared after every test; a "9000" left behind would let the next test's payment
        // succeed.
        PayTask.setResultStatusForTest(null);
    }

    /**
     * From the course page to the order of the phase L2 (on sale, not bought).
     */
    private static View orderL2(HomeActivity home) {
        // Position 1 of the sheet is phase L2; position 0 is already selected when the sheet
        // opens.
        return order(home, openHotCourse(home), 1);
    }

    /**
     * From a course page to the order of its phase at that position (the first is preselected).
     */
    private static View order(HomeActivity home, RecordCourseInfoFragment page, int phase) {
        tap(page.getView(), R.id.btn_order);
        // the sheet reloads the page for its preselected phase first; that answer must not come last
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For a later phase its row is clicked and the title polled until it ends with "L" +
        // (phase + 1), e.g. phase 1 waits for "L2", so the order is built from the reloaded page.
        if (phase > 0) {
            RecyclerView phases = sheet.findViewById(R.id.recycle_view);
            phases.findViewHolderForAdapterPosition(phase).itemView.performClick();
            waitUntil(() -> text(page.getView(), R.id.tv_lectureName).endsWith("L" + (phase + 1)));
        }
        sheet.findViewById(R.id.tv_buy).performClick();
        idle();
        // Buying opens the "sureOrder" fragment; settling after the lookup lets its loads and the
        // tap guard pass before the caller taps.
        View order = fragment(home, "sureOrder").getView();
        settle();
        return order;
    }

    private static void pay(View order, int method) {
        // method is the view id of a pay row such as R.id.line_alipay, selected before the pay
        // button is pressed.
        tap(order, method);
        tap(order, R.id.btn_pay);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void orderWithNewAddressReachesEachPayMethodsResult() {
        signIn("13800000002");
        HomeActivity home = home();
        View order = orderL2(home);
        tap(order, R.id.btn_pay);
        // Checks come in order: no method gives the method toast; a method without an address
        // gives the address toast; saving an empty form gives the incomplete-form toast.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(order, R.id.line_alipay);
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

        tap(order, R.id.tv_create_address);
        View form = fragment(home, "addAddress").getView();
        tap(form, R.id.btn_save);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        fillAddress(form, "张晓");
        // The form's region line joins province, city and district from picker position 1.
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_address_main));
        tap(form, R.id.btn_save);
        waitUntil(() -> text(order, R.id.tv_user_name).equals("张晓"));
        // On the order the city is written once where it repeats the province, followed by the
        // street.
        assertEquals("上海市黄浦区天河路1号", text(order, R.id.tv_address_default));

        pay(order, R.id.line_wechat);
        // WeChat is not installed in the test, so this method stops at a toast and posts no order.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        pay(order, R.id.line_bystages_6);
        waitUntil(() -> fragment(home, "payResult") != null);
        View result = fragment(home, "payResult").getView();
        assertEquals(View.VISIBLE, result.findViewById(R.id.line_fail).getVisibility());
        List<Map<String, Object>> orders = server().received("orders");
        // The first order the server got is this one, for commodity 102 with fqNum 6, so none of
        // the earlier attempts posted an order.
        assertEquals("102", orders.get(0).get("commodityId"));
        assertEquals(6.0, ((Number) orders.get(0).get("fqNum")).doubleValue(), 0);

        tap(result, R.id.btn_repay);
        // Repaying posts a second order and shows a fresh result page; cancelling it also closes
        // the order.
        waitUntil(() -> server().received("orders").size() == 2 && fragment(home, "payResult") != null);
        tap(fragment(home, "payResult").getView(), R.id.btn_cancel);
        assertNull(fragment(home, "sureOrder"));
    }

    @Test
    public void chosenAddressPaidByAlipayShowsSuccessAndClosesTheOrder() {
        PayTask.setResultStatusForTest("9000");
        signIn("13800000001");
        HomeActivity home = home();
        View order = orderL2(home);
        assertEquals("李明", text(order, R.id.tv_user_name));
        tap(order, R.id.tv_edit);
        RecyclerView addresses = fragment(home, "addressList").getView().findViewById(R.id.recycle_view);
        waitUntil(() -> addresses.getChildCount() == 2);
        // Choosing the second row of "addressList" returns to the order with that address.
        addresses.getChildAt(1).performClick();
        idle();
        assertEquals("王芳", text(order, R.id.tv_user_name));
        assertEquals("上海市浦东新区世纪大道100号", text(order, R.id.tv_address_default));
        pay(order, R.id.line_alipay);
        waitUntil(() -> fragment(home, "payResult") != null);
        View result = fragment(home, "payResult").getView();
        assertEquals(View.VISIBLE, result.findViewById(R.id.line_success).getVisibility());
        Map<String, Object> paid = server().received("orders").get(0);
        // The server records paymentChannel 23 for the Alipay row and the chosen address's id 2.
        assertEquals(23.0, ((Number) paid.get("paymentChannel")).doubleValue(), 0);
        assertEquals(2.0, ((Number) paid.get("userAddressId")).doubleValue(), 0);
        // The success button closes both the result and the order.
        tap(result, R.id.btn_success);
        assertNull(fragment(home, "sureOrder"));
    }

    @Test
    public void myOrdersFromMineListsAnUnpaidAndAPaidOrderNewestFirst() {
        signIn("13900000015");
        HomeActivity home = home();
        View order = orderL2(home);
        tap(order, R.id.tv_create_address);
        View form = fragment(home, "addAddress").getView();
        fillAddress(form, "张晓");
        tap(form, R.id.btn_save);
        waitUntil(() -> text(order, R.id.tv_user_name).equals("张晓"));
        pay(order, R.id.line_alipay);
        waitUntil(() -> fragment(home, "payResult") != null);
        tap(fragment(home, "payResult").getView(), R.id.btn_cancel);

        PayTask.setResultStatusForTest("9000");
        // After an unpaid L2 order is cancelled, a course from the experience list is ordered at
        // its preselected phase 0 and paid with status "9000".
        View trial = order(home, openCourse(home, R.id.recycleView_experience), 0);
        pay(trial, R.id.line_alipay);
        waitUntil(() -> fragment(home, "payResult") != null);
        tap(fragment(home, "payResult").getView(), R.id.btn_success);

        RecyclerView orders;
        // no "empty" while the orders are on their way (the server answers nothing meanwhile)
        synchronized (server()) {
            orders = myOrders(home);
            assertFalse(((BaseQuickAdapter<?, ?>) orders.getAdapter()).hasEmptyView());
        }
        // Newest first: the paid trial in row 0, the unpaid L2 in row 1; the time must match a
        // yyyy-MM-dd HH:mm:ss pattern.
        waitUntil(() -> orders.getChildCount() == 2);
        assertEquals(List.of("绘画体验课", "¥9.90", "已支付"), row(orders, 0));
        assertEquals(List.of("创意绘画系统课 L2", "¥1999.00", "待支付"), row(orders, 1));
        assertTrue(text(orders.getChildAt(0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * The list of my orders, opened from mine's orders row.
     */
    private static RecyclerView myOrders(HomeActivity home) {
        home.findViewById(R.id.lottie_tab_mine).performClick();
        idle();
        tap(home.findViewById(R.id.line_orders).getRootView(), R.id.line_orders);
        // The list lives in the activity started next from home by the orders row, taken through
        // TestSupport.next.
        return next(home).findViewById(R.id.recyclerView);
    }

    private static List<String> row(RecyclerView orders, int position) {
        View row = orders.getChildAt(position);
        // The row's name, price and status texts, gathered so one equals checks all three.
        return List.of(text(row, R.id.tv_name), text(row, R.id.tv_price), text(row, R.id.tv_status));
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void myOrdersOfAUserWithNoOrderShowTheEmptyView() {
        signIn("13900000016");
        HomeActivity home = home();
        RecyclerView orders = myOrders(home);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).hasEmptyView());
        // With no orders the adapter's empty view is its only child.
        assertEquals(1, orders.getChildCount());
    }

    @Test
    public void weChatPayReplyIsPostedAs10022() {
        PayResults payResults = new PayResults();
        // Registered on the default bus before the activity is built, so the event posted during
        // setup is caught.
        EventBus.getDefault().register(payResults);
        PayResp reply = new PayResp();
        reply.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        // as WeChat sends it: its token, the message and its checksum, the pay command (5)
        String content = "weixin://sendresp?appid=" + WxShareUtil.WX_APP_ID;
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // A cancelled payment is posted once under 10022 as false, and the entry activity finishes
        // itself.
        assertEquals(List.of(false), payResults.posted);
        assertTrue(entry.isFinishing());
    }

    /**
     * What 10022 carries, in the order posted.
     */
    public static class PayResults {
        /**
         * Filled in arrival order, one entry per 10022 event.
         */
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Events with any other code are ignored.
            if (event.getCode() == 10022) {
                posted.add(event.getObjectMessage());
            }
        }
    }
}
