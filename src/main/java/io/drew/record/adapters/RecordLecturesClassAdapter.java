/*
 * Renders the ordered steps of a lesson, numbering each by its position, showing a passed or
 * unpassed icon, and deciding whether the step is unlocked. That unlock state is written back into
 * the item through setClickAble while the row is bound. Click handling that reads it therefore
 * only sees a value set for rows that have already been displayed. A change in one step's pass
 * state also changes the next step's lock, so both rows need rebinding.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.RecordCourseClass;
import io.drew.record.util.GlideUtils;

import java.util.List;

public class RecordLecturesClassAdapter extends BaseQuickAdapter<RecordCourseClass, BaseViewHolder> {
    private Context mContext;

    public RecordLecturesClassAdapter(Context mContext, int layoutId, List<RecordCourseClass> list) {
        super(layoutId, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordCourseClass item) {
        ImageView iv_statue = helper.getView(R.id.iv_status);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_name = helper.getView(R.id.tv_name);

        // Only isPass 1 counts as passed; any other value gets the unchecked icon.
        if (item.getIsPass() == 1) {
            iv_statue.setImageResource(R.drawable.ic_checked_green);
        } else {
            iv_statue.setImageResource(R.drawable.ic_uncheck);
        }

        int pos = helper.getAdapterPosition();

        // Numbering is one-based, so position 0 is shown as step 1.
        tv_num.setText(LocaleUtil.getTranslate(R.string.step_0, pos + 1));
        tv_name.setText(item.getTitle());

        // A step is clickable if it is passed, is the first one, or follows a passed step
        if (item.getIsPass() == 1) {
            GlideUtils.loadImg(mContext, item.getIcon(), iv_icon);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            item.setClickAble(true);
        } else if (pos == 0) {
            GlideUtils.loadImg(mContext, item.getIcon(), iv_icon);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            item.setClickAble(true);
        } else if (getData().get(pos - 1).getIsPass() == 1) {
            GlideUtils.loadImg(mContext, item.getIcon(), iv_icon);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            item.setClickAble(true);
        } else {
            // Locked steps use the alternate icon from getIcon1 and gray text instead of the
            // normal icon and black text.
            GlideUtils.loadImg(mContext, item.getIcon1(), iv_icon);
            tv_name.setTextColor(Color.parseColor("#CDCDCD"));
            item.setClickAble(false);
        }
    }
}
