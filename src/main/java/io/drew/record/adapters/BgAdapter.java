/*
 * Shows a list of drawable resource ids as selectable images. A check mark appears on the one row
 * whose adapter position matches the stored selection. Changing the selection goes through check,
 * which redraws every row.
 */
package io.drew.record.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;

import java.util.List;

public class BgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    private Context mContext;

    /**
     * Starts at 0, so the first item shows as selected before check is ever called.
     */
    private int position_checked = 0;

    public BgAdapter(Context context, int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        mContext = context;
    }

    /**
     * Stores the new selection and rebinds every row, so the old mark is cleared and the new one
     * drawn. No range check is made, so a position outside the list marks no row.
     */
    public void check(int position){
        this.position_checked = position;
        notifyDataSetChanged();
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, Integer entity) {

        ImageView ivImg = holder.getView(R.id.iv_img);

        ImageView ivChecked = holder.getView(R.id.iv_checked);
        if (holder.getAdapterPosition() == position_checked) {
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.INVISIBLE);
        }

        // Each item is itself a drawable resource id and is passed straight to the image view.
        ivImg.setImageResource(entity);

    }
}
