/*
 * ButterKnife binder for CompleteHeadFragment: the constructor finds the required views in source,
 * assigns them to the target's fields and routes clicks on the three clickable views to
 * target.onClick through debouncing listeners. unbind undoes all of this, so it may run only once.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CompleteHeadFragment_ViewBinding implements Unbinder {
  private CompleteHeadFragment target;

  /**
   * Click views are kept so unbind can remove their listeners; relay_back and btn_finish get no
   * field in the target.
   */
  private View ivHeadView;

  private View relayBackView;

  private View btnFinishView;

  public CompleteHeadFragment_ViewBinding(final CompleteHeadFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", RelativeLayout.class);
    View view;
    // Lookup fails with an exception naming the field when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    relayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteHeadFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line_head = null;
    target.iv_head = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    relayBackView.setOnClickListener(null);
    relayBackView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
