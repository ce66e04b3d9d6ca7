/*
 * ButterKnife binder that assigns the required container view into CompleteInfoFragment and clears
 * it on unbind; a second unbind throws because target is already null.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CompleteInfoFragment_ViewBinding implements Unbinder {
  private CompleteInfoFragment target;

  public CompleteInfoFragment_ViewBinding(CompleteInfoFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompleteInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
