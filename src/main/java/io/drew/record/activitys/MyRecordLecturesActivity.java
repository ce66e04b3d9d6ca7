/*
 * Lists the user's courses and opens the certificate of any course that has one. initData starts
 * the request and initView builds the list and its click handling. The response callback reads the
 * adapter field only when the answer arrives, so the adapter created in initView must exist by
 * then.
 */
package io.drew.record.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.MyCoursesAdapter;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.MyCourse;

import java.util.ArrayList;

/**
 * My lectures (the lesson list's certificates, mine's my lectures row): the signed-in user's
 * courses from the server, the empty view when there are none. A course with a certificate opens
 * it.
 */
public class MyRecordLecturesActivity extends BaseActivity {
    private MyCoursesAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void initData() {
        // Only a success handler is passed. The empty view is set in the same callback that hands
        // over the courses, so it cannot appear before the answer does.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getMyCourses()
                .enqueue(new BaseCallback<>(courses -> {
                    adapter.setEmptyView(R.layout.view_empty);
                    adapter.setNewData(courses);
                }));
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_lectures), true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new MyCoursesAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The position indexes the adapter's current data, the list last given to setNewData.
            MyCourse course = adapter.getData().get(position);
            // A graduationId of 0 or below means no certificate, and the tap does nothing. For
            // example, graduationId 7 opens the certificate screen with bundle key "id" set to 7.
            if (course.graduationId > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", course.graduationId);
                FragmentsContainerActivity.launch(this, FragmentsContainerActivity.FRAGMENT_CERTIFICATE, bundle);
            }
        });
    }
}
