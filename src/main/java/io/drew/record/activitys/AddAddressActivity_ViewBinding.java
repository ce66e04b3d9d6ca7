/*
 * Binds the address form's views to an AddAddressActivity's fields with ButterKnife. It sends
 * clicks on the main-address text, the switch image and the save button to the activity's one
 * onClick method. Each view is looked up as required, and the three clickable views are kept in
 * fields so unbind can detach their listeners later. unbind may run only once; it nulls the
 * activity's fields and listeners.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View tvAddressMainView;

  private View switchBtnView;

  private View btnSaveView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The raw view is found first and cast afterward because the same view is needed both for the
    // typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_address_main, "field 'tv_address_main' and method 'onClick'");
    target.tv_address_main = Utils.castView(view, R.id.tv_address_main, "field 'tv_address_main'", TextView.class);
    tvAddressMainView = view;
    // The debouncing listener drops rapid repeated taps; all three views call target.onClick,
    // which gets the tapped view as its only sign of which one was clicked.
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
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.tv_address_main = null;
    target.et_address_else = null;
    target.switchBtn = null;
    target.btn_save = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer hold it.
    tvAddressMainView.setOnClickListener(null);
    tvAddressMainView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
