/*
 * Shows a list of image URLs as thumbnails, each with a check mark if its adapter position is a
 * key in the checked map. The map comes in by reference through the constructor, so the caller
 * changes it and refreshes the adapter to update the marks; only the keys are read here.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;
import io.drew.record.util.GlideUtils;

import java.util.HashMap;
import java.util.List;

public class ProductsAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private HashMap<Integer, String> checked;

    public ProductsAdapter(Context mContext, int layoutId, List<String> list, HashMap<Integer, String> checked) {
        super(layoutId, list);
        this.mContext = mContext;
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imge_product = helper.getView(R.id.iv_product);
        ImageView imge_checked = helper.getView(R.id.iv_checked);

        GlideUtils.loadThumbnail_20(mContext, item, imge_product);
        // The lookup is by position, not by URL, so inserting or removing items shifts which
        // images appear checked unless the caller re-keys the map.
        if (checked.containsKey(helper.getAdapterPosition())) {
            imge_checked.setImageResource(R.drawable.ic_checked);
        } else {
            imge_checked.setImageResource(R.drawable.ic_uncheck);
        }
    }
}
