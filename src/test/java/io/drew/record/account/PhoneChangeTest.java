package io.drew.record.account;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.account.Account.tap;
import static io.drew.record.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the phone (J7): the old number is proved by a code, then the new one is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    private static void sendAndCheckCode(FragmentsContainerActivity page, String phone) {
        tap(page, R.id.btn_send_code);
        waitUntil(() -> page.findViewById(R.id.line_code).getVisibility() == View.VISIBLE);
        type(page, R.id.et_code, server().lastCode(phone));
        tap(page, R.id.btn_code_check);
    }

    @Test
    public void oldNumberProvedThenNewNumberBound() {
        TestSupport.signIn("13800000001");
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.line_changePhone);
        FragmentsContainerActivity page = TestSupport.next(home);
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.et_phone)).getText().toString());
        sendAndCheckCode(page, "13800000001");
        waitUntil(() -> page.findViewById(R.id.line_phone).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.bind_new_number), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        type(page, R.id.et_phone, "13800000077");
        sendAndCheckCode(page, "13800000077");
        waitUntil(page::isFinishing);
        assertNotNull(server().user("13800000077"));
        assertEquals("13800000077", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
    }
}
