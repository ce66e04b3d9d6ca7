/*
 * Connects ReportActivity's annotated fields to views in its layout. The constructor looks up each
 * id under a root view, casts the view to the field's type and assigns it, then wires both play
 * buttons to the activity's onClick. unbind reverses this by nulling every field and detaching
 * those two click listeners, and it may run only once. Every lookup is required, so a layout
 * missing any of these ids fails during construction instead of leaving a null field.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;
import io.drew.record.view.ListenedScrollView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Only the two play buttons are kept, because they are the only views this class gives listeners
   * that unbind must remove.
   */
  private View viewPlayDes;

  private View viewPlayComment;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // With only the activity given, lookups search its window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.line_des = Utils.findRequiredViewAsType(source, R.id.line_des, "field 'line_des'", LinearLayout.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    // The view is fetched and cast in two steps because the same instance is also needed for the
    // click listener. The description text names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_play_des, "field 'iv_play_des' and method 'onClick'");
    target.iv_play_des = Utils.castView(view, R.id.iv_play_des, "field 'iv_play_des'", ImageView.class);
    viewPlayDes = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the clicked view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_head_des_child = Utils.findRequiredViewAsType(source, R.id.iv_head_des_child, "field 'iv_head_des_child'", ImageView.class);
    target.tv_des_name = Utils.findRequiredViewAsType(source, R.id.tv_des_name, "field 'tv_des_name'", TextView.class);
    target.line_comment = Utils.findRequiredViewAsType(source, R.id.line_comment, "field 'line_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_comment, "field 'iv_play_comment' and method 'onClick'");
    target.iv_play_comment = Utils.castView(view, R.id.iv_play_comment, "field 'iv_play_comment'", ImageView.class);
    viewPlayComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_time_comment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tv_time_comment'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    target.teachingGoal1 = Utils.findRequiredViewAsType(source, R.id.teachingGoal1, "field 'teachingGoal1'", TextView.class);
    target.teachingGoal2 = Utils.findRequiredViewAsType(source, R.id.teachingGoal2, "field 'teachingGoal2'", TextView.class);
    target.teachingGoal3 = Utils.findRequiredViewAsType(source, R.id.teachingGoal3, "field 'teachingGoal3'", TextView.class);
    // btn_img_create and iv_back are bound here without listeners; the activity attaches their
    // listeners itself in initView.
    target.btn_img_create = Utils.findRequiredViewAsType(source, R.id.btn_img_create, "field 'btn_img_create'", Button.class);
    target.relay_content = Utils.findRequiredViewAsType(source, R.id.relay_content, "field 'relay_content'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_num_lectures = Utils.findRequiredViewAsType(source, R.id.tv_num_lectures, "field 'tv_num_lectures'", TextView.class);
    target.tv_num_products = Utils.findRequiredViewAsType(source, R.id.tv_num_products, "field 'tv_num_products'", TextView.class);
    target.tv_num_days = Utils.findRequiredViewAsType(source, R.id.tv_num_days, "field 'tv_num_days'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.title = null;
    target.tv_title = null;
    target.iv_product = null;
    target.line_des = null;
    target.tv_time_des = null;
    target.iv_play_des = null;
    target.iv_head_des_child = null;
    target.tv_des_name = null;
    target.line_comment = null;
    target.iv_play_comment = null;
    target.tv_time_comment = null;
    target.tv_wait = null;
    target.teachingGoal1 = null;
    target.teachingGoal2 = null;
    target.teachingGoal3 = null;
    target.btn_img_create = null;
    target.relay_content = null;
    target.scrollView = null;
    target.relay_actionbar = null;
    target.tv_create_time = null;
    target.tv_child_name = null;
    target.tv_des = null;
    target.tv_num_lectures = null;
    target.tv_num_products = null;
    target.tv_num_days = null;
    target.iv_head = null;

    // Detaching the listeners drops their reference to the activity, which they hold through the
    // captured target.
    viewPlayDes.setOnClickListener(null);
    viewPlayDes = null;
    viewPlayComment.setOnClickListener(null);
    viewPlayComment = null;
  }
}
