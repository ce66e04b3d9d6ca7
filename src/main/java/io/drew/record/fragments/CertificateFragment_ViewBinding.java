/*
 * Connects CertificateFragment to its inflated layout. The constructor looks up the eight
 * annotated views by resource id and assigns them to the fragment's fields. It then attaches
 * debouncing click listeners to the five clickable views, each forwarding to target.onClick, where
 * the switch on view id picks the action. Each clickable view is kept in a field so that unbind
 * can later detach its listener. unbind may run only once; it clears the fragment's view fields
 * and every listener.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class CertificateFragment_ViewBinding implements Unbinder {
  private CertificateFragment target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131297014;

  private View view2131297352;

  private View view2131296633;

  private View view2131297401;

  private View view2131297382;

  public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, so the layout must contain all these ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_head_child = Utils.findRequiredViewAsType(source, R.id.iv_head_child, "field 'iv_head_child'", ImageView.class);
    target.tv_name_child = Utils.findRequiredViewAsType(source, R.id.tv_name_child, "field 'tv_name_child'", TextView.class);
    target.iv_product1 = Utils.findRequiredViewAsType(source, R.id.iv_product1, "field 'iv_product1'", ImageView.class);
    target.iv_product2 = Utils.findRequiredViewAsType(source, R.id.iv_product2, "field 'iv_product2'", ImageView.class);
    target.iv_product3 = Utils.findRequiredViewAsType(source, R.id.iv_product3, "field 'iv_product3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    view2131297014 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_edit, "method 'onClick'");
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_edit, "method 'onClick'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certificate, "method 'onClick'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131297401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_head_child = null;
    target.tv_name_child = null;
    target.iv_product1 = null;
    target.iv_product2 = null;
    target.iv_product3 = null;

    // Removing the listeners stops these views from holding references back to the fragment.
    view2131297014.setOnClickListener(null);
    view2131297014 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
  }
}
