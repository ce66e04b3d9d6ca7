/*
 * Connects ChangePhoneFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and assigns it on the fragment. The six clickable views also get a
 * DebouncingOnClickListener that forwards to the fragment's single onClick, which switches on the
 * view id. Those clicked views are kept in their own fields so unbind can detach the listeners.
 * unbind clears every bound field and listener, and it may run only once.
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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here marks the bindings as cleared.
   */
  private ChangePhoneFragment target;

  /**
   * view7f0900d7 holds tv_service, view7f0904ea tv_area, view7f090044 btn_send_code, view7f090040
   * tv_getCode, view7f0904eb tv_voice_code and view7f090082 btn_code_check. They are kept only so
   * unbind can remove their listeners.
   */
  private View view7f0900d7;

  private View view7f0904ea;

  private View view7f090044;

  private View view7f090040;

  private View view7f0904eb;

  private View view7f090082;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    // castView fails the same way if the view is not a TextView, so a layout mismatch shows up at
    // bind time.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    view7f0900d7 = view;
    // Each listener passes the clicked view to the fragment's shared onClick; the debouncing base
    // filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onClick'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tv_voice_code' and method 'onClick'");
    target.tv_voice_code = Utils.castView(view, R.id.tv_voice_code, "field 'tv_voice_code'", TextView.class);
    view7f0904eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_voice_code_title = Utils.findRequiredViewAsType(source, R.id.tv_voice_code_title, "field 'tv_voice_code_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_check, "field 'btn_code_check' and method 'onClick'");
    target.btn_code_check = Utils.castView(view, R.id.btn_code_check, "field 'btn_code_check'", Button.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_phone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'line_phone'", LinearLayout.class);
    target.line_code = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'line_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second unbind throws instead of quietly setting already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service = null;
    target.tv_area = null;
    target.et_phone = null;
    target.btn_send_code = null;
    target.tv_title = null;
    target.tv_tip = null;
    target.et_code = null;
    target.tv_voice_code = null;
    target.tv_voice_code_title = null;
    target.tv_phone = null;
    target.tv_getCode = null;
    target.btn_code_check = null;
    target.line_phone = null;
    target.line_code = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener holds through target.
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}
