/*
 * Finds PayResultActivity's views inside a root view, stores them in the activity's fields, and
 * sends clicks on the four buttons to the activity's onClick. unbind undoes all of this. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. A binding
 * can be unbound only once; a second call throws.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btnSuccessView;

  private View downloadView;

  private View btnRepayView;

  private View btnCancelView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the root or the view has a different
    // type; the quoted text names the field in that error.
    target.line_success = Utils.findRequiredViewAsType(source, R.id.line_success, "field 'line_success'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_success, "field 'btn_success' and method 'onClick'");
    target.btn_success = Utils.castView(view, R.id.btn_success, "field 'btn_success'", Button.class);
    btnSuccessView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", Button.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.line_fail = Utils.findRequiredViewAsType(source, R.id.line_fail, "field 'line_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btn_repay' and method 'onClick'");
    target.btn_repay = Utils.castView(view, R.id.btn_repay, "field 'btn_repay'", Button.class);
    btnRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A null target marks an already unbound binding, so a second unbind fails here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_success = null;
    target.btn_success = null;
    target.tv_tip = null;
    target.download = null;
    target.iv_qrcode = null;
    target.line_fail = null;
    target.btn_repay = null;
    target.btn_cancel = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the activity can be
    // collected even if the views outlive it.
    btnSuccessView.setOnClickListener(null);
    btnSuccessView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
