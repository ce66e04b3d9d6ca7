/*
 * Displays a drawing loaded from a file path, lets the user frame it with a border and a
 * background picked from two horizontal lists, then passes the result on. initView loads the path
 * into mBitmap through Glide and sizes it once the container has been measured. Item clicks go
 * through checkBorder and checkBg, which store the index, set cleared to false and redraw with
 * showDressedImg. The tv_right click forwards the picture to a record screen when hasNext is true,
 * or otherwise returns it to the caller. While cleared is true the raw mBitmap is saved; otherwise
 * relay_shot is captured as an image. Pads use dialogs and EventBus, phones use activities.
 */
package io.drew.record.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lihang.ShadowLayout;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.adapters.BgAdapter;
import io.drew.record.adapters.BorderAdapter;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.FileUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.SpaceItemDecoration;
import io.drew.record.view.DrewGuide;
import io.drew.record.view.MyLog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkDressFragment extends BaseDialogFragment {
    @BindView(R.id.iv_container)
    protected ImageView iv_container;
    @BindView(R.id.relay_shot)
    protected RelativeLayout relay_shot;
    @BindView(R.id.iv_center)
    protected ImageView iv_center;
    @BindView(R.id.relay_img)
    protected RelativeLayout relay_img;
    @BindView(R.id.shadow)
    protected ShadowLayout shadow;
    @BindView(R.id.recycleView_border)
    protected RecyclerView recycleView_border;
    @BindView(R.id.recycleView_bg)
    protected RecyclerView recycleView_bg;
    @BindView(R.id.bar)
    protected RelativeLayout bar;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_right)
    protected TextView tv_right;
    @BindView(R.id.line_dress)
    protected LinearLayout line_dress;
    private BorderAdapter borderAdapter;
    private BgAdapter bgAdapter;
    private Bitmap mBitmap;
    /**
     * Index into borders. showDressedImg applies a border drawable only when this is above 0, so
     * index 0 means no border.
     */
    private int current_border_index = 0;
    /**
     * Index into bgs, with the same rule as current_border_index: 0 means no background image.
     */
    private int current_bg_index = 0;
    /**
     * Drawables in the same order as the border adapter's items, so a click position indexes
     * straight into this list.
     */
    private List<Integer> borders = Arrays.asList(R.drawable.border_work_empty, R.drawable.border_work_white, R.drawable.border_work_wood, R.drawable.border_work_gold, R.drawable.border_work_blue, R.drawable.border_work_black, R.drawable.border_work_pink, R.drawable.border_work_7, R.drawable.border_work_8, R.drawable.border_work_9, R.drawable.border_work_10, R.drawable.border_work_11, R.drawable.border_work_12);
    private List<Integer> bgs = Arrays.asList(R.drawable.bg_work_empty, R.drawable.bg_work_oriange, R.drawable.bg_work_white, R.drawable.bg_work_blue, R.drawable.bg_work_gray, R.drawable.bg_work_green, R.drawable.bg_work_pink, R.drawable.bg_work_7, R.drawable.bg_work_8, R.drawable.bg_work_9, R.drawable.bg_work_10, R.drawable.bg_work_11, R.drawable.bg_work_12);
    /**
     * True until any border or background item is clicked, even position 0. While it is true,
     * completion saves the raw mBitmap instead of capturing relay_shot.
     */
    private boolean cleared = true;
    /**
     * Angle used by rotateBitmap; only 90, 180 and 270 produce a rotated copy.
     */
    private int rotateRotationAngle = 90;

    private Bundle bundle;
    private String path;
    /**
     * Layout params of iv_center, resized in place by both show methods to fit the bitmap.
     */
    private FrameLayout.LayoutParams params;
    private int courseLectureId;
    private String lectureId;
    private Boolean hasNext;
    private String courseId;

    /**
     * hasNext must be non-null, because initView and onClick unbox it.
     */
    public WorkDressFragment(String path, Boolean hasNext, Bundle bundle, int screenType) {
        this.path = path;
        this.hasNext = hasNext;
        this.bundle = bundle;
        this.screenType = screenType;
    }

    /**
     * The initializer value 4 is assigned before the constructor body runs, so the screenType
     * passed to the constructor always replaces it.
     */
    private int screenType = 4;

    @Override
    protected int getScreenType() {
        return screenType;
    }

    @Override
    protected boolean isRegisterEventBus() {
        //平板时才注册eventbus
        return AppUtil.isPad(mContext);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Events with code 10023 close this dialog. Events arrive only on pads, since only there
        // is the bus registered.
        if (event.getCode() == 10023) {
            dismiss();
        }
    }

    @Override
    protected void initData() {
        // Without a bundle, courseLectureId stays 0 and lectureId and courseId stay null, and
        // these defaults are passed on to the next screen unchanged.
        if (bundle != null) {
            courseLectureId = bundle.getInt("courseLectureId");
            lectureId = bundle.getString("lectureId");
            courseId = bundle.getString("courseId");
        }
        // The cast requires iv_center to sit inside a FrameLayout. This same params object is
        // later changed in place to resize the image.
        params = (FrameLayout.LayoutParams) iv_center.getLayoutParams();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_dress;
    }

    @Override
    protected void initView() {
        // With a next step the button reads next step and the title keeps its layout state;
        // otherwise the title is shown and the button reads complete.
        if (hasNext) {
            tv_right.setText(LocaleUtil.getTranslate(R.string.next_step));
        } else {
            title.setText(LocaleUtil.getTranslate(R.string.decorate_painting));
            title.setVisibility(View.VISIBLE);
            tv_right.setText(LocaleUtil.getTranslate(R.string.complete));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recycleView_border.setLayoutManager(layoutManager);
        recycleView_bg.setLayoutManager(layoutManager2);
        borderAdapter = new BorderAdapter(mContext, R.layout.item_work_dress_border, borders);
        bgAdapter = new BgAdapter(mContext, R.layout.item_work_dress_bg, bgs);
        recycleView_border.setAdapter(borderAdapter);
        recycleView_bg.setAdapter(bgAdapter);
        recycleView_border.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
        recycleView_bg.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));

        // The click position serves as both the list index and the adapter selection, and the view
        // is redrawn at once.
        borderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkBorder(position, true);
            }
        });
        bgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkBg(position, true);
            }
        });

        // Loads the drawing at path as a Bitmap. Nothing is shown, and mBitmap stays null, until
        // this completes.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mBitmap = resource;
                        // Posted so the sizing runs after iv_container has been laid out. Before
                        // layout its width is 0 and the image would get zero size.
                        iv_container.post(new Runnable() {
                            @Override
                            public void run() {
                                showOriginalImg();
                            }
                        });
                    }
                });
    }

    //显示原图
    private void showOriginalImg() {
        // A null bitmap only shows an error toast and leaves the views as they were.
        if (mBitmap == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pickture_error_try));
            return;
        }
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        int widthPercent = 100;

        int width = 0;
        int height = 0;
        // The longer side is fitted to the container's width and the other side follows the aspect
        // ratio, rounded up. Example: with a container 1000 wide, a bitmap of 800x600 gives
        // 1000x750, and 600x800 gives height 1000 and width 750.
        if (bitmapWidth > bitmapHeight) {
            width = iv_container.getWidth() * widthPercent / 100;
            height = (int) Math.ceil((float) width * bitmapHeight / bitmapWidth);
        } else {
            height = iv_container.getWidth() * widthPercent / 100;
            width = (int) Math.ceil((float) height * bitmapWidth / bitmapHeight);
        }
        params.height = height;
        params.width = width;
        iv_center.setImageBitmap(mBitmap);
        // Removing a border background does not undo the padding it applied, so the padding is
        // reset explicitly.
        iv_center.setBackground(null);
        iv_center.setPadding(0, 0, 0, 0);
        // Resource id 0 removes the container's background image.
        iv_container.setImageResource(0);
        shadow.setShadowHidden(true);
    }

    //显示装饰后的画
    private void showDressedImg() {
        if (mBitmap == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pickture_error_try));
            return;
        }
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        int widthPercent = 100;
        // With both a border and a background chosen, the drawing shrinks to 70% so the background
        // shows around it. With a container 1000 wide and an 800x600 bitmap, that gives 700x525.
        if (current_bg_index > 0 && current_border_index > 0)
            widthPercent = 70;

        int width = 0;
        int height = 0;
        if (bitmapWidth > bitmapHeight) {
            width = iv_container.getWidth() * widthPercent / 100;
            height = (int) Math.ceil((float) width * bitmapHeight / bitmapWidth);
        } else {
            height = iv_container.getWidth() * widthPercent / 100;
            width = (int) Math.ceil((float) height * bitmapWidth / bitmapHeight);
        }
        params.height = height;
        params.width = width;

        iv_center.setImageBitmap(mBitmap);

        // The shadow shows only in the 70% case, that is, with both a border and a background.
        shadow.setShadowHidden(widthPercent != 70);

        if (current_border_index > 0) {
            // The border is drawn as iv_center's background. Android applies the drawable's own
            // padding to the view, which insets the bitmap inside the frame.
            iv_center.setBackground(getResources().getDrawable(borders.get(current_border_index)));
        } else {
            iv_center.setBackground(null);
            iv_center.setPadding(0, 0, 0, 0);

        }
        // The background image goes into iv_container, behind iv_center.
        if (current_bg_index > 0)
            iv_container.setImageResource(bgs.get(current_bg_index));
        else
            iv_container.setImageResource(0);


    }

    /**
     * Any click, including position 0, sets cleared to false, so the later save captures
     * relay_shot rather than the raw bitmap.
     */
    private void checkBg(int position, boolean need_show_center) {
        cleared = false;
        current_bg_index = position;
        bgAdapter.check(position);
        if (need_show_center)
            showDressedImg();
    }

    /**
     * Same steps as checkBg, applied to the border list and current_border_index.
     */
    private void checkBorder(int position, boolean need_show_center) {
        cleared = false;
        current_border_index = position;
        borderAdapter.check(position);
        if (need_show_center)
            showDressedImg();
    }

    private void clear() {
        if (current_border_index <= 0 && current_bg_index <= 0)
            return;
        cleared = true;
        current_bg_index = 0;
        current_border_index = 0;
        borderAdapter.check(0);
        bgAdapter.check(0);
        showOriginalImg();

    }


    @OnClick({R.id.relay_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // On a pad this screen is a dialog and is dismissed; on a phone its host activity is
            // finished.
            case R.id.relay_back: //返回
                if (AppUtil.isPad(mContext)) {
                    dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_right:
                if (hasNext) {
                    //跳转到作品保存和分享页面
                    if (cleared) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path_picture", FileUtils.saveBitmap(mContext, mBitmap));
                        bundle.putInt("courseLectureId", courseLectureId);
                        bundle.putString("lectureId", lectureId);
                        bundle.putString("courseId", courseId);
                        //如果是平板，显示一个fragment，如果是手机，直接打开activity去跳转下一页
                        if (AppUtil.isPad(mContext)) {
                            new WorkRecordFragment(bundle, 2).myShow(getChildFragmentManager(), "WorkRecordFragment");
                        } else {
                            FragmentsContainerActivity.launch(mContext, "workRecord", bundle);
                        }

                    } else {
                        // relay_shot holds the background, the bitmap and its border, and is
                        // captured as an image. The record screen opens only from the callback,
                        // once the file path exists.
                        ShotUtils.viewShot(relay_shot, new ShotUtils.ShotCallback() {
                            @Override
                            public void onShotComplete(String filePath, Bitmap bitmap) {
                                MyLog.e("完成装饰作品" + filePath);
                                Bundle bundle = new Bundle();
                                bundle.putString("path_picture", filePath);
                                bundle.putInt("courseLectureId", courseLectureId);
                                bundle.putString("lectureId", lectureId);
                                bundle.putString("courseId", courseId);
                                //如果是平板，显示一个fragment，如果是手机，直接打开activity去跳转下一页
                                if (AppUtil.isPad(mContext)) {
                                    new WorkRecordFragment(bundle, 2).myShow(getChildFragmentManager(), "WorkRecordFragment");
                                } else {
                                    FragmentsContainerActivity.launch(mContext, "workRecord", bundle);
                                }

                            }
                        });
                    }

                } else {
                    //返回到主activity 或者主界面
                    completeDress();
                }
                break;

        }
    }

    //完成装饰
    private void completeDress() {
        // Both branches deliver a file path. On a pad it goes out in a MessageEvent with code
        // 10014 posted on EventBus. On a phone it becomes the "path" extra of a RESULT_OK result
        // on the host activity, which is then finished.
        if (cleared) {
            //返回原图
            if (AppUtil.isPad(mContext)) {
                MessageEvent messageEvent = new MessageEvent(10014);
                messageEvent.setMessage(FileUtils.saveBitmap(mContext, mBitmap));
                EventBus.getDefault().post(messageEvent);
                dismiss();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("path", FileUtils.saveBitmap(mContext, mBitmap));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            // The capture completes through a callback, so the result is sent and the screen
            // closed only inside it.
            ShotUtils.viewShot(relay_shot, new ShotUtils.ShotCallback() {
                @Override
                public void onShotComplete(String filePath, Bitmap bitmap) {
                    MyLog.e("完成装饰作品" + filePath);
                    if (AppUtil.isPad(mContext)) {
                        MessageEvent messageEvent = new MessageEvent(10014);
                        messageEvent.setMessage(filePath);
                        EventBus.getDefault().post(messageEvent);
                        dismiss();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", filePath);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }
            });
        }
    }

    private void revolve() {
        if (mBitmap == null) {
            return;
        }
        mBitmap = rotateBitmap(mBitmap);
        if (current_bg_index >= 0)
            showDressedImg();
        else
            showOriginalImg();

    }

    /**
     * Returns a new ARGB_8888 copy of origin turned by rotateRotationAngle, with width and height
     * swapped for 90 and 270. Any other angle returns origin itself.
     */
    private Bitmap rotateBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateRotationAngle, width / 2f, height / 2f);
        float translateX = 0, translateY = 0;
        // Rotating about the centre leaves part of the image outside the new canvas, so a target
        // translation for the top-left corner is chosen for each angle.
        if (rotateRotationAngle == 90) {
            translateX = height;
            int temp = height;
            height = width;
            width = temp;
        } else if (rotateRotationAngle == 270) {
            translateY = width;
            int temp = height;
            height = width;
            width = temp;
        } else if (rotateRotationAngle == 180) {
            translateX = width;

            translateY = height;
        } else {
            return origin;
        }

        //对bitmap做微调，把旋转后的图平移回画布内
        float[] v = new float[9];
        matrix.getValues(v);
        float dx = v[Matrix.MTRANS_X];
        float dy = v[Matrix.MTRANS_Y];

        // Replaces the rotation's own translation with the target one. Example for 90 degrees on
        // 400x300: points map from (x,y) to (300-y, x), so corner (0,0) lands at (300,0) and
        // (400,300) at (0,400), filling a 300x400 canvas.
        matrix.postTranslate(translateX - dx, translateY - dy);

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(origin, matrix, paint);
        return newBitmap;
    }


    /**
     * Highlights the view after 500 ms and plays a sound when shown. On dismiss it chains to
     * showDressGuideView2 on tv_right.
     */
    private void showDressGuideView(View view) {
        final View target = view;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(target)
                        .setAlpha(150);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        AudioPlayer.getInstance().playSound(mContext, R.raw.guide_dress_border);

                    }

                    @Override
                    public void onDismiss() {
                        showDressGuideView2(tv_right);
                    }
                });
                builder.addComponent(new DrewGuide(3, getActivity(), target, 500));
                builder.createGuide().show(getActivity());
            }
        }, 500);
    }

    private void showDressGuideView2(View view) {
        final View target = view;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(target)
                        .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_30))
                        .setAlpha(150);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        AudioPlayer.getInstance().playSound(mContext, R.raw.guide_dress_next);

                    }

                    @Override
                    public void onDismiss() {
                        // Stores true under guide_dress_next once the second guide is dismissed.
                        MySharedPreferencesUtils.put(mContext, "guide_dress_next", true);
                    }
                });
                int padding = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                builder.addComponent(new DrewGuide(2, getActivity(), target, padding));
                builder.createGuide().show(getActivity());
            }
        }, 200);
    }
}
