/*
 * Confirms the purchase of one course phase and takes payment for it. It shows the course, price,
 * phase and installment plans, loads the user's delivery addresses, lets the user pick a payment
 * method, then asks the server to create an order and passes the signed result to the WeChat or
 * Alipay SDK. The selected phase index, pay type and chosen address are shared fields, and the pay
 * button checks them before any order request is made. Address changes, address picks, pay-channel
 * picks, the WeChat result and close requests arrive as event-bus codes in receiveEvent. Alipay
 * results come back from a worker thread through mHandler, which opens PayResultFragment.
 */
package io.drew.record.fragments_pad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.alipay.PayResult;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AddressList;
import io.drew.record.service.bean.response.AliPayOrder;
import io.drew.record.service.bean.response.RecordCourseInfo;
import io.drew.record.service.bean.response.WxPayOrder;
import io.drew.record.util.TagHelper;
import io.drew.record.util.WxShareUtil;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SureOrderFragment extends BaseDialogFragment {

    @BindView(R.id.relay_no_address)
    protected RelativeLayout relay_no_address;
    @BindView(R.id.tv_create_address)
    protected TextView tv_create_address;
    @BindView(R.id.relay_address)
    protected RelativeLayout relay_address;
    @BindView(R.id.tv_user_name)
    protected TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    protected TextView tv_user_phone;
    @BindView(R.id.tv_address_default)
    protected TextView tv_address_default;
    @BindView(R.id.tv_edit)
    protected TextView tv_edit;

    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_price)
    protected TextView tv_price;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_phase)
    protected TextView tv_phase;

    @BindView(R.id.line_wechat)
    protected LinearLayout line_wechat;
    @BindView(R.id.iv_status_wechat)
    protected ImageView iv_status_wechat;
    @BindView(R.id.line_alipay)
    protected LinearLayout line_alipay;
    @BindView(R.id.iv_status_alipay)
    protected ImageView iv_status_alipay;

    @BindView(R.id.line_alipay_bystages)
    protected LinearLayout line_alipay_bystages;
    @BindView(R.id.line_bystages_12)
    protected LinearLayout line_bystages_12;
    @BindView(R.id.iv_status_bystages_12)
    protected ImageView iv_status_bystages_12;
    @BindView(R.id.tv_bystages_num12)
    protected TextView tv_bystages_num12;
    @BindView(R.id.tv_bystages_sum12)
    protected TextView tv_bystages_sum12;

    @BindView(R.id.line_bystages_6)
    protected LinearLayout line_bystages_6;
    @BindView(R.id.iv_status_bystages_6)
    protected ImageView iv_status_bystages_6;
    @BindView(R.id.tv_bystages_num6)
    protected TextView tv_bystages_num6;
    @BindView(R.id.tv_bystages_sum6)
    protected TextView tv_bystages_sum6;

    @BindView(R.id.line_bystages_3)
    protected LinearLayout line_bystages_3;
    @BindView(R.id.iv_status_bystages_3)
    protected ImageView iv_status_bystages_3;
    @BindView(R.id.tv_bystages_num3)
    protected TextView tv_bystages_num3;
    @BindView(R.id.tv_bystages_sum3)
    protected TextView tv_bystages_sum3;

    @BindView(R.id.tv_price_pay)
    protected TextView tv_price_pay;
    @BindView(R.id.btn_pay)
    protected Button btn_pay;

    /**
     * Set only by the constructors that take it. It supplies the name, price, phase list and
     * installment list that initView, initData and both order builders read.
     */
    private RecordCourseInfo recordCourseInfo;
    /**
     * Index into getPhaseList(). It stays 0 when the one-argument constructor is used. It selects
     * both the phase label and the commodityId sent with every order.
     */
    private int checkedPhase;

    /**
     * Stays 0 until a method is picked, and the pay button treats values below 1 as nothing
     * selected. Values of 3 or more mean Alipay installments and are sent as fqNum; for example,
     * tapping the 6-installment row stores 6.
     */
    private int payType;//1 微信，2 全款，3 3期，6 6期，12 12期
    /**
     * Holds the indicator that is currently ticked, so the next choice can untick it.
     */
    private ImageView iv_payType_checked;
    /**
     * Starts as the first address returned by the server. Event 10024 replaces it, and the pay
     * button refuses to continue while it is null.
     */
    private AddressList.Address addressChoosed;

    /**
     * Value of Message.what used by the Alipay worker thread when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    public SureOrderFragment(RecordCourseInfo recordCourseInfo, int pos) {
        this.recordCourseInfo = recordCourseInfo;
        this.checkedPhase = pos;
    }

    public SureOrderFragment(RecordCourseInfo recordCourseInfo) {
        this.recordCourseInfo = recordCourseInfo;
    }

    public SureOrderFragment() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sure_order;
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.confirm_order));
        // A course type of "hot" selects the first title prefix. Any other type, including null,
        // selects the other, because "hot".equals(null) is false.
        tv_name.setText(LocaleUtil.getTranslate("hot".equals(recordCourseInfo.getType())?R.string.system_lecture2:R.string.trail_lecture2) + recordCourseInfo.getName());
        tv_price.setText("¥" + recordCourseInfo.getPriceStr());
        tv_price_pay.setText("¥" + recordCourseInfo.getPriceStr());
        tv_time.setText(LocaleUtil.getTranslate(R.string.lecture_start_time2, recordCourseInfo.getStartLearningTime(),recordCourseInfo.getLectureNum()));
        // Each getPhaseList().get(checkedPhase) call throws if checkedPhase is outside the phase
        // list.
        tv_phase.setText(LocaleUtil.getTranslate(R.string.lecture_level3,
                recordCourseInfo.getPhaseList().get(checkedPhase).getPhase(),
                recordCourseInfo.getPhaseList().get(checkedPhase).getMinAge(),
                recordCourseInfo.getPhaseList().get(checkedPhase).getMaxAge()));
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the address panels keep their layout state until the
        // callback runs.
        getAddressList();
        // Rows are filled by list position, not by getFqNum(): entry 0 goes to the 3-installment
        // row, 1 to the 6 row, 2 to the 12 row, and any further entries are ignored. A null or
        // empty list hides the whole installment section.
        if (recordCourseInfo.getHuaBeiList() != null && recordCourseInfo.getHuaBeiList().size() > 0) {
            for (int i = 0; i < recordCourseInfo.getHuaBeiList().size(); i++) {
                String allMoney = "¥" + recordCourseInfo.getHuaBeiList().get(i).getEachTotalAmountStr();
                int n = recordCourseInfo.getHuaBeiList().get(i).getFqNum();
                if (i == 0) {
                    // The text is formatted from the per-installment amount with a "¥" prefix and
                    // the count; for example, an amount string of "100.00" and n of 3 give
                    // "¥100.00" and 3.
                    tv_bystages_num3.setText(LocaleUtil.getTranslate(R.string.which_qi,allMoney,n));
                    tv_bystages_sum3.setText(LocaleUtil.getTranslate(R.string.total_fee, recordCourseInfo.getHuaBeiList().get(i).getTotalFeiStr()));
                } else if (i == 1) {
                    tv_bystages_num6.setText(LocaleUtil.getTranslate(R.string.which_qi,allMoney,n));
                    tv_bystages_sum6.setText(LocaleUtil.getTranslate(R.string.total_fee, recordCourseInfo.getHuaBeiList().get(i).getTotalFeiStr()));
                } else if (i == 2) {
                    tv_bystages_num12.setText(LocaleUtil.getTranslate(R.string.which_qi,allMoney,n));
                    tv_bystages_sum12.setText(LocaleUtil.getTranslate(R.string.total_fee, recordCourseInfo.getHuaBeiList().get(i).getTotalFeiStr()));
                }
            }
        } else {
            line_alipay_bystages.setVisibility(View.GONE);
        }
    }


    private AddressList addressList;

    /**
     * Requests page 1 with size 100. A non-empty result shows the address panel and resets
     * addressChoosed to the first entry, so each refresh after events 10018 to 10020 replaces any
     * address the user had picked. A null response changes nothing, and a failure is only logged.
     */
    private void getAddressList() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getAddressList(1, 100)
                .enqueue(new BaseCallback<>(
                        addrList -> {
                            if (addrList != null) {
                                addressList = addrList;
                                if (addressList.getList() != null && addressList.getList().size() > 0) {
                                    relay_no_address.setVisibility(View.GONE);
                                    relay_address.setVisibility(View.VISIBLE);
                                    AddressList.Address address = addressList.getList().get(0);
                                    addressChoosed = address;
                                    tv_user_name.setText(address.getName());
                                    tv_user_phone.setText(addressChoosed.getPhone());
                                    tv_address_default.setText(addressChoosed.getDistrict() + addressChoosed.getAddress());
                                } else {
                                    relay_no_address.setVisibility(View.VISIBLE);
                                    relay_address.setVisibility(View.GONE);
                                }
                            }
                        },
                        e ->
                        {
                            MyLog.e("收件地址列表获取失败" + e.getMessage());
                        }));
    }

    @OnClick({R.id.tv_create_address,R.id.tv_edit,
            R.id.line_wechat, R.id.line_alipay,
            R.id.line_bystages_12, R.id.line_bystages_6, R.id.line_bystages_3,
            R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_address:
                new AddAddressFragment().show(getParentFragmentManager(), "addAddress");
                break;
            case R.id.tv_edit:
                // The address picker opens only after a load that returned at least one address;
                // otherwise the tap does nothing.
                if (addressList != null && addressList.getList().size() > 0) {
                    new AddressListFragment(addressList.getList()).show(getParentFragmentManager(), "addressList");
                }
                break;
            case R.id.line_wechat:
                choosePayType(1, iv_status_wechat);
                break;
            case R.id.line_alipay:
                choosePayType(2, iv_status_alipay);
                break;
            case R.id.line_bystages_3:
                choosePayType(3, iv_status_bystages_3);
                break;
            case R.id.line_bystages_6:
                choosePayType(6, iv_status_bystages_6);
                break;
            case R.id.line_bystages_12:
                choosePayType(12, iv_status_bystages_12);
                break;
            case R.id.btn_pay:
                // Checks run in a fixed order, pay method first and address second. Each failure
                // shows a toast and returns before any request is built.
                if (payType < 1) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.select_pay_first));
                    return;
                }
                if (addressChoosed == null) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.select_address_first));
                    return;
                }
                // Types 3, 6 and 12 fall through to the Alipay order, which adds fqNum and the
                // installment channel because payType is 3 or more.
                if (payType == 1) {
                    //微信支付
                    createWeChatOrder();
                } else if (payType == 2) {
                    //支付宝支付
                    createAliPayOrder();
                } else {
                    //支付宝分期
                    createAliPayOrder();
                }
                // The tag is submitted for every tap that passes both checks, whether or not the
                // order request later succeeds.
                TagHelper.getInstance().submitEvent("btn_pay","pay_page");
                break;
        }
    }

    /**
     * Unticks the previous indicator, ticks the new one and relabels the button. For example,
     * choosing WeChat after the 3-installment row unchecks the 3 icon, checks the WeChat icon and
     * sets the text to the plain pay label.
     */
    private void choosePayType(int type, ImageView payChoosed) {
        payType = type;
        if (iv_payType_checked != null) {
            iv_payType_checked.setImageResource(R.drawable.ic_unchecked);
        }
        iv_payType_checked = payChoosed;
        iv_payType_checked.setImageResource(R.drawable.ic_checked);
        if (payType >= 3) {
            btn_pay.setText(LocaleUtil.getTranslate(R.string.submit_installment_order));
        } else {
            btn_pay.setText(LocaleUtil.getTranslate(R.string.to_pay));
        }
    }


    @Override
    protected void receiveEvent(MessageEvent event) {
        // Any event code not listed here is ignored.
        switch (event.getCode()) {
            // address list changed
            case 10018:
            case 10019:
            case 10020:
                getAddressList();
                break;
            // address chosen
            case 10024:
                // The event's object must be an AddressList.Address, or the cast throws.
                AddressList.Address choosed = (AddressList.Address) event.getObjectMessage();
                relay_no_address.setVisibility(View.GONE);
                relay_address.setVisibility(View.VISIBLE);
                addressChoosed = choosed;
                tv_user_name.setText(addressChoosed.getName());
                tv_user_phone.setText(addressChoosed.getPhone());
                tv_address_default.setText(addressChoosed.getDistrict() + addressChoosed.getAddress());
                break;
            // pay channel chosen
            case 10021:
                // Code 2 creates an Alipay order and code 1 a WeChat order; other values do
                // nothing. The Alipay path still reads payType to decide between full payment and
                // installments.
                int payChanel = event.getIntMessage();
                if (payChanel == 2) {
                    //支付宝支付
                    createAliPayOrder();
                } else if (payChanel == 1) {
                    //微信支付
                    createWeChatOrder();
                }
                break;
            // WeChat pay result
            case 10022:
                // The object must be a Boolean. The stored wxPayOrder is used, so this depends on
                // an earlier createWeChatOrder call having succeeded in this fragment.
                boolean payResult = (boolean) event.getObjectMessage();
                new PayResultFragment(payResult, payType, wxPayOrder.getOrderId(), wxPayOrder.getToken(), recordCourseInfo.getType()).myShow(getParentFragmentManager(), "payResult");
                break;
            // close this dialog
            case 10025:
                // Closes this dialog when another screen requests it.
                dismiss();
                break;
        }
    }

    /**
     * The last WeChat order returned by the server, kept so the result dialog for event 10022 can
     * show its order id and token.
     */
    private WxPayOrder wxPayOrder;

    //创建微信订单
    private void createWeChatOrder() {
        // The app check runs before any request is built, so no order is created when WeChat is
        // missing.
        if (!WxShareUtil.getInstance().isWxAppInstalled(mContext)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.install_wechat_first));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Besides category, commodity, student and address, paymentChannel 13 marks this as a
        // WeChat order. The student comes from EduApplication's current kid.
        map.put("categoryId", 2);
        map.put("commodityId", recordCourseInfo.getPhaseList().get(checkedPhase).getId());
        map.put("paymentChannel", 13);
        map.put("studentId", EduApplication.instance.currentKid.getId());
        map.put("userAddressId", addressChoosed.getId());
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        // The map is serialized to JSON text and sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .createCourseOrderWxApp(body)
                .enqueue(new BaseCallback<>(
                        wxPayOrder -> {
                            if (wxPayOrder != null) {
                                // The lambda parameter shadows the field, so this assignment
                                // stores the response before payment is launched.
                                this.wxPayOrder = wxPayOrder;
                                payByWeChat(wxPayOrder);
                            }
                        },
                        e ->
                        {
                            MyLog.e("创建订单失败" + e.getMessage());
                        }));
    }

    //调起微信支付
    private void payByWeChat(WxPayOrder wxPayOrder) {
        // Copies the signed fields from the server response into the SDK request unchanged. The
        // outcome arrives later as event 10022, not as a return value here.
        IWXAPI msgApi = WxShareUtil.getInstance().api;
        PayReq req = new PayReq();
        req.appId = wxPayOrder.getAppId();
        req.partnerId = wxPayOrder.getPartnerId();
        req.prepayId = wxPayOrder.getPrepayId();//预支付id
        req.packageValue = wxPayOrder.getPackageX();
        req.nonceStr = wxPayOrder.getNonceStr();
        req.timeStamp = wxPayOrder.getTimeStamp();
        req.sign = wxPayOrder.getPaySign();
        msgApi.sendReq(req);
    }

    /**
     * Kept so mHandler can read the order id and token when the SDK result arrives.
     */
    private AliPayOrder aliPayOrder;

    //创建支付宝订单
    private void createAliPayOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", 2);
        map.put("commodityId", recordCourseInfo.getPhaseList().get(checkedPhase).getId());
        map.put("studentId", EduApplication.instance.currentKid.getId());
        map.put("userAddressId", addressChoosed.getId());
        // With installments, fqNum is set to payType and the channel to 24; otherwise the channel
        // is 23. For example, payType 12 sends fqNum 12 with paymentChannel 24, and payType 2
        // sends only paymentChannel 23.
        if (payType >= 3) {
            map.put("fqNum", payType);
            map.put("paymentChannel", 24);
        } else {
            map.put("paymentChannel", 23);
        }
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .createCourseOrder(body)
                .enqueue(new BaseCallback<>(
                        aliPayOrder -> {
                            if (aliPayOrder != null) {
                                this.aliPayOrder = aliPayOrder;
                                payByAliPay(aliPayOrder);
                            }
                        },
                        e ->
                        {
                            MyLog.e("创建订单失败" + e.getMessage());
                        }));
    }

    //调起支付宝支付
    private void payByAliPay(AliPayOrder aliPayOrder) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(((Activity) mContext));
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs on
                // its own thread. getAns() supplies the order string from the server response.
                Map<String, String> result = alipay.payV2(aliPayOrder.getAns(), true);

                // The result map is posted to mHandler so the result dialog is opened on the
                // handler's thread rather than the worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, and
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" opens a success result. Every other status, including "8000",
                    // opens a failure result with the same pay type, order id, token and course
                    // type.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new PayResultFragment(true, payType, aliPayOrder.getOrderId(), aliPayOrder.getToken(), recordCourseInfo.getType()).myShow(getParentFragmentManager(), "payResult");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        new PayResultFragment(false, payType, aliPayOrder.getOrderId(), aliPayOrder.getToken(), recordCourseInfo.getType()).myShow(getParentFragmentManager(), "payResult");
                    }
                    break;
                }
                // Other message codes, including SDK_AUTH_FLAG, are ignored.
                default:
                    break;
            }
        }
    };

}
