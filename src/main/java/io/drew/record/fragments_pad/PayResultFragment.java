/*
 * Shows a payment result dialog built from the constructor's values. initView reveals the success
 * or failure block and fills the order-number tip. Each button posts an EventBus message for
 * listeners, then dismisses.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The outcome of a payment. Success shows the order number and closes the order screen (10025);
 * failure offers to pay again through the same channel (10021: 1 WeChat, 2 Alipay) or to close
 * the order screen.
 */
public class PayResultFragment extends BaseDialogFragment {
    private final boolean success;
    private final int payType;
    private final String orderId;

    public PayResultFragment(boolean success, int payType, String orderId, String token, String courseType) {
        this.success = success;
        this.payType = payType;
        this.orderId = orderId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.pay_result));
        // Views are looked up from the top of the hierarchy that holds relay_actionbar, not from a
        // view passed in.
        View root = relay_actionbar.getRootView();
        root.findViewById(success ? R.id.line_success : R.id.line_fail).setVisibility(View.VISIBLE);
        TextView tv_tip = root.findViewById(R.id.tv_tip);
        tv_tip.setText(LocaleUtil.getTranslate(R.string.pay_order_number, orderId));
        // Both the success and the cancel button post the same 10025, so either one closes the
        // order screen.
        root.findViewById(R.id.btn_success).setOnClickListener(v -> closeOrder());
        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> closeOrder());
        root.findViewById(R.id.btn_repay).setOnClickListener(v -> {
            MessageEvent event = new MessageEvent(10021);
            // Any payType other than 1 is sent as 2. For example, a payType of 0 or 3 repays
            // through Alipay.
            event.setIntMessage(payType == 1 ? 1 : 2);
            EventBus.getDefault().post(event);
            dismiss();
        });
    }

    private void closeOrder() {
        EventBus.getDefault().post(new MessageEvent(10025));
        dismiss();
    }
}
