package io.drew.record.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.youth.banner.adapter.BannerAdapter;

import io.drew.record.service.bean.response.HomeRecords;

import java.util.List;

/**
 * Banner pages for the articles screen. Each page is a full-size, center-cropped ImageView created
 * in code.
 */
public class ArticlesBannerAdapter extends BannerAdapter<HomeRecords.BannerBean, ArticlesBannerAdapter.BannerViewHolder> {

    private Context mContext;


    public ArticlesBannerAdapter(Context context, List<HomeRecords.BannerBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ImageView is the holder's root and only view.
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeRecords.BannerBean data, int position, int size) {

        // The image is loaded as a Bitmap, which the target sets on the holder's view when ready.
        // The target is bound to the view, so binding it again cancels the request of the page it
        // showed before.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getImage())
                .into(new BitmapImageViewTarget(holder.imageView));

    }


    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
