/*
 * Shows a recorded course's detail page in a dialog fragment. It fetches the course by id and
 * fills the header, price, tags, intro WebView, catalog, reviews and order button from the reply.
 * A tab strip and the scroll view drive each other: picking a tab scrolls to its section, and
 * scrolling selects a tab through refreshContent2NavigationFlag. The order button opens a phase
 * picker at the bottom right. Picking a phase replaces courseId and fetches the page again. Buying
 * a phase that is on sale opens SureOrderFragment.
 */
package io.drew.record.fragments_pad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lihang.ShadowLayout;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.adapters.PhaseAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.logic.CustomerMan;
import io.drew.record.logic.channel.ChannelMan;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.RecordCourseInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.GridSpaceItemDecoration;
import io.drew.record.util.RichHtmlUtil;
import io.drew.record.util.TagHelper;
import io.drew.record.view.MyLog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordCourseInfoFragment extends BaseDialogFragment {
    @BindView(R.id.tab)
    protected CommonTabLayout tab;
    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;
    @BindView(R.id.iv_lecture)
    protected ImageView iv_lecture;
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_lectureTime)
    protected TextView tv_lectureTime;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_ages)
    protected TextView tv_ages;
    @BindView(R.id.tv_price_new)
    protected TextView tv_price_new;
    @BindView(R.id.tv_price_old)
    protected TextView tv_price_old;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;
    @BindView(R.id.tv_collect)
    protected TextView tv_collect;
    @BindView(R.id.tv_learn)
    protected TextView tv_learn;
    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.tv_comments)
    protected TextView tv_comments;
    @BindView(R.id.tv_menu)
    protected TextView tv_menu;
    @BindView(R.id.bgshadow)
    protected ShadowLayout bgshadow;
    @BindView(R.id.relay_back2)
    protected RelativeLayout relay_back2;
    @BindView(R.id.relay_top2)
    protected RelativeLayout line_top2;
    @BindView(R.id.relay_head)
    protected RelativeLayout relay_head;
    @BindView(R.id.line_tab)
    protected LinearLayout line_tab;
    @BindView(R.id.relay_content)
    protected RelativeLayout relay_content;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    @BindView(R.id.tv_seeForever)
    protected TextView tv_seeForever;
    @BindView(R.id.tv_hadCourseWare)
    protected TextView tv_hadCourseWare;
    @BindView(R.id.line_tags)
    protected LinearLayout line_tags;
    @BindView(R.id.btn_order)
    protected Button btn_order;
    @BindView(R.id.line_price)
    View line_price;
    @BindView(R.id.realy_share)
    protected RelativeLayout realy_share;

    @BindView(R.id.btn_share)
    protected ImageView btn_share;
    @BindView(R.id.buylayout)
    View buylayout;

    private int statusBarHeight;
    private int screenHeight;
    /**
     * Offset added to each section's top when scrolling to it or matching a scroll position. The
     * scroll listener sets it to the head height minus the action bar and tab bar heights, so it
     * stays 0 until the first scroll event.
     */
    private int height;

    /**
     * Returned as the screen type. A value of 2 hides the shadow, zeroes the content's left margin
     * and halves the phase dialog's width; the one-argument and no-argument constructors leave it
     * 0.
     */
    private int type;
    /**
     * Id sent to the course-info and collect requests; checkedPhase overwrites it with the id of
     * the picked phase.
     */
    private String courseId;

    /**
     * Latest course reply, null until a fetch succeeds; btn_order checks it before opening the
     * phase dialog.
     */
    private RecordCourseInfo recordCourseInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_record_courseinfo;
    }

    public RecordCourseInfoFragment() {
    }

    public RecordCourseInfoFragment(int type, String id) {
        this.type = type;
        this.courseId = id;
    }

    public RecordCourseInfoFragment(String id) {
        this.courseId = id;
    }

    @Override
    protected int getScreenType() {
        return type;
    }

    @Override
    protected void initData() {
        // The cast needs mContext to be an Activity, otherwise a ClassCastException is thrown
        // here.
        screenHeight = AppUtil.getScreenHeight((Activity) mContext);
        statusBarHeight = AppUtil.getStatusBarHeight(mContext);
        getDataInfo();
    }

    /**
     * Sends an asynchronous request for courseId and fills the page on success. It is called once
     * from initData and again on each phase pick, so a later reply overwrites the fields of an
     * earlier one.
     */
    private void getDataInfo() {
        // String concatenation turns a null courseId into the text "null" instead of throwing.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getRecordCourseInfo(courseId + "").enqueue(new BaseCallback<>(data -> {
                // A null response, or one that arrives after the page was closed, leaves every
                // view as it was.
                if (data != null && isAdded()) {
                    recordCourseInfo = data;
                    GlideUtils.loadImg(mContext, data.getCoverImage(), iv_lecture);
                    tv_lectureName.setText(data.getName());
                    // Each translated string gets the reply's values as format arguments, such as
                    // the lesson count or the minimum and maximum age.
                    tv_lectureTime.setText(LocaleUtil.getTranslate(R.string.total_lessons, data.getLectureNum()));
                    title.setText(data.getName());
                    tv_ages.setText(LocaleUtil.getTranslate(R.string.age_range, data.getMinAge(), data.getMaxAge()));
                    tv_price_new.setText("¥" + data.getPriceStr());
                    tv_price_old.setText(LocaleUtil.getTranslate(R.string.ori_price, data.getOriginalPriceStr()));
                    tv_learn.setText(LocaleUtil.getTranslate(R.string.people_have_signed, data.getBuyNum()));

                    // Only the value 1 counts as collected; any other value shows the plain icon.
                    if (data.getIsCollect() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_lecture_collectioned);
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_collection_lecture);
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }

                    if (data.getHadCourseWare() == 1) {
                        tv_hadCourseWare.setVisibility(View.VISIBLE);
                    } else {
                        tv_hadCourseWare.setVisibility(View.GONE);
                    }
                    if (data.getSeeForever() == 1) {
                        tv_seeForever.setVisibility(View.VISIBLE);
                    } else {
                        tv_seeForever.setVisibility(View.GONE);
                    }

                    // Empty intro, catalog or review text leaves that view unchanged, so after a
                    // phase switch it keeps the previous course's content.
                    if (!TextUtils.isEmpty(data.getIntroduction())) {
                        webView.loadDataWithBaseURL(null, data.getIntroduction(), "text/html", "utf-8", null);
                    }
                    if (!TextUtils.isEmpty(data.getCatalog())) {
                        new RichHtmlUtil(tv_menu, data.getCatalog());
                    }
                    if (!TextUtils.isEmpty(data.getEvaluation())) {
                        new RichHtmlUtil(tv_comments, data.getEvaluation());
                    }
                    // A bought course gets a gray button with the bought label, and its visibility
                    // is left as it was. Otherwise the button is made visible and styled by sale
                    // status: 0 gray with the start time before the begin-sell text, 1 orange
                    // buy-now, 2 gray over. Any other status leaves the button's text and
                    // background unchanged.
                    if (data.getIsBuy() == 1) {
                        btn_order.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_gray_30));
                        btn_order.setText(LocaleUtil.getTranslate(R.string.buyed));
                    } else {
                        btn_order.setVisibility(View.VISIBLE);
                        switch (data.getSaleStatus()) {
                            case 0:
                                btn_order.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_gray_30));
                                btn_order.setText(data.getStartSaleTime() + LocaleUtil.getTranslate(R.string.begin_sell));
                                break;
                            case 1:
                                btn_order.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_orange_30));
                                btn_order.setText(LocaleUtil.getTranslate(R.string.buy_now));
                                break;
                            case 2:
                                btn_order.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_gray_30));
                                btn_order.setText(LocaleUtil.getTranslate(R.string.over));
                                break;
                        }
                    }


                }
        }, e -> {
            // Every failure is logged. Only an error message equal to the translated
            // course-not-exists text closes the page; other errors leave it open.
            MyLog.e("课程详情获取失败" + e.getMessage());
            if (LocaleUtil.getTranslate(R.string.course_not_exists).equals(e.getMessage())) {
                dismiss();
            }
        }));
    }

    @Override
    protected void initView() {
        // Type 2 removes the shadow and the content's left margin by editing its current layout
        // params object in place.
        if (type == 2) {
            if (bgshadow != null) bgshadow.setShadowHidden(true);
            if (relay_content != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) relay_content.getLayoutParams();
                lp.leftMargin = 0;
            }
        }
        // This listener sends relay_back2 clicks to the same onClick, which closes the page.
        relay_back2.setOnClickListener(this :: onClick);

        // The tab bar starts hidden; the scroll listener shows it once the back button has
        // scrolled far enough above the screen.
        line_tab.setVisibility(View.GONE);

        // Builds one text-only tab per title, with 0 for both icons; finalI captures the index for
        // the anonymous class.
        for (int i = 0; i < titles.length; i++) {
            int finalI = i;
            CustomTabEntity customTabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            tabs.add(customTabEntity);
        }

        tab.setTabData(tabs);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears tagFlag. The scroll listener sets it back to true at the start of its
                // next call, before it picks a tab.
                tagFlag = false;
                switch (position) {
                    case 0:
                        // Each tab scrolls so its section's top plus the head offset sits at the
                        // top of the scroll view.
                        scrollView.scrollTo(0, webView.getTop() + height);
                        break;
                    case 1:
                        scrollView.scrollTo(0, tv_menu.getTop() + height);
                        break;
                    case 2:
                        scrollView.scrollTo(0, tv_comments.getTop() + height);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Recomputed on every scroll, so layout changes in the head are picked up.
                height = relay_head.getHeight() - relay_actionbar.getHeight() - line_tab.getHeight();
                tagFlag = true;
                int[] location1 = new int[2];
                int[] location2 = new int[2];
                int[] location3 = new int[2];
                int[] location4 = new int[2];
                int[] location5 = new int[2];
                //获取在整个窗口的绝对坐标
                relay_back2.getLocationOnScreen(location1);
                webView.getLocationOnScreen(location2);
                tv_menu.getLocationOnScreen(location3);
                tv_comments.getLocationOnScreen(location4);
                line_tab.getLocationOnScreen(location5);
                // The back button's screen y must be below minus its own height. With a height of
                // 100 px, y = -120 shows the action bar and tab bar, and y = -80 hides them.
                if (location1[1] < -relay_back2.getHeight()) {
                    relay_actionbar.setVisibility(View.VISIBLE);
                    line_tab.setVisibility(View.VISIBLE);
                } else {
                    relay_actionbar.setVisibility(View.GONE);
                    line_tab.setVisibility(View.GONE);
                }


                // Checks run from the lowest section upward. With height 200, tv_menu top 1500 and
                // tv_comments top 3000: scrollY 3300 gives 2, 1800 gives 1 (1700 or more, under
                // 3200), and 500 gives 0.
                if (scrollY >= tv_comments.getTop() + height) {
                    refreshContent2NavigationFlag(2);
                } else if (scrollY >= tv_menu.getTop() + height) {
                    refreshContent2NavigationFlag(1);
                } else {
                    refreshContent2NavigationFlag(0);
                }
            }
        });

        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
            line_price.setVisibility(View.GONE);//谷歌渠道无定价
            buylayout.setVisibility(View.GONE);//谷歌渠道无购买
        }
    }

    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private String[] titles = {LocaleUtil.getTranslate(R.string.lecture_intro), LocaleUtil.getTranslate(R.string.lecture_index),
            LocaleUtil.getTranslate(R.string.student_coment)};

    /**
     * True while scroll events are allowed to move the tab selection.
     */
    private boolean tagFlag = false;
    private int lastTagIndex = 0;

    /**
     * Set once the tab for the current index has been applied, and cleared when the index changes.
     */
    private boolean content2NavigateFlagInnerLock = false;

    /**
     * Calls setCurrentTab at most once per change of section index. Reporting index 1 three times
     * in a row sets the tab on the first call and skips the next two. Since lastTagIndex starts at
     * 0 with the lock clear, the first call with 0 still applies.
     */
    private void refreshContent2NavigationFlag(int index) {
        if (lastTagIndex != index) {
            content2NavigateFlagInnerLock = false;
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            if (tagFlag) tab.setCurrentTab(index);
        }
        lastTagIndex = index;
    }

    @OnClick({R.id.tv_collect, R.id.tv_ask, R.id.relay_back, R.id.relay_back2, R.id.btn_order, R.id.btn_share, R.id.realy_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect:
                // The JSON body carries courseId as itemId and the fixed item type "ai".
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.format("{\"itemId\": \"%s\",\"itemType\": \"%s\"}", courseId, "ai"));
                RetrofitManager.instance().getService(Global.API_URL, AppService.class).collect(body)
                        .enqueue(new BaseCallback<>(data -> {
                        // The reply "collect" means the course is now collected. Any other string
                        // shows the uncollected icon. A page already closed shows nothing.
                        if (!isAdded()) {
                            return;
                        }
                        if (data.equals("collect")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_lecture_collectioned);
                            tv_collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_collection_lecture);
                            tv_collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                }, e -> {
                    MyLog.e("课程收藏失败" + e.getMessage());
                }));
                break;
            case R.id.btn_order:
                // Without authInfo the user is sent to login. Otherwise a buy event is logged, and
                // the phase dialog opens only if a reply with a non-empty phase list has arrived;
                // in every other case nothing more happens.
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                } else {
                    TagHelper.getInstance().submitEvent("btn_buy", "course_page");
                    if (recordCourseInfo != null && recordCourseInfo.getPhaseList() != null && recordCourseInfo.getPhaseList().size() > 0)
                        showPhaseDialog();
                }
                break;
            case R.id.tv_ask:
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                } else {
                    CustomerMan.getInstance().gotoCustomUI();
                }
                break;
            case R.id.btn_share:
            case R.id.realy_share:
                // Share only shows a short toast with the text "share".
                ToastManager.showDiyShort("share");
                break;
            case R.id.relay_back:
            case R.id.relay_back2:
                dismiss();
                break;
        }
    }

    /**
     * Set by checkedPhase and cleared each time the dialog opens, so buy demands a pick made in
     * this dialog.
     */
    private RecordCourseInfo.PhaseListBean checkedBean = null;//选中的期数

    private void showPhaseDialog() {
        checkedBean = null;
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_phase, null);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        RecyclerView recycle_view = view.findViewById(R.id.recycle_view);
        // Three-column grid with 10 dp horizontal and vertical gaps between phase cells.
        recycle_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycle_view.addItemDecoration(new GridSpaceItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_10)));
        PhaseAdapter phaseAdapter = new PhaseAdapter(mContext, R.layout.item_phase, recordCourseInfo.getPhaseList());
        recycle_view.setAdapter(phaseAdapter);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_buy = view.findViewById(R.id.tv_buy);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy needs a picked phase. It opens an order only for a phase that is unbought
                // with sale status 1. It copies that phase's id into recordCourseInfo, passes the
                // checkedPhase index, then closes the dialog. Any other phase does nothing on
                // click.
                if (checkedBean == null) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.choose_lecture_level));
                    return;
                } else if (checkedBean.getIsBuy() == 0 && checkedBean.getSaleStatus() == 1) {
                    recordCourseInfo.setId(checkedBean.getId());
                    SureOrderFragment sureOrderFragment = new SureOrderFragment(recordCourseInfo, checkedPhase);
                    sureOrderFragment.show(getParentFragmentManager(), "sureOrder");
                    dialog.dismiss();
                }
            }
        });
        phaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                checkedPhase(phaseAdapter, position, tv_price, tv_time, tv_buy);
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // The dialog sits at the bottom right with no vertical offset.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        // Width is computed in whole pixels with multiplication before division. With a 2000 px
        // screen, 44 dp = 88 px and 5 dp = 10 px: type 2 gives 1912 / 2 - 10 = 946, and other
        // types give 1912 * 2 / 5 + 10 = 764 + 10 = 774.
        if (type == 2) {
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_44)) / 2
                    - getResources().getDimensionPixelSize(R.dimen.dp_5);
        } else {
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_44)) * 2 / 5
                    + getResources().getDimensionPixelSize(R.dimen.dp_5);
        }
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Runs after show to preselect the phase matching courseId. That preselection also
        // refetches the page through checkedPhase.
        checkedPhase(phaseAdapter, getCurrentPhaseIndex(), tv_price, tv_time, tv_buy);
    }

    /**
     * Linear search of the phase list for the id equal to courseId. With no match it returns 0,
     * the first phase.
     */
    private int getCurrentPhaseIndex() {
        int currentIndex = 0;
        for (int i = 0; i < recordCourseInfo.getPhaseList().size(); ++i) {
            if (recordCourseInfo.getPhaseList().get(i).getId().equals(courseId)) {
                currentIndex = i;
                break;
            }
        }
        return currentIndex;
    }

    /**
     * Grid position of the last picked phase, passed to SureOrderFragment.
     */
    private int checkedPhase = 0;//选中期数

    /**
     * Marks the cell at position in the adapter and shows that phase's price, start time and buy
     * button state, using the same status rules as btn_order. It then stores the phase, switches
     * courseId to its id and refetches, so the page behind the dialog shows the picked phase. Each
     * tap issues one new request.
     */
    private void checkedPhase(PhaseAdapter phaseAdapter, int position, TextView tv_price, TextView tv_time, TextView tv_buy) {
        RecordCourseInfo.PhaseListBean bean = phaseAdapter.getItem(position);
        phaseAdapter.setChecked(position);
        tv_price.setText("¥" + bean.getPriceStr());
        tv_time.setText(LocaleUtil.getTranslate(R.string.start_lecture_time, bean.getStartLearningTime()));
        if (bean.getIsBuy() == 1) {
            tv_buy.setText(LocaleUtil.getTranslate(R.string.buyed));
            tv_buy.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_orange20_30));
        } else {
            switch (bean.getSaleStatus()) {
                case 0:
                    tv_buy.setText(bean.getStartSaleTime() + LocaleUtil.getTranslate(R.string.begin_sell));
                    tv_buy.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_gray_30));
                    break;
                case 1:
                    tv_buy.setText(LocaleUtil.getTranslate(R.string.buy_now));
                    tv_buy.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_orange_30));
                    break;
                case 2:
                    tv_buy.setText(LocaleUtil.getTranslate(R.string.over));
                    tv_buy.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_gray_30));
                    break;
            }
        }
        checkedBean = bean;
        // From here on, collect and later fetches use the picked phase's id.
        courseId = checkedBean.getId();
        checkedPhase = position;
        getDataInfo();
    }

}
