/*
 * Binds HomeFragment's banner, two recycler views, refresh layout and two title views from the
 * inflated layout, and routes clicks on three row views to HomeFragment.onClick. Each required
 * lookup throws a descriptive error when its id is absent from the layout. unbind drops every
 * reference and detaches the click listeners, and it may run only once.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.drew.record.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f090207;

  private View view7f0901ec;

  private View view7f0901f9;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recycleView_experience = Utils.findRequiredViewAsType(source, R.id.recycleView_experience, "field 'recycleView_experience'", RecyclerView.class);
    // The field recyclerView_hot is bound from the id recycleView_hot, so the field name and the
    // id differ.
    target.recyclerView_hot = Utils.findRequiredViewAsType(source, R.id.recycleView_hot, "field 'recyclerView_hot'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_experience = Utils.findRequiredViewAsType(source, R.id.tv_title_experience, "field 'tv_title_experience'", TextView.class);
    // Each clickable view is kept in a field so unbind can later detach its listener;
    // DebouncingOnClickListener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.line_how_start, "method 'onClick'");
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views forward to the same onClick, which receives the clicked view so it can
        // tell them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_buy, "method 'onClick'");
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_commond, "method 'onClick'");
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recycleView_experience = null;
    target.recyclerView_hot = null;
    target.refreshLayout = null;
    target.tv_title = null;
    target.tv_title_experience = null;

    // Detaching the listeners as well as clearing the fields means the click handlers no longer
    // hold a reference to the fragment.
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
  }
}
