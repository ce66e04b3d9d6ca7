package io.drew.record.activitys;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.AllLecturesFragment;
import io.drew.record.fragments.GalleryFragment;
import io.drew.record.fragments.HomeFragment;
import io.drew.record.fragments_pad.MineFragmentMain;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.UpdateHelper;
import io.drew.record.view.LottieTabView;

/**
 * The phone's home: four tabs (home, lessons, gallery, mine) over one container. A tab's fragment
 * is made the first time the tab is shown and hidden, not dropped, when another one is shown.
 */
public class HomeActivity extends BaseActivity {
    public static final int TAB_HOME = 0;
    public static final int TAB_RECORD = 1;
    public static final int TAB_GALLERY = 2;
    public static final int TAB_MINE = 3;

    LottieTabView lottie_tab_home;
    LottieTabView lottie_tab_record;
    LottieTabView lottie_tab_gallery;
    LottieTabView lottie_tab_mine;

    protected final Fragment[] tabFragments = new Fragment[4];
    protected int currentTab = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        showTab(TAB_HOME);
    }

    /**
     * The fragment of a tab; the pad overrides the gallery and the mine tab.
     */
    protected Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_RECORD:
                return new AllLecturesFragment();
            case TAB_GALLERY:
                return new GalleryFragment();
            default:
                return new MineFragmentMain();
        }
    }

    public void showTab(int tab) {
        LottieTabView[] tabViews = {lottie_tab_home, lottie_tab_record, lottie_tab_gallery, lottie_tab_mine};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            tabViews[i].setSelected(i == tab);
            if (i != tab && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
                tabFragments[i].setUserVisibleHint(false);
            }
        }
        if (tabFragments[tab] == null) {
            tabFragments[tab] = createTabFragment(tab);
            transaction.add(R.id.fram_home_container, tabFragments[tab]);
        } else {
            transaction.show(tabFragments[tab]);
        }
        // as a pager does for its pages: the tabs' lazy loads (the gallery's message count) run on
        // the visibility handed to them
        tabFragments[tab].setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lottie_tab_home:
                showTab(TAB_HOME);
                break;
            case R.id.lottie_tab_record:
                showTab(TAB_RECORD);
                break;
            case R.id.lottie_tab_gallery:
                showTab(TAB_GALLERY);
                break;
            case R.id.lottie_tab_mine:
                showTab(TAB_MINE);
                break;
        }
    }

    /**
     * Coming to the front: the update check the app makes by itself, and a Play update already
     * downloaded is offered to be installed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UpdateHelper.getInstance().checkUpdateSilent(this);
        UpdateHelper.getInstance().continueUpdateForGoogleInAppUpdate(this);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // 10026: the lesson list is empty and its button asks to go and buy on the home tab.
        if (event.getCode() == 10026) {
            showTab(TAB_HOME);
        }
    }
}
