/*
 * Connects CompleteGenderFragment's layout to its fields and sends taps on the boy row, the girl
 * row, the Next button and the back control to that fragment's onClick, where the view id picks
 * the action. The constructor keeps the four clicked views so that unbind can detach their
 * listeners and clear every field it set.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CompleteGenderFragment_ViewBinding implements Unbinder {
  private CompleteGenderFragment target;

  /**
   * Held only for unbind. The title and the two checkmark images get no listener, so they are not
   * kept here.
   */
  private View view7f0901eb;

  private View view7f090205;

  private View view7f090095;

  private View view7f0902f6;

  public CompleteGenderFragment_ViewBinding(final CompleteGenderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the layout lacks the id or holds a different view type there, so all
    // seven ids used below must exist in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_boy, "field 'line_boy' and method 'onClick'");
    target.line_boy = Utils.castView(view, R.id.line_boy, "field 'line_boy'", RelativeLayout.class);
    view7f0901eb = view;
    // The listener is debounced, so a quick repeated tap is ignored and a single tap on a row
    // calls checkGender once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_checked_boy = Utils.findRequiredViewAsType(source, R.id.iv_checked_boy, "field 'iv_checked_boy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_girl, "field 'line_girl' and method 'onClick'");
    target.line_girl = Utils.castView(view, R.id.line_girl, "field 'line_girl'", RelativeLayout.class);
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_checked_girl = Utils.findRequiredViewAsType(source, R.id.iv_checked_girl, "field 'iv_checked_girl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control is bound to the click method only, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteGenderFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here. After unbind, the
    // fragment's bound view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line_boy = null;
    target.iv_checked_boy = null;
    target.line_girl = null;
    target.iv_checked_girl = null;
    target.btn_next = null;

    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
