/*
 * Binds each home-page course to one item_home_course row. For each row, convert loads the cover
 * through GlideUtils and sets the name, a joined info line and the price text exactly as given.
 */
package io.drew.record.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.util.GlideUtils;

import java.util.List;

/**
 * Course rows of the home page: cover, name, lessons and ages, price.
 */
public class HomeCourseAdapter extends BaseQuickAdapter<HomeRecords.CourseBean, BaseViewHolder> {

    /**
     * The context passed in, kept only for the image loader.
     */
    private Context mContext;

    public HomeCourseAdapter(Context context, List<HomeRecords.CourseBean> data) {
        super(R.layout.item_home_course, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeRecords.CourseBean course) {
        GlideUtils.loadImg(mContext, course.coverImage, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_name, course.name);
        // Two translated strings are joined by two spaces. For example, lectureNum 12, minAge 4
        // and maxAge 8 fill the placeholders of total_lessons and age_range on one line.
        holder.setText(R.id.tv_info, LocaleUtil.getTranslate(R.string.total_lessons, course.lectureNum) + "  "
                + LocaleUtil.getTranslate(R.string.age_range, course.minAge, course.maxAge));
        holder.setText(R.id.tv_price, course.priceStr);
    }
}
