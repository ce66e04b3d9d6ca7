/*
 * Wires the btn_back view in a SuccessActivity layout to that activity's onClick through a
 * debouncing listener; unbind detaches it and throws if it is called a second time.
 */
package io.drew.record.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  /**
   * Held only so unbind can remove its click listener and release the view.
   */
  private View view7f090088;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
