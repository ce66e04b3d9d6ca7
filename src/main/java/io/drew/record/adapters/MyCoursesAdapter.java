/*
 * Binds each MyCourse to an item_my_list row: a title, and an info line built from translated
 * strings and the course's counts.
 */
package io.drew.record.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.service.bean.response.MyCourse;

import java.util.List;

/**
 * Rows of my courses: name, then phase and the lectures done of all.
 */
public class MyCoursesAdapter extends BaseQuickAdapter<MyCourse, BaseViewHolder> {

    public MyCoursesAdapter(List<MyCourse> data) {
        super(R.layout.item_my_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCourse course) {
        holder.setText(R.id.tv_title, course.name);
        // The phase is appended directly after the lecture_level2 text, with no space. Then come
        // two spaces and lesson_lectures_done, filled with the lectures done and the total, for
        // example 3 and 10.
        holder.setText(R.id.tv_info, LocaleUtil.getTranslate(R.string.lecture_level2) + course.phase + "  "
                + LocaleUtil.getTranslate(R.string.lesson_lectures_done, course.doneLectures, course.lectureNum));
    }
}
