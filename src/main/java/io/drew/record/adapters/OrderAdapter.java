/*
 * Binds each order to a row of whatever layout the caller passes in. convert reads four getters of
 * the order and sets four texts.
 */
package io.drew.record.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.OrderList;

import java.util.List;

/**
 * One order per row: the course, the amount, whether it is paid, and when it was made.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderList.Order, BaseViewHolder> {

    public OrderAdapter(int layoutResId, List<OrderList.Order> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderList.Order order) {
        holder.setText(R.id.tv_name, order.getCourseName());
        // The amount is shown after a yuan sign exactly as the getter returns it, with no number
        // formatting.
        holder.setText(R.id.tv_price, "¥" + order.getAmount());
        // Only the exact string "paid" counts as paid. Any other status, null included, shows the
        // unpaid text.
        holder.setText(R.id.tv_status, LocaleUtil.getTranslate("paid".equals(order.getStatus()) ? R.string.order_paid : R.string.order_unpaid));
        holder.setText(R.id.tv_time, order.getCreateTime());
    }
}
