/*
 * Lists countries with their dialing codes and draws section headers inline: each row's title view
 * appears only where a new section begins. The first row always shows the translated popular
 * title. Later rows compare their header with that of the item just before them in getData.
 */
package io.drew.record.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.Country;

import java.util.List;

public class CountriesAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {


    public CountriesAdapter(Context context, int layoutResId, List<Country> data) {
        super(layoutResId, data);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, Country entity) {
        TextView tvTitle = holder.getView(R.id.tv_title);

        if (holder.getAdapterPosition() == 0){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(LocaleUtil.getTranslate(R.string.popular));
        }else if (!TextUtils.isEmpty(entity.header)){
            // A title appears only when the header differs from the previous item's. For example,
            // headers B, B, C at positions 1 to 3, after an item with header A, show titles at
            // positions 1 and 3.
            if (!entity.header.equals(getData().get(holder.getAdapterPosition()-1).header)){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(entity.header);
            }else {
                tvTitle.setVisibility(View.GONE);
            }
        }else {
            // Rows with an empty or null header never show a title.
            tvTitle.setVisibility(View.GONE);
        }

        // Name and code are joined with three spaces and a plus sign, so a name "N" with code 44
        // shows as "N   +44".
        holder.setText(R.id.tv_content,entity.name +"   +"+ entity.code);


    }
}
