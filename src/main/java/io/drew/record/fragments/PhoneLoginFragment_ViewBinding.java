/*
 * Binds PhoneLoginFragment's annotated views into its fields and routes six clickable views to its
 * single onClick through ButterKnife's debouncing listener. The constructor does all the lookups
 * and attaches the listeners at once. unbind then clears the fields and detaches each listener,
 * and it may run only once.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks that the binding is already released.
   */
  private PhoneLoginFragment target;

  /**
   * The clickable views are kept here, separately from the target's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View viewBtnNext;

  private View viewTvGetCode;

  private View viewBtnLogin;

  private View viewTvVoiceCode;

  private View viewRelayBack;

  private View viewLineArea;

  public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the layout lacks the id or the
    // view has another type.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // Views bound both to a field and to onClick are looked up once and then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick, which
    // keeps a double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.line_step1 = Utils.findRequiredViewAsType(source, R.id.line_step1, "field 'line_step1'", LinearLayout.class);
    target.line_step2 = Utils.findRequiredViewAsType(source, R.id.line_step2, "field 'line_step2'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tv_voice_code' and method 'onClick'");
    target.tv_voice_code = Utils.castView(view, R.id.tv_voice_code, "field 'tv_voice_code'", TextView.class);
    viewTvVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // relay_back and line_area have no field, so they are only looked up to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    viewRelayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_area, "method 'onClick'");
    viewLineArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // A second unbind throws here instead of failing later on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.tv_area = null;
    target.et_phone = null;
    target.btn_next = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.btn_login = null;
    target.line_step1 = null;
    target.line_step2 = null;
    target.tv_phone = null;
    target.tv_voice_code = null;

    // Removing each listener breaks the link from the view back to the target, since each
    // anonymous listener refers to the target.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvVoiceCode.setOnClickListener(null);
    viewTvVoiceCode = null;
    viewRelayBack.setOnClickListener(null);
    viewRelayBack = null;
    viewLineArea.setOnClickListener(null);
    viewLineArea = null;
  }
}
