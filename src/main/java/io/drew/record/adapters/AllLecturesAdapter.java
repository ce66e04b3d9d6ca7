/*
 * Fills each lecture card in a paged list (load-more module) from one record: start time, cover
 * image, type name, a review badge and a lock overlay. Records of category "ai" also get a row of
 * progress dots, and all others get a view count instead. Every visual state is set on both sides
 * of each check, so a recycled row never keeps the previous record's look.
 */
package io.drew.record.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.AllLecturesData;
import io.drew.record.util.GlideUtils;
import io.drew.record.view.ResizableRoundImageView;

import java.util.List;

public class AllLecturesAdapter extends BaseQuickAdapter<AllLecturesData.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public AllLecturesAdapter(Context context, int layoutResId, List<AllLecturesData.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, AllLecturesData.RecordsBean entity) {

        TextView start_time = holder.getView(R.id.tv_start_time);
        TextView review = holder.getView(R.id.tv_review);
        TextView typeName = holder.getView(R.id.tv_type);
        ResizableRoundImageView cover = holder.getView(R.id.iv_cover);
        ImageView lock = holder.getView(R.id.iv_lock);

        TextView name = holder.getView(R.id.tv_name);
        TextView watched_times = holder.getView(R.id.tv_watched_times);

        LinearLayout lineProgress = holder.getView(R.id.line_progress);

        start_time.setText(LocaleUtil.getTranslate(R.string.lecture_start_time) + entity.openTime);

        // The review badge appears only when the lecture is open and a product exists, with both
        // flags equal to 1. Otherwise it is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (entity.isOpen == 1 && entity.hadProduct == 1) {
            review.setVisibility(View.VISIBLE);
            if (entity.isReview == 1) {
                review.setText(LocaleUtil.getTranslate(R.string.commented));
                review.setTextColor(Color.parseColor("#25D2B2"));
                review.setBackground(mContext.getDrawable(R.drawable.shap_green_2));
            } else {
                review.setText(LocaleUtil.getTranslate(R.string.no_comment));
                review.setTextColor(Color.parseColor("#CDCDCD"));
                review.setBackground(mContext.getDrawable(R.drawable.shap_gray_2));
            }
        } else {
            review.setVisibility(View.INVISIBLE);
        }
        GlideUtils.loadImg(mContext, entity.icon, cover);
        typeName.setText(entity.typeName);

        // A lecture whose isOpen is not 1 gets the cover mask and the lock icon; an open one
        // clears both.
        if (entity.isOpen == 1) {
            cover.showMask(false);
            lock.setVisibility(View.GONE);
        } else {
            cover.showMask(true);
            lock.setVisibility(View.VISIBLE);
        }

        // Only the exact string "ai" selects the dot row; any other category shows the watch
        // count.
        if (entity.category.equals("ai")) {
            name.setText(entity.name);
            lineProgress.setVisibility(View.VISIBLE);
            watched_times.setVisibility(View.GONE);

            // Old dots are removed first because a recycled row keeps the views added for an
            // earlier record, and without this the dots would pile up.
            lineProgress.removeAllViews();

            // One dot is added per section, and dots with an index below studyIndex are checked.
            // For example, sectionNum 5 and studyIndex 2 give checked dots at 0 and 1 and
            // unchecked ones at 2, 3 and 4. A sectionNum of 0 leaves the row empty.
            for (int i = 0; i < entity.sectionNum; i++) {
                ImageView ivPoint = new ImageView(mContext);
                if (i <= entity.studyIndex - 1) {
                    ivPoint.setImageResource(R.drawable.ic_checked_lecture);
                } else {
                    ivPoint.setImageResource(R.drawable.ic_unchecked_lecture);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The right margin is read from the dp_6 dimension resource as whole pixels, so
                // the dots keep the same spacing across screen densities.
                params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                lineProgress.addView(ivPoint, params);
            }

        } else {
            name.setText(entity.name);
            lineProgress.setVisibility(View.GONE);
            watched_times.setVisibility(View.VISIBLE);
            // The view count is passed as a format argument into the translated look_time string
            // rather than appended.
            watched_times.setText(LocaleUtil.getTranslate(R.string.look_time, entity.viewTimes));
        }

    }
}
