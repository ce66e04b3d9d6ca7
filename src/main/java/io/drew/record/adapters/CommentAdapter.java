/*
 * Binds each comment record in a paged list (load-more module) to a row. Each row shows the avatar
 * loaded through GlideUtils, the nickname, the formatted time, the content, the like count, and a
 * liked or unliked icon chosen from the isLiked flag.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;
import io.drew.record.service.bean.response.CommentsInfo;
import io.drew.record.util.GlideUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentsInfo.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public CommentAdapter(Context context, int layoutResId, List<CommentsInfo.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }


    /**
     * Overrides only to call the base class, so payload handling stays as the base adapter defines
     * it.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsInfo.RecordsBean entity) {

        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView iv_like = holder.getView(R.id.iv_like);
        TextView tv_like = holder.getView(R.id.tv_like);
        holder.setText(R.id.tv_name, entity.getNickname());
        holder.setText(R.id.tv_time, entity.getFormatTime());
        GlideUtils.loadImg(mContext, entity.getHeadImage(), iv_head);
        holder.setText(R.id.tv_content, entity.getContent());
        // String.valueOf keeps the count from being taken as a string resource id by the int
        // overload of setText.
        holder.setText(R.id.tv_like, String.valueOf(entity.getLikeNum()));

        // Any isLiked value other than 1 shows the unliked icon.
        iv_like.setImageResource(entity.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like);
    }
}
