/*
 * Binds lecture entries to rows showing a cover, episode number, name and opening time, then
 * switches between an open and a locked look by isOpen. A value of 1 shows the view count with an
 * unmasked cover and no lock. Any other value shows the no-class text, a masked cover and a
 * visible lock icon.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.GlideUtils;
import io.drew.record.view.ResizableRoundImageView;

import java.util.List;

public class RecordLecturesAdapter extends BaseQuickAdapter<RecordCourseLecture, BaseViewHolder> {
    private Context mContext;

    public RecordLecturesAdapter(Context mContext, int layoutId, List<RecordCourseLecture> list) {
        super(layoutId, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordCourseLecture item) {
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_num = helper.getView(R.id.tv_num);
        ResizableRoundImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView iv_lock = helper.getView(R.id.iv_lock);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_watched_times = helper.getView(R.id.tv_watched_times);
        GlideUtils.loadImg(mContext, item.getIcon(), iv_cover);
        tv_num.setText(LocaleUtil.getTranslate(R.string.episode_0, item.getNo()));
        tv_name.setText(item.getName());
        // The opening time is joined directly onto the translated label with no separator, so any
        // spacing has to come from the label string itself.
        tv_start_time.setText(LocaleUtil.getTranslate(R.string.lecture_start_time) + item.getOpenTime());

        // Both branches set the text, mask and lock together, because a recycled holder would
        // otherwise keep the locked or open look of the item it showed before.
        if (item.getIsOpen() == 1) {
            tv_watched_times.setText(LocaleUtil.getTranslate(R.string.look_time, item.getViewTimes()));
            iv_cover.showMask(false);
            iv_lock.setVisibility(View.GONE);
        } else {
            tv_watched_times.setText(LocaleUtil.getTranslate(R.string.no_class));
            iv_cover.showMask(true);
            iv_lock.setVisibility(View.VISIBLE);
        }
    }
}
