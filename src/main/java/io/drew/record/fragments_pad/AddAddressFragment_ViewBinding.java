/*
 * Binds the views of AddAddressFragment from its inflated layout and routes taps on the region
 * text, the default switch and the save button to the fragment's onClick. unbind() clears those
 * fields and listeners, and it can succeed only once per binding.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.record.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(), where it also serves as the marker that bindings were already
   * cleared.
   */
  private AddAddressFragment target;

  /**
   * The three clickable views are kept here so that unbind() can detach their listeners after the
   * fragment's fields have been nulled.
   */
  private View tvAddressMainView;
  private View switchBtnView;
  private View btnSaveView;

  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_address_main, "field 'tv_address_main' and method 'onClick'");
    target.tv_address_main = Utils.castView(view, R.id.tv_address_main, "field 'tv_address_main'", TextView.class);
    tvAddressMainView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, before the fragment applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_address_else = Utils.findRequiredViewAsType(source, R.id.et_address_else, "field 'et_address_else'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", ImageView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgshadow = Utils.findRequiredViewAsType(source, R.id.bgshadow, "field 'bgshadow'", ShadowLayout.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second call to unbind() fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.tv_address_main = null;
    target.et_address_else = null;
    target.switchBtn = null;
    target.btn_save = null;
    target.bgshadow = null;
    target.line_content = null;

    // Removing the listeners stops the views from keeping references to the fragment through their
    // click handlers.
    tvAddressMainView.setOnClickListener(null);
    tvAddressMainView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
