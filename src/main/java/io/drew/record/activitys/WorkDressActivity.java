package io.drew.record.activitys;

import android.app.Activity;
import android.content.Intent;

import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.WorkDressFragment;
import io.drew.record.model.MessageEvent;

/**
 * Hosts WorkDressFragment for the picture in extra "path" ("hasNext" and the lecture's keys go
 * on to the fragment). The framed picture is the result, extra "path": the fragment sets it on a
 * phone; on a pad it posts it as event 10014 and this screen hands it back. A handed-in work
 * (10023) closes it.
 */
public class WorkDressActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        Intent intent = getIntent();
        WorkDressFragment fragment = new WorkDressFragment(intent.getStringExtra("path"), intent.getBooleanExtra("hasNext", false), intent.getExtras(), 4);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_container, fragment)
                .commit();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 10014:
                Intent data = new Intent();
                data.putExtra("path", event.getMessage());
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case 10023:
                finish();
                break;
        }
    }
}
