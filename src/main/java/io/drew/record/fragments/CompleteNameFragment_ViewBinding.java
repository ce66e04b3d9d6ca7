/*
 * ButterKnife binder for CompleteNameFragment: it assigns et_nickname and btn_next and routes
 * btn_next clicks to target.onClick through a debouncing listener. unbind clears the fields and
 * the listener and throws if it is called twice.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CompleteNameFragment_ViewBinding implements Unbinder {
  private CompleteNameFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View btnNextView;

  public CompleteNameFragment_ViewBinding(final CompleteNameFragment target, View source) {
    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TextView.class);
    View view;
    // Lookup throws if the layout lacks btn_next; the same view is cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.btn_next = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
