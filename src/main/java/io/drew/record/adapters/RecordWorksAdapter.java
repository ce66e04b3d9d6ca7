/*
 * Binds a user's submitted works to cards with the work image, lecture name and creation date. A
 * card also shows a voice description block when there is a product voice. For the review it shows
 * either a review voice block or an empty-review block with an edit icon. LoadMoreModule adds
 * paging through the base adapter. The divider is hidden on the row at position getItemCount() -
 * 2.
 */
package io.drew.record.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.MyRecordWorks;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.TimeUtil;

import java.util.List;

public class RecordWorksAdapter extends BaseQuickAdapter<MyRecordWorks.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    public RecordWorksAdapter(Context mContext, int layoutId, List<MyRecordWorks.RecordsBean> list) {
        super(layoutId, list);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Passes straight to the base class, so payload-based partial binds behave exactly as in
        // BaseQuickAdapter.
        super.onBindViewHolder(holder,position,payloads);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecordWorks.RecordsBean item) {
        ImageView im_img = helper.getView(R.id.iv_img);
        ImageView edit = helper.getView(R.id.iv_edit);
        View line = helper.getView(R.id.line);
        RelativeLayout relay_des = helper.getView(R.id.relay_des);
        TextView tv_time_des = helper.getView(R.id.tv_time_des);
        RelativeLayout relay_comment = helper.getView(R.id.relay_comment);
        RelativeLayout relay_comment_empty = helper.getView(R.id.relay_comment_empty);
        TextView tv_time_comment = helper.getView(R.id.tv_time_comment);

        GlideUtils.loadImg(mContext, item.getProductImage(), im_img);
        // String.valueOf renders a null lecture name as the text null instead of failing.
        helper.setText(R.id.tv_workname,String.valueOf(item.getLectureName()));
        helper.setText(R.id.tv_time,LocaleUtil.getTranslate(R.string.create_date,item.getProductTime()));


        if (TextUtils.isEmpty(item.getProductVoice())) {
            relay_des.setVisibility(View.GONE);
        } else {
            relay_des.setVisibility(View.VISIBLE);
            // The seconds string is parsed and multiplied by 1000 to give milliseconds, so "75"
            // becomes 75000; a non-numeric or null value makes parseInt throw
            // NumberFormatException.
            tv_time_des.setText(TimeUtil.getVideoTime(Integer.parseInt(item.getProductVoiceSeconds()) * 1000));
        }

        // An empty review voice means there is no review yet. In that case the empty placeholder
        // and the edit icon are shown, and otherwise the review duration is shown and the edit
        // icon is hidden.
        if (TextUtils.isEmpty(item.getReviewVoice())) {
            relay_comment.setVisibility(View.GONE);
            relay_comment_empty.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        } else {
            relay_comment.setVisibility(View.VISIBLE);
            relay_comment_empty.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            // The same seconds-to-milliseconds conversion and parse rule as for the product voice
            // apply here.
            tv_time_comment.setText(TimeUtil.getVideoTime(Integer.parseInt(item.getReviewVoiceSeconds()) * 1000));
        }

        // Only one row hides its divider. For example, with getItemCount() at 6, only adapter
        // position 4 gets an invisible divider, and every other row resets it to visible so
        // recycled holders don't keep it hidden.
        if(helper.getAdapterPosition() == getItemCount()-2){
            line.setVisibility(View.INVISIBLE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

    }
}
