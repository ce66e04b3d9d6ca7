package io.drew.record.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.util.GlideUtils;

import java.util.List;

/**
 * Banner pages for the home page (and the phone's gallery). Each page is a full-size,
 * center-cropped ImageView created in code, showing the banner's image.
 */
public class HomeBannerAdapter extends BannerAdapter<HomeRecords.BannerBean, HomeBannerAdapter.BannerViewHolder> {

    private Context mContext;

    public HomeBannerAdapter(Context context, List<HomeRecords.BannerBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeRecords.BannerBean data, int position, int size) {
        GlideUtils.loadImg(mContext, data.getImage(), holder.imageView);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
