/*
 * Binds each address record to one row of a list that the quick-adapter base class manages. Each
 * row shows the name, the phone, and the district joined to the street address. A default tag is
 * shown only when the record's default flag equals 1.
 */
package io.drew.record.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;
import io.drew.record.service.bean.response.AddressList;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressList.Address, BaseViewHolder> {


    private Context mContext;

    public AddressAdapter(Context context, int layoutResId, List<AddressList.Address> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, AddressList.Address entity) {

        TextView tvTag = holder.getView(R.id.tv_tag_default);
        holder.setText(R.id.tv_user_name, entity.getName());
        holder.setText(R.id.tv_user_phone, entity.getPhone());
        // District and address are joined with no separator, so district "D" and address "Road 5"
        // show as "DRoad 5".
        holder.setText(R.id.tv_address, entity.getDistrict() + entity.getAddress());

        // Both branches set the tag's visibility because a recycled row may still carry the tag
        // from the address it showed before.
        if (entity.getIsDefault() == 1) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

    }
}
