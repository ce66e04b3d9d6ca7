/*
 * Binds AddressListCustomFragment's list, title and back container from its layout, and forwards
 * taps on btn_add to the fragment's onClick. unbind() clears the fields and the listener, and it
 * can succeed only once.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class AddressListCustomFragment_ViewBinding implements Unbinder {
  private AddressListCustomFragment target;

  private View btnAddView;

  public AddressListCustomFragment_ViewBinding(final AddressListCustomFragment target,
      View source) {
    this.target = target;

    View view;
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    // btn_add has no field on the fragment. It is held only in btnAddView so that unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListCustomFragment target = this.target;
    // target doubles as the cleared marker, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.title = null;
    target.relay_back = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
