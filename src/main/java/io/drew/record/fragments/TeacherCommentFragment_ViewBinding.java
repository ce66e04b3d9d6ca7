/*
 * Connects the views of the inflated layout to the fields of TeacherCommentFragment by id and
 * casts each one to its declared type. It also sends clicks on the two play icons and the back bar
 * to the fragment's single onClick. Each clickable view is kept in its own field so that unbind
 * can later detach its listener. Binding happens once in the constructor, and unbind reverses it
 * and may run only once.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class TeacherCommentFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that the click listeners and the cleanup can reach the fragment.
   */
  private TeacherCommentFragment target;

  private View view7f0901af;

  private View view7f0901ae;

  private View view7f0902f6;

  /**
   * Every lookup here is required: an id missing from the layout stops binding with the quoted
   * field description instead of leaving a null field.
   */
  public TeacherCommentFragment_ViewBinding(final TeacherCommentFragment target, View source) {
    this.target = target;

    // One local is reused for all three clickable views, and each is copied into its own field
    // before being reused.
    View view;
    target.iv_head_child = Utils.findRequiredViewAsType(source, R.id.iv_head_child, "field 'iv_head_child'", ImageView.class);
    target.tv_name_child = Utils.findRequiredViewAsType(source, R.id.tv_name_child, "field 'tv_name_child'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.line_des = Utils.findRequiredViewAsType(source, R.id.line_des, "field 'line_des'", LinearLayout.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_play_des, "field 'iv_play_des' and method 'onClick'");
    target.iv_play_des = Utils.castView(view, R.id.iv_play_des, "field 'iv_play_des'", ImageView.class);
    view7f0901af = view;
    // The debouncing listener ignores repeat clicks that come too quickly one after another, so a
    // double tap does not start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_head_des_child = Utils.findRequiredViewAsType(source, R.id.iv_head_des_child, "field 'iv_head_des_child'", ImageView.class);
    target.tv_des_name = Utils.findRequiredViewAsType(source, R.id.tv_des_name, "field 'tv_des_name'", TextView.class);
    target.line_comment = Utils.findRequiredViewAsType(source, R.id.line_comment, "field 'line_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_comment, "field 'iv_play_comment' and method 'onClick'");
    target.iv_play_comment = Utils.castView(view, R.id.iv_play_comment, "field 'iv_play_comment'", ImageView.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_time_comment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tv_time_comment'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    // The back bar has no field in the fragment; this reference exists only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherCommentFragment target = this.target;
    // A second call fails here because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above holds even if a later step
    // throws.
    this.target = null;

    target.iv_head_child = null;
    target.tv_name_child = null;
    target.tv_create_time = null;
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

    // Each listener is an inner object that refers to the fragment, so removing the listeners
    // stops the views from keeping it reachable.
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
