/*
 * Binds the ResetPasswordFragment layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field with a type check, and routes clicks on the code link, the
 * two eye icons and the submit button to the fragment's single onClick. unbind reverses this once,
 * clearing fields and listeners; a second call throws.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * The binding keeps its own references to the clickable views so that unbind can remove their
   * listeners after the fragment's fields are set to null.
   */
  private View tvGetCodeView;
  private View ivPsw1View;
  private View ivPsw2View;
  private View btnSubmitView;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    tvGetCodeView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, then
    // passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_psw1 = Utils.findRequiredViewAsType(source, R.id.et_psw1, "field 'et_psw1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw1, "field 'iv_psw1' and method 'onClick'");
    target.iv_psw1 = Utils.castView(view, R.id.iv_psw1, "field 'iv_psw1'", ImageView.class);
    ivPsw1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_psw2 = Utils.findRequiredViewAsType(source, R.id.et_psw2, "field 'et_psw2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw2, "field 'iv_psw2' and method 'onClick'");
    target.iv_psw2 = Utils.castView(view, R.id.iv_psw2, "field 'iv_psw2'", ImageView.class);
    ivPsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.et_psw1 = null;
    target.iv_psw1 = null;
    target.et_psw2 = null;
    target.iv_psw2 = null;
    target.btn_submit = null;

    // Removing the listeners keeps later clicks from calling onClick on a fragment whose view
    // fields are now null.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivPsw1View.setOnClickListener(null);
    ivPsw1View = null;
    ivPsw2View.setOnClickListener(null);
    ivPsw2View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
