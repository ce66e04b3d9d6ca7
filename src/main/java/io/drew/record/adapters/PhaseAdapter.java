/*
 * Binds each course phase to a card showing its title and age range, and highlights the card whose
 * adapter position equals the index passed to setChecked. Styling in convert runs in two passes.
 * The selection pass sets the background and text colors. The purchase and sale pass then sets the
 * status label and may override the text colors with gray. So a selected phase that is bought or
 * ended keeps the green background but shows gray text.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.RecordCourseInfo;

import java.util.List;

public class PhaseAdapter extends BaseQuickAdapter<RecordCourseInfo.PhaseListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * -1 matches no adapter position, since positions start at 0, so no card is highlighted until
     * setChecked is called.
     */
    private int checked = -1;

    public PhaseAdapter(Context mContext, int layoutId, List<RecordCourseInfo.PhaseListBean> list) {
        super(layoutId, list);
        this.mContext = mContext;
    }

    public void setChecked(int checked) {
        this.checked = checked;
        // A full refresh is needed so the previously highlighted card is rebound with the gray
        // background as well as the new one getting the green one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordCourseInfo.PhaseListBean item) {
        LinearLayout line_phase = helper.getView(R.id.line_phase);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView tv_buy_status = helper.getView(R.id.tv_buy_status);
        tv_title.setText(item.getPhase());
        tv_age.setText(LocaleUtil.getTranslate(R.string.age_range, item.getMinAge(), item.getMaxAge()));

        if (checked == helper.getAdapterPosition()) {
            line_phase.setBackground(mContext.getResources().getDrawable(R.drawable.shap_green_20));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.green_25D2B2));
            tv_age.setTextColor(mContext.getResources().getColor(R.color.green_25D2B2));
        } else {
            line_phase.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gray_20));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_age.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // The purchased check comes first, so a phase with isBuy 1 and saleStatus 2 shows the
        // bought label, not the ended one.
        if (item.getIsBuy() == 1) {
            tv_buy_status.setVisibility(View.VISIBLE);
            tv_buy_status.setText(LocaleUtil.getTranslate(R.string.buyed));
            tv_buy_status.setTextColor(Color.parseColor("#A25503"));
            tv_buy_status.setBackground(mContext.getResources().getDrawable(R.drawable.shap_bg_buyed));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_CDCDCD));
            tv_age.setTextColor(mContext.getResources().getColor(R.color.gray_CDCDCD));
        } else if (item.getSaleStatus() == 2) {
            tv_buy_status.setVisibility(View.VISIBLE);
            tv_buy_status.setText(LocaleUtil.getTranslate(R.string.over));
            tv_buy_status.setTextColor(Color.parseColor("#666666"));
            tv_buy_status.setBackground(mContext.getResources().getDrawable(R.drawable.shap_bg_end));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_CDCDCD));
            tv_age.setTextColor(mContext.getResources().getColor(R.color.gray_CDCDCD));
        } else {
            // INVISIBLE keeps the label's space in the layout, so titles line up with cards that
            // do show a label; the text colors are reset because recycled holders may carry gray
            // from an earlier item.
            tv_buy_status.setVisibility(View.INVISIBLE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_age.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
