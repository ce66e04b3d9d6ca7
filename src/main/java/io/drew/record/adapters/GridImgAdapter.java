package io.drew.record.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.interfaces.OnImgClickListener;
import io.drew.record.interfaces.OnImgItemClickListener;
import io.drew.record.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post being written, each with a delete button, then one "add" cell while
 * fewer than MAX_NUM pictures are held. A tap on a picture goes to the context when it is an
 * OnImgClickListener; the add cell is left to the grid's own item click.
 */
public class GridImgAdapter extends BaseAdapter {

    private static final int MAX_NUM = 4;
    private Context mContext;
    private List<String> data = new ArrayList<>();
    private OnImgItemClickListener itemOnClickListener;

    public GridImgAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * Gets the position of a picture whose delete button was tapped.
     */
    public void setItemOnClickListener(OnImgItemClickListener listener) {
        itemOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size() < MAX_NUM ? data.size() + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_grid_img, parent, false);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_add = view.findViewById(R.id.tv_add);
        if (position == data.size()) {
            iv_img.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
            return view;
        }
        tv_add.setVisibility(View.GONE);
        iv_img.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.VISIBLE);
        GlideUtils.loadImg(mContext, data.get(position), iv_img);
        iv_delete.setOnClickListener(v -> {
            if (itemOnClickListener != null) {
                itemOnClickListener.onImgItemClick(position);
            }
        });
        iv_img.setOnClickListener(v -> {
            if (mContext instanceof OnImgClickListener) {
                ((OnImgClickListener) mContext).onImgClick(position, data.get(position), data);
            }
        });
        return view;
    }
}
