/*
 * Lists comments made on posts. Each row shows the commenter's avatar, name, time and text next to
 * the commented post's text, plus the post's first image when it has one and an unread dot. Image
 * and dot visibility are set on every bind because rows are recycled.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;
import io.drew.record.service.bean.response.CommentedListInfo;
import io.drew.record.util.GlideUtils;

import java.util.List;

public class CommentedAdapter extends BaseQuickAdapter<CommentedListInfo.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public CommentedAdapter(Context context, int layoutResId, List<CommentedListInfo.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }


    /**
     * Pure delegation to the base class, so partial binds with payloads follow its behavior.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentedListInfo.RecordsBean entity) {

        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView iv_commented = holder.getView(R.id.img_article);

        TextView dot = holder.getView(R.id.dot);

        holder.setText(R.id.tv_name, entity.getNickname());
        holder.setText(R.id.tv_time, entity.getFormatTime());
        GlideUtils.loadImg(mContext, entity.getHeadImage(), iv_head);
        holder.setText(R.id.tv_content, entity.getContent());
        holder.setText(R.id.content_article, entity.getArticleContent());

        // Only the post's first image is shown as a thumbnail. A null or empty list hides the
        // image view with GONE, freeing its space.
        if (entity.getImageList() != null && entity.getImageList().size() > 0) {
            GlideUtils.loadImg(mContext, entity.getImageList().get(0), iv_commented);
            iv_commented.setVisibility(View.VISIBLE);
        } else {
            iv_commented.setVisibility(View.GONE);
        }

        // When isRead is 1 the dot is hidden with INVISIBLE, keeping its space so the row does not
        // shift. Any other value shows the dot.
        if (entity.getIsRead() == 1) {
            dot.setVisibility(View.INVISIBLE);
        } else {
            dot.setVisibility(View.VISIBLE);
        }
    }
}
