package io.drew.record.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.service.bean.response.RecordCourseLecture;

import org.robolectric.Robolectric;

/**
 * What the lesson tests share: a lecture as the lesson list hands it on, and taps on list rows.
 */
final class Lessons {

    /**
     * The lecture as AllLecturesFragment builds it from a row of the lesson list.
     */
    static RecordCourseLecture lecture(int id, int isReview) {
        RecordCourseLecture lecture = new RecordCourseLecture();
        lecture.setId(String.valueOf(id));
        lecture.setName("lecture " + id);
        lecture.setCourseId("101");
        lecture.setLectureId("L" + id);
        lecture.setPhase("L1");
        lecture.setIsReview(isReview);
        return lecture;
    }

    /**
     * The phone's section list, opened as the lesson list opens it.
     */
    static RecordCourseClassActivity openSections(int id, int isReview) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lecture", lecture(id, isReview));
        Intent intent = new Intent().putExtras(bundle);
        return Robolectric.buildActivity(RecordCourseClassActivity.class, intent).setup().get();
    }

    static int rows(View root) {
        RecyclerView list = root.findViewById(io.drew.record.R.id.recycleView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Taps the row at position, laying the list out first so that the row exists.
     */
    static void tapRow(View root, int position) {
        row(root.findViewById(io.drew.record.R.id.recycleView), position).performClick();
    }

    /**
     * The row at position, laying the list out first so that the row exists.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Lessons() {
    }
}
