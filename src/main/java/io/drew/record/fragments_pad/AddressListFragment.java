/*
 * Lists the user's addresses and lets the user pick, edit or add one. initData keeps a non-empty
 * list passed in as it is; otherwise it swaps in a fresh empty list and fetches the addresses,
 * whose callback refills the adapter that initView builds over that list. The fragment registers
 * for EventBus so that receiveEvent can reload the list after an edit.
 */
package io.drew.record.fragments_pad;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.AddressAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AddressList;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's addresses. Tapping one posts 10024 with it and closes the list; its edit button and
 * the add button open AddAddressFragment, whose events (10018-10020) reload the list. A null or
 * empty list is fetched from the server.
 */
public class AddressListFragment extends BaseDialogFragment {
    /**
     * This same list object is handed to the adapter in initView; a passed-in non-empty list is
     * shown without any fetch.
     */
    private List<AddressList.Address> addresses;
    private AddressAdapter addressAdapter;

    public AddressListFragment(List<AddressList.Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected void initData() {
        if (addresses == null || addresses.isEmpty()) {
            addresses = new ArrayList<>();
            getAddressList();
        }
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.address_list));
        // The list and the add button are found through the action bar's root view.
        View root = relay_actionbar.getRootView();
        RecyclerView recycle_view = root.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(mContext));
        addressAdapter = new AddressAdapter(mContext, R.layout.item_address, addresses);
        recycle_view.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageEvent event = new MessageEvent(10024);
            event.setObjectMessage(addressAdapter.getItem(position));
            EventBus.getDefault().post(event);
            dismiss();
        });
        addressAdapter.addChildClickViewIds(R.id.tv_edit);
        // With a single address it must stay the default one.
        addressAdapter.setOnItemChildClickListener((adapter, view, position) ->
                new AddAddressFragment(getScreenType(), true, addressAdapter.getData().size() == 1, addressAdapter.getItem(position))
                        .show(getParentFragmentManager(), "editAddress"));
        root.findViewById(R.id.btn_add).setOnClickListener(v ->
                new AddAddressFragment(getScreenType()).show(getParentFragmentManager(), "addAddress"));
    }

    private void getAddressList() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getAddressList(1, 100)
                .enqueue(new BaseCallback<>(addressList -> {
                    // A null answer or a null list keeps the current rows; a failed call is only
                    // logged.
                    if (addressList != null && addressList.getList() != null) {
                        addressAdapter.setNewData(addressList.getList());
                    }
                }, e -> MyLog.e("收件地址列表获取失败" + e.getMessage())));
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Any other event code is ignored.
        switch (event.getCode()) {
            case 10018:
            case 10019:
            case 10020:
                getAddressList();
                break;
        }
    }
}
