/*
 * Hosts an ArticlesFragment in its container and passes its own visibility hint down to it. The
 * add-article button opens ArticleEditActivity and sends users without authInfo to login first.
 */
package io.drew.record.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.ArticleEditActivity;
import io.drew.record.base.BaseFragment;

public class GalleryFragment extends BaseFragment {

    @BindView(R.id.btn_add_article)
    protected TextView btn_add_article;
    private ArticlesFragment articlesFragment;

    @Override
    protected void initData() {
        // Created in initData and later used by initView; setUserVisibleHint checks for null
        // because a hint can arrive before this runs.
        articlesFragment = new ArticlesFragment();
    }

    @Override
    protected void initView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds.
        transaction.replace(R.id.fram_container, articlesFragment);
        // the visibility the home hands this tab goes on to ArticlesFragment once it is in place
        transaction.runOnCommit(() -> articlesFragment.setUserVisibleHint(getUserVisibleHint()));
        transaction.commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (articlesFragment != null) {
            articlesFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @OnClick({R.id.btn_add_article})
    public void onClick(View view) {
        // The login check comes before the id check, so any click without authInfo goes to login.
        if (EduApplication.instance.authInfo == null) {
            goLogin();
            return;
        }
        int vid = view.getId();
        if (vid == R.id.btn_add_article) {
            startActivity(new Intent(context, ArticleEditActivity.class));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gallery;
    }


}
