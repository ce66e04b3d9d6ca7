/*
 * Connects CompleteBirthdayFragment's layout to its fields and routes taps on the birthday label,
 * the Next button and the back control to that fragment's onClick, where the view id picks the
 * action. The constructor keeps each clicked view so that unbind can later detach its listener and
 * drop every reference.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CompleteBirthdayFragment_ViewBinding implements Unbinder {
  private CompleteBirthdayFragment target;

  /**
   * Kept only so that unbind can clear this view's click listener.
   */
  private View view7f0903f1;

  private View view7f090095;

  private View view7f0902f6;

  /**
   * Each lookup fails if the layout lacks that id or holds a different view type there, so the
   * layout must contain all four ids.
   */
  public CompleteBirthdayFragment_ViewBinding(final CompleteBirthdayFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClick'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view7f0903f1 = view;
    // The listener is debounced, so a rapid second tap is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    CompleteBirthdayFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_birthday = null;
    target.btn_next = null;

    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
