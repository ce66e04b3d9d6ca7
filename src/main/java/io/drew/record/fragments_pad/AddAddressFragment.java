/*
 * Shows a form for creating or editing a postal address and submits it as JSON to the address
 * service. The constructors set the screen type, edit mode, a flag that locks the default switch,
 * and the address being edited. initData loads the region tree, and initView fills the fields from
 * that address in edit mode. Tapping the region text builds a three-level picker from the tree and
 * stores the choice in currentAddress, which save() requires before it posts the name, phone,
 * street text, region ids and default flag. A successful save or delete posts a numeric
 * MessageEvent on EventBus and dismisses the dialog.
 */
package io.drew.record.fragments_pad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lihang.ShadowLayout;
import com.lljjcoder.style.citypickerview.CityPickerView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.AddressData;
import io.drew.record.model.CurrentAddress;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AddressList;
import io.drew.record.util.AppUtil;
import io.drew.record.util.ClickUtils;
import io.drew.record.util.FileUtils;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddAddressFragment extends BaseDialogFragment {
    @BindView(R.id.bgshadow)
    protected ShadowLayout bgshadow;
    /**
     * Returned by getScreenType. The value 2 hides the shadow, zeroes the content's left margin
     * and uses the half-width picker formula. Constructors without a type argument leave it at 0.
     */
    private int type;
    @BindView(R.id.line_content)
    protected LinearLayout line_content;
    @BindView(R.id.et_name)
    protected EditText et_name;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.tv_address_main)
    protected TextView tv_address_main;
    @BindView(R.id.et_address_else)
    protected EditText et_address_else;
    @BindView(R.id.switchBtn)
    protected ImageView switchBtn;
    @BindView(R.id.btn_save)
    protected TextView btn_save;
    /**
     * Edit mode changes the title, pre-fills the form and adds the delete action. It also adds
     * "id" to the submit payload and selects event 10019 instead of 10018 after a save.
     */
    private boolean editModel = false;
    /**
     * Sent as 1 or 0. It starts true for a new address and is copied from the stored address in
     * edit mode.
     */
    private boolean isDefault = false;
    /**
     * When true, tapping the switch only shows a toast, so isDefault keeps its initial value.
     */
    private boolean onlyOneAddress = false;
    public AddAddressFragment(int type) {
        this.type = type;
    }

    /**
     * When editModel is true, address must be non-null, because initView, the delete action and
     * save() all read from it.
     */
    public AddAddressFragment(int type, boolean editModel, boolean onlyOneAddress, AddressList.Address address) {
        this.type = type;
        this.editModel = editModel;
        this.onlyOneAddress = onlyOneAddress;
        this.address = address;
    }

    /**
     * Leaves type at 0, so the non-2 layout branch and picker width apply.
     */
    public AddAddressFragment(boolean editModel, boolean onlyOneAddress, AddressList.Address address) {
        this.editModel = editModel;
        this.onlyOneAddress = onlyOneAddress;
        this.address = address;
    }
    public AddAddressFragment() {

    }
    @Override
    protected int getScreenType() {
        return type;
    }
    @Override
    protected void initData() {
        // showAddressPicker and its selection callback index into addressDataList, so it must be
        // loaded here before the region text can be tapped.
        mPicker.init(mContext);
        addressDataList = FileUtils.getAddressDatas(mContext);
    }

    @Override
    protected void initView() {
        // currentAddress is rebuilt from the stored ids and names so that save() can resubmit the
        // existing region without the picker being reopened.
        if (editModel) {
            initActionBar(LocaleUtil.getTranslate(R.string.edit_address));
            et_name.setText(address.getName());
            et_phone.setText(address.getPhone());
            tv_address_main.setText(address.getDistrict());
            et_address_else.setText(address.getAddress());
            switchBtn.setImageResource(address.getIsDefault() == 1 ? R.drawable.switch_on : R.drawable.switch_off);
            isDefault = address.getIsDefault() == 1;
            currentAddress = new CurrentAddress();
            currentAddress.provinceId = address.getProvinceId();
            currentAddress.provinceName = address.getProvinceName();
            currentAddress.cityId = address.getCityId();
            currentAddress.cityName = address.getCityName();
            currentAddress.districtId = address.getDistrictId();
            currentAddress.districtName = address.getDistrictName();
            setActionBarRight(LocaleUtil.getTranslate(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a response body equal to the literal "true" counts as a successful
                    // delete, which then posts event 10020 and dismisses the dialog. Any other
                    // body shows the failure toast, and a network error shows the exception's own
                    // message.
                    RetrofitManager.instance().getService(Global.API_URL, AppService.class).removeAddress(address.getId()).enqueue(new BaseCallback<>(s -> {
                        if ("true".equals(s)) {
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.delete_succ));
                            EventBus.getDefault().post(new MessageEvent(10020));
                            dismiss();
                        } else {
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.delete_fail));
                        }
                    }, throwable -> {
                        MyLog.e("删除地址失败" + throwable.getMessage());
                        ToastManager.showDiyShort(throwable.getMessage());

                    }));
                }
            });
            setActionBarRightColor("#F8503D");
        } else {
            initActionBar(LocaleUtil.getTranslate(R.string.create_address));
            isDefault = true;
        }
        // The null checks let this branch run even if the bindings for these two views are absent.
        if (type == 2) {
            if (null != bgshadow)
                bgshadow.setShadowHidden(true);
            if (null != line_content)
                ((FrameLayout.LayoutParams) line_content.getLayoutParams()).leftMargin = 0;
        }
        // Sets the image again so that a new address, where isDefault was just set to true, shows
        // the switch as on. In edit mode it repeats the earlier setting.
        switchBtn.setImageResource(isDefault ? R.drawable.switch_on : R.drawable.switch_off);
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address_else = et_address_else.getText().toString().trim();
        // Fields are trimmed first, so whitespace-only input counts as empty. If any field is
        // empty or no region has been chosen, nothing is sent and the complete_info toast appears.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address_else) && currentAddress != null) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("address", address_else);
            args.put("cityId", currentAddress.cityId);
            // Only the district name is sent under "district", not the concatenated text shown in
            // tv_address_main. The city and province go only by id.
            args.put("district", currentAddress.districtName);
            args.put("districtId", currentAddress.districtId);
            args.put("provinceId", currentAddress.provinceId);
            if (editModel)
                args.put("id", address.getId());
            args.put("isDefault", isDefault ? 1 : 0);
            args.put("name", name);
            args.put("phone", phone);
            args.put("status", 1);
            args.put("userId", EduApplication.instance.authInfo.getUser().getId());
            // new JSONObject(map) serializes the map, and the body is sent as UTF-8 JSON.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(args).toString());
            // As with delete, only "true" counts as success. Unlike delete, a network error shows
            // a fixed exception message rather than the throwable's text.
            RetrofitManager.instance().getService(Global.API_URL, AppService.class).submitAddress(body).enqueue(new BaseCallback<>(s -> {
                        if ("true".equals(s)) {
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.submit_succ));
                            if (editModel) {
                                EventBus.getDefault().post(new MessageEvent(10019));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(10018));
                            }
                            dismiss();
                        } else {
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.submit_fail));
                        }
                    }, throwable -> {
                        MyLog.e("提交地址失败" + throwable.getMessage());
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.submit_exception));
                    }

            ));
        } else {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.complete_info));
        }

    }

    @OnClick({R.id.btn_save, R.id.switchBtn, R.id.tv_address_main})
    public void onClick(View view) {
        // A fast click, as reported by ClickUtils, ignores the tap entirely, on top of the
        // binding's own debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.switchBtn:
                if (onlyOneAddress) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.only_one_address));
                    return;
                } else {
                    isDefault = !isDefault;
                    switchBtn.setImageResource(isDefault ? R.drawable.switch_on : R.drawable.switch_off);
                }
                break;
            case R.id.tv_address_main:
                // The keyboard is hidden before the picker opens. The cast requires the host
                // context to be an Activity.
                SoftKeyBoardListener.hideInput((Activity) mContext);
                showAddressPicker();
                break;
        }

    }

    private CurrentAddress currentAddress;
    private CityPickerView mPicker = new CityPickerView();
    private List<AddressData> addressDataList;
    private AddressList.Address address;

    /**
     * Builds three parallel lists: options1Items[i] is a province name, options2Items[i] holds
     * that province's city names, and options3Items[i][j] holds the district names of city j. The
     * loop stops at the first entry named like the translated "oversea" string, which excludes it
     * and every later entry. Positions before it still match addressDataList indices, which the
     * selection callback relies on.
     */
    private void showAddressPicker() {
        List<String> options1Items = new ArrayList<>();
        ArrayList<List<String>> options2Items = new ArrayList<>();
        ArrayList<List<List<String>>> options3Items = new ArrayList<>();
        for (int i = 0; i < addressDataList.size(); i++) {
            MyLog.e(addressDataList.get(i).getCode() + "/" + addressDataList.get(i).getName());
            if (addressDataList.get(i).getName().equals(LocaleUtil.getTranslate(R.string.oversea))) {
                break;
            }
            options1Items.add(addressDataList.get(i).getName());
            List<String> options2Items01 = new ArrayList<>();
            ArrayList<List<String>> options3Items01 = new ArrayList<>();
            for (int j = 0; j < addressDataList.get(i).getSubRegion().size(); j++) {
                // A null name becomes "" rather than being skipped, so picker positions stay
                // aligned with sub-region indices.
                if (addressDataList.get(i).getSubRegion().get(j).getName() == null) {
                    options2Items01.add("");
                } else {
                    options2Items01.add(addressDataList.get(i).getSubRegion().get(j).getName());
                }
                List<String> options3Items01_01 = new ArrayList<>();
                for (int k = 0; k < addressDataList.get(i).getSubRegion().get(j).getSubRegion().size(); k++) {
                    if (addressDataList.get(i).getSubRegion().get(j).getSubRegion().get(k).getName() == null) {
                        options3Items01_01.add("");
                    } else {
                        options3Items01_01.add(addressDataList.get(i).getSubRegion().get(j).getSubRegion().get(k).getName());
                    }
                }
                options3Items01.add(options3Items01_01);
            }
            options2Items.add(options2Items01);
            options3Items.add(options3Items01);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ids default to 0 and names to "" whenever a level has no sub-regions. For
                // example, choosing (1, 0, 2) takes addressDataList[1], its first city and that
                // city's third district. The displayed text joins the three names with no
                // separator.
                int provinceid = 0;
                int cityid = 0;
                int districtid = 0;
                String provincename = "";
                String cityname = "";
                String districtname = "";
                if (addressDataList.get(options1) != null) {
                    provinceid = addressDataList.get(options1).getId();
                    provincename = addressDataList.get(options1).getName();
                    if (addressDataList.get(options1).getSubRegion() != null && addressDataList.get(options1).getSubRegion().size() > 0) {
                        cityid = addressDataList.get(options1).getSubRegion().get(options2).getId();
                        cityname = addressDataList.get(options1).getSubRegion().get(options2).getName();
                        if (addressDataList.get(options1).getSubRegion().get(options2).getSubRegion() != null && addressDataList.get(options1).getSubRegion().get(options2).getSubRegion().size() > 0) {
                            districtid = addressDataList.get(options1).getSubRegion().get(options2).getSubRegion().get(options3).getId();
                            districtname = addressDataList.get(options1).getSubRegion().get(options2).getSubRegion().get(options3).getName();
                        }
                    }
                }
                MyLog.e("选择结果=" + provincename + cityname + districtname);
                tv_address_main.setText(provincename + cityname + districtname);
                // Replaces currentAddress as a whole, so the next save() sends the newly chosen
                // ids.
                currentAddress = new CurrentAddress();
                currentAddress.provinceId = provinceid;
                currentAddress.provinceName = provincename;
                currentAddress.cityId = cityid;
                currentAddress.cityName = cityname;
                currentAddress.districtId = districtid;
                currentAddress.districtName = districtname;
            }
        })
                .setTitleText(LocaleUtil.getTranslate(R.string.submit_area))
                .setTitleSize(18)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#18C8AC"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .isDialog(true)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        Dialog pvDialog = pvOptions.getDialog();
        Window window = pvDialog.getWindow();
        // The dialog is anchored to the bottom-right corner with a y offset of 0.
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;// 新位置Y坐标
        // Width example: with a 2000 px screen and dp_44 resolving to 88 px, the base is 1912.
        // Type 2 gives 1912 / 2 = 956 px. Other types give 1912 * 2 / 5 = 764 px under integer
        // division, plus the dp_10 size.
        if (type == 2) {
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_44)) / 2;// 宽度
        } else {
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_44)) * 2 / 5 + getResources().getDimensionPixelSize(R.dimen.dp_10);// 宽度
        }
        window.setAttributes(lp);
        pvDialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_address;
    }

}
