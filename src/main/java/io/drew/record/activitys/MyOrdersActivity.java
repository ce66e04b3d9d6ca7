/*
 * Shows the signed-in user's orders. initView builds a vertical list with an empty adapter, then
 * makes one request whose answer fills the list.
 */
package io.drew.record.activitys;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.OrderAdapter;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.view.MyLog;

import java.util.ArrayList;

/**
 * The screen of my orders (the lesson list's add-teacher button, mine's orders row): the user's
 * orders from the server, newest first, one row each; the empty view when there are none.
 */
public class MyOrdersActivity extends BaseActivity {
    private OrderAdapter orderAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_orders), true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setBackgroundResource(R.color.purchase_gray_bg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderAdapter = new OrderAdapter(R.layout.item_order, new ArrayList<>());
        recyclerView.setAdapter(orderAdapter);
        // One request only, with the fixed arguments 1 and 100. Nothing asks for more, so orders
        // beyond this one answer never show. On failure only a log line is written and the empty
        // view is never set, so the list stays blank.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getOrderList(1, 100).enqueue(new BaseCallback<>(orderList -> {
            // The empty view is set only once the answer is in, so it cannot flash while loading.
            // A null answer leaves the adapter's data empty, so the empty view is what shows.
            orderAdapter.setEmptyView(R.layout.view_empty);
            if (orderList != null) {
                orderAdapter.setNewData(orderList.getList());
            }
        }, error -> MyLog.e("订单列表获取失败" + error.getMessage())));
    }
}
