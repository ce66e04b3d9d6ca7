package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.drew.record.R;
import io.drew.record.util.NestedScrollingParent2LayoutImpl1;

public class ArticlesFragment_ViewBinding implements Unbinder {
  private ArticlesFragment target;

  private View view7f0901a7;

  private View view7f0901a9;

  private View view7f0901a8;

  public ArticlesFragment_ViewBinding(final ArticlesFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nested_scrolling_parent2_layout_impl1 = Utils.findRequiredViewAsType(source, R.id.nested_scrolling_parent2_layout_impl1, "field 'nested_scrolling_parent2_layout_impl1'", NestedScrollingParent2LayoutImpl1.class);
    target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_myarticles, "field 'iv_myarticles' and method 'onClick'");
    target.iv_myarticles = Utils.castView(view, R.id.iv_myarticles, "field 'iv_myarticles'", ImageView.class);
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mymsg, "field 'iv_mymsg' and method 'onClick'");
    target.iv_mymsg = Utils.castView(view, R.id.iv_mymsg, "field 'iv_mymsg'", ImageView.class);
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mycollection, "field 'iv_mycollection' and method 'onClick'");
    target.iv_mycollection = Utils.castView(view, R.id.iv_mycollection, "field 'iv_mycollection'", ImageView.class);
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ArticlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.nested_scrolling_parent2_layout_impl1 = null;
    target.line_head = null;
    target.banner = null;
    target.iv_myarticles = null;
    target.iv_mymsg = null;
    target.iv_mycollection = null;
    target.tab = null;
    target.viewPager = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
  }
}
