/*
 * Hosts one full-screen fragment chosen by a route string. launch packs the route and an optional
 * bundle into an intent, and initData reads them back. initView then builds the matching fragment,
 * hides the action bar and adds the fragment to the container layout. Most fragments receive the
 * whole extras bundle, including the route key itself.
 */
package io.drew.record.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.CertificateFragment;
import io.drew.record.fragments.ChangePhoneFragment;
import io.drew.record.fragments.CompleteInfoFragment;
import io.drew.record.fragments.LoginFragment;
import io.drew.record.fragments.ResetPasswordFragment;
import io.drew.record.fragments.SurePictureFragment;
import io.drew.record.fragments.TeacherCommentFragment;
import io.drew.record.fragments.WorkDressFragment;
import io.drew.record.fragments.WorkRecordFragment;
import io.drew.record.fragments_pad.CompleteInfoFragmentPad;
import io.drew.record.util.AppUtil;
import io.drew.record.view.MyLog;

public class FragmentsContainerActivity extends BaseActivity {
    /**
     * Intent extra key under which the route string travels.
     */
    public static final String FRAGMENT_ROUTE = "fragment_route";

    /**
     * Route values; the switch in initView maps each one to a fragment class.
     */
    public static final String FRAGMENT_CERTIFICATE = "certificate";
    public static final String FRAGMENT_COMPLETE_INFO = "completeInfo";
    public static final String FRAGMENT_CHANGE_PHONE = "changePhone";
    public static final String FRAGMENT_RESET_PSW = "resetPsw";

    public static final String FRAGMENT_TEACHER_COMMENT = "teacherComment";
    public static final String FRAGMENT_SURE_PICTURE = "surePicture";
    public static final String FRAGMENT_WORK_DRESS = "workDress";
    public static final String FRAGMENT_WORK_RECORD = "workRecord";

    public static final String FRAGMENT_LOGIN = "login";
    private String route;
    private Bundle bundle;
    private Fragment fragment;

    /**
     * bundle may be null, in which case only the route is sent.
     */
    public static void launch(Context context, String route, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentsContainerActivity.class);
        intent.putExtra(FRAGMENT_ROUTE, route);
        if (bundle != null) {
            // putExtras merges the bundle's keys beside the route, so a bundle key named
            // "fragment_route" would replace the route set just above.
            intent.putExtras(bundle);
        }
        MyLog.e("launch    intent=" + intent);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        MyLog.e("initData    intent=" + intent);
        route = intent.getStringExtra(FRAGMENT_ROUTE);
        // This is the full extras, so it holds the caller's values and the route key together.
        bundle = intent.getExtras();
    }

    @Override
    protected void initView() {
        MyLog.e("FragmentsContainerActivity=" + this);
        hideActionBar();

        switch (route) {
            case FragmentsContainerActivity.FRAGMENT_CERTIFICATE:
                fragment = new CertificateFragment(bundle);
                break;
            case FragmentsContainerActivity.FRAGMENT_CHANGE_PHONE:
                fragment = new ChangePhoneFragment(bundle);
                break;
            case FragmentsContainerActivity.FRAGMENT_COMPLETE_INFO:
                // Complete-info picks the tablet variant when AppUtil.isPad says so, and neither
                // variant receives the bundle.
                fragment = AppUtil.isPad(this) ? new CompleteInfoFragmentPad() : new CompleteInfoFragment();
                break;
            case FragmentsContainerActivity.FRAGMENT_RESET_PSW:
                // Reset password gets only the flag false, not the bundle.
                fragment = new ResetPasswordFragment(false);
                break;
            case FragmentsContainerActivity.FRAGMENT_TEACHER_COMMENT:
                fragment = new TeacherCommentFragment(bundle);
                break;
            case FragmentsContainerActivity.FRAGMENT_SURE_PICTURE:
                fragment = new SurePictureFragment(bundle);
                break;
            case FragmentsContainerActivity.FRAGMENT_WORK_RECORD:
                fragment = new WorkRecordFragment(bundle);
                break;
            case FragmentsContainerActivity.FRAGMENT_WORK_DRESS:
                // Work dress reads "path" and "hasNext" (default false) from the extras, and also
                // receives the whole bundle and the constant 4.
                fragment = new WorkDressFragment(bundle.getString("path"), bundle.getBoolean("hasNext", false), bundle, 4);
                break;
            case FragmentsContainerActivity.FRAGMENT_LOGIN:
                fragment = new LoginFragment(bundle);
                break;
        }

        // The fragment is added, not replaced, into frameLayout_container and committed right
        // away.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_container, fragment)
                .commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

}
