/*
 * Renders each post in a paged feed: avatar, name, time, text, comment and like counts, like and
 * collect icons chosen from their flags, and a nine-grid of images. Below that it previews at most
 * the first two comments, with a footer saying how many remain. The constructor reads the current
 * user's id from shared preferences once. Each post's author is compared with that id to decide
 * whether delete and share replace the collect control. Visibility is set on every path because
 * rows are recycled.
 */
package io.drew.record.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.service.bean.response.CommentsInfo;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.view.MyNineGridLayout;

import java.util.List;

public class ArticlesAdapter extends BaseQuickAdapter<Articles.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Defaults to an empty string when no id is stored. It is public, so callers can read or
     * replace it; otherwise it keeps the value read at construction.
     */
    public String loacalUserId;

    public ArticlesAdapter(Context context, int layoutResId, List<Articles.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;

        loacalUserId = (String) MySharedPreferencesUtils.get(mContext, "id", "");

    }


    /**
     * Only delegates to the base class, so partial binds with payloads behave exactly as in the
     * base adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, Articles.RecordsBean entity) {

        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_like = holder.getView(R.id.tv_like);
        ImageView iv_delect = holder.getView(R.id.iv_delect);
        ImageView ivCollection = holder.getView(R.id.iv_collection);
        ImageView ivShare = holder.getView(R.id.iv_share);
        holder.setText(R.id.tv_name, entity.getNickname());
        holder.setText(R.id.tv_time, entity.getFormatTime());

        LinearLayout line_comment1 = holder.getView(R.id.line_comment1);
        ImageView iv_head_comment1 = holder.getView(R.id.iv_head_comment1);
        TextView tv_name_comment1 = holder.getView(R.id.tv_name_comment1);
        TextView tv_time_comment1 = holder.getView(R.id.tv_time_comment1);
        TextView tv_like_comment1 = holder.getView(R.id.tv_like_comment1);
        ImageView iv_like_comment1 = holder.getView(R.id.iv_like_comment1);
        TextView tv_content_comment1 = holder.getView(R.id.tv_content_comment1);

        LinearLayout line_comment2 = holder.getView(R.id.line_comment2);
        ImageView iv_head_comment2 = holder.getView(R.id.iv_head_comment2);
        TextView tv_name_comment2 = holder.getView(R.id.tv_name_comment2);
        TextView tv_time_comment2 = holder.getView(R.id.tv_time_comment2);
        TextView tv_like_comment2 = holder.getView(R.id.tv_like_comment2);
        ImageView iv_like_comment2 = holder.getView(R.id.iv_like_comment2);
        TextView tv_content_comment2 = holder.getView(R.id.tv_content_comment2);

        TextView more_comment = holder.getView(R.id.tv_more_comment);

        GlideUtils.loadImg(mContext, entity.getHeadImage(), iv_head);
        holder.setText(R.id.tv_content, entity.getContent());

        // Counts go through String.valueOf because setText with a bare int would be taken as a
        // string resource id.
        holder.setText(R.id.tv_comment, String.valueOf(entity.getCommentNum()));
        holder.setText(R.id.tv_like, String.valueOf(entity.getLikeNum()));
        holder.setImageResource(R.id.iv_collection, entity.getIsCollected() == 1 ? R.drawable.ic_item_collectioned : R.drawable.ic_item_collection);
        // The like icon is drawn to the left of the like count as a compound drawable at its
        // intrinsic bounds, not in a separate image view.
        Drawable drawable = entity.getIsLiked() == 1 ? mContext.getResources().getDrawable(R.drawable.ic_article_liked) : mContext.getResources().getDrawable(R.drawable.ic_article_like);
        tv_like.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Own posts show delete, and show share only when they carry at least one image. Other
        // users' posts show only the collect control.
        if (isMyself(entity)) {
            iv_delect.setVisibility(View.VISIBLE);
            if (entity.getImageList() != null && entity.getImageList().size() > 0) {
                ivShare.setVisibility(View.VISIBLE);
            } else {
                ivShare.setVisibility(View.GONE);
            }
            ivCollection.setVisibility(View.GONE);
        } else {
            iv_delect.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            ivCollection.setVisibility(View.VISIBLE);
        }

        MyNineGridLayout nineGridLayout = holder.getView(R.id.layout_nine_grid);
        // Spacing and the image list are set on every bind so that a recycled grid shows this
        // post's images and not the last ones.
        nineGridLayout.setSpacing(5);
        nineGridLayout.setUrlList(entity.getImageList());


        // A null or empty comment list hides both comment rows and the footer.
        if (entity.getCommentList() != null && entity.getCommentList().size() > 0) {

            // With exactly one comment, the second row is hidden and the footer shows the gray
            // no-more text, whatever getCommentNum reports.
            if (entity.getCommentList().size() == 1) {
                GlideUtils.loadImg(mContext, entity.getCommentList().get(0).getHeadImage(), iv_head_comment1);
                tv_name_comment1.setText(entity.getCommentList().get(0).getNickname());
                tv_time_comment1.setText(entity.getCommentList().get(0).getFormatTime());
                tv_content_comment1.setText(entity.getCommentList().get(0).getContent());
                tv_like_comment1.setText(String.valueOf(entity.getCommentList().get(0).getLikeNum()));
                iv_like_comment1.setImageDrawable(entity.getCommentList().get(0).getIsLiked() == 1 ? mContext.getResources().getDrawable(R.drawable.ic_article_liked) : mContext.getResources().getDrawable(R.drawable.ic_article_like));
                line_comment1.setVisibility(View.VISIBLE);
                line_comment2.setVisibility(View.GONE);

                more_comment.setVisibility(View.VISIBLE);
                more_comment.setText(LocaleUtil.getTranslate(R.string.no_more_comments));
                more_comment.setTextColor(Color.parseColor("#CDCDCD"));

            } else {
                // With two or more comments in the list, only the first two are shown, however
                // many the list holds.
                GlideUtils.loadImg(mContext, entity.getCommentList().get(0).getHeadImage(), iv_head_comment1);
                tv_name_comment1.setText(entity.getCommentList().get(0).getNickname());
                tv_time_comment1.setText(entity.getCommentList().get(0).getFormatTime());
                tv_content_comment1.setText(entity.getCommentList().get(0).getContent());
                tv_like_comment1.setText(String.valueOf(entity.getCommentList().get(0).getLikeNum()));
                iv_like_comment1.setImageDrawable(entity.getCommentList().get(0).getIsLiked() == 1 ? mContext.getResources().getDrawable(R.drawable.ic_article_liked) : mContext.getResources().getDrawable(R.drawable.ic_article_like));

                GlideUtils.loadImg(mContext, entity.getCommentList().get(1).getHeadImage(), iv_head_comment2);
                tv_name_comment2.setText(entity.getCommentList().get(1).getNickname());
                tv_time_comment2.setText(entity.getCommentList().get(1).getFormatTime());
                tv_content_comment2.setText(entity.getCommentList().get(1).getContent());
                tv_like_comment2.setText(String.valueOf(entity.getCommentList().get(1).getLikeNum()));
                iv_like_comment2.setImageDrawable(entity.getCommentList().get(1).getIsLiked() == 1 ? mContext.getResources().getDrawable(R.drawable.ic_article_liked) : mContext.getResources().getDrawable(R.drawable.ic_article_like));

                line_comment1.setVisibility(View.VISIBLE);
                line_comment2.setVisibility(View.VISIBLE);
                more_comment.setVisibility(View.VISIBLE);
                // The remaining count is the post's total minus the two shown. For example,
                // commentNum 7 gives 5 in the green view_remain_comments text, while a total of 2
                // or less shows the gray no-more text.
                if (entity.getCommentNum() > 2) {
                    LocaleUtil.setLocaleString(more_comment, R.string.view_remain_comments, entity.getCommentNum() - 2);
                    more_comment.setTextColor(mContext.getResources().getColor(R.color.green_25D2B2));
                } else {
                    more_comment.setText(LocaleUtil.getTranslate(R.string.no_more_comments));
                    more_comment.setTextColor(Color.parseColor("#CDCDCD"));
                }
            }
        } else {
            line_comment1.setVisibility(View.GONE);
            line_comment2.setVisibility(View.GONE);
            more_comment.setVisibility(View.GONE);
        }
    }

    /**
     * A post counts as the user's own only when its author id equals the id held in loacalUserId.
     */
    private boolean isMyself(Articles.RecordsBean entity) {
        return entity.getUserId().equals(loacalUserId);
    }

}
