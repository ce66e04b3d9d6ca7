/*
 * Connects ReportFragment's protected view fields to the views of a given root and clears them
 * again later. The constructor looks up each required id, assigns the field, and attaches click
 * listeners on the two play buttons that forward to target.onClick. unbind may run once: it nulls
 * every field, detaches those listeners and keeps the clickable views only until then. A second
 * call throws.
 */
package io.drew.record.fragments_pad;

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

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Holds the iv_play_des view so that unbind can remove its click listener.
   */
  private View view2131296687;

  /**
   * Holds the iv_play_comment view for the same reason.
   */
  private View view2131296686;

  /**
   * source is the root that contains all the ids. Each assignment writes directly into the
   * fragment's fields, which only works because they are visible within the package rather than
   * private.
   */
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.line_des = Utils.findRequiredViewAsType(source, R.id.line_des, "field 'line_des'", LinearLayout.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    // For the two clickable views, lookup and cast are separate steps, so the same view can be
    // stored for unbind and given a listener. The description string names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_play_des, "field 'iv_play_des' and method 'onClick'");
    target.iv_play_des = Utils.castView(view, R.id.iv_play_des, "field 'iv_play_des'", ImageView.class);
    view2131296687 = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick passes the clicked view
    // to ReportFragment.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_head_des_child = Utils.findRequiredViewAsType(source, R.id.iv_head_des_child, "field 'iv_head_des_child'", ImageView.class);
    target.tv_des_name = Utils.findRequiredViewAsType(source, R.id.tv_des_name, "field 'tv_des_name'", TextView.class);
    target.line_comment = Utils.findRequiredViewAsType(source, R.id.line_comment, "field 'line_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_comment, "field 'iv_play_comment' and method 'onClick'");
    target.iv_play_comment = Utils.castView(view, R.id.iv_play_comment, "field 'iv_play_comment'", ImageView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_time_comment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tv_time_comment'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    target.teachingGoal1 = Utils.findRequiredViewAsType(source, R.id.teachingGoal1, "field 'teachingGoal1'", TextView.class);
    target.teachingGoal2 = Utils.findRequiredViewAsType(source, R.id.teachingGoal2, "field 'teachingGoal2'", TextView.class);
    target.teachingGoal3 = Utils.findRequiredViewAsType(source, R.id.teachingGoal3, "field 'teachingGoal3'", TextView.class);
    target.btn_img_create = Utils.findRequiredViewAsType(source, R.id.btn_img_create, "field 'btn_img_create'", Button.class);
    target.relay_content = Utils.findRequiredViewAsType(source, R.id.relay_content, "field 'relay_content'", RelativeLayout.class);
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
    ReportFragment target = this.target;
    // The target is read into a local and the field is nulled before the fields are cleared, so
    // any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be garbage collected while the
    // fragment object itself still exists.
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
    target.relay_actionbar = null;
    target.tv_create_time = null;
    target.tv_child_name = null;
    target.tv_des = null;
    target.tv_num_lectures = null;
    target.tv_num_products = null;
    target.tv_num_days = null;
    target.iv_head = null;

    // The listeners are removed because each anonymous listener holds a reference to target.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
