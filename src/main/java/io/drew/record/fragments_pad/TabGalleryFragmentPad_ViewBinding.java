/*
 * Looks up the six views of TabGalleryFragmentPad by id in source and stores them in its fields,
 * and unbind clears them again. Each lookup is required, so a missing id or a view of another type
 * throws with the field named in the message. unbind may run once; a second call throws
 * IllegalStateException. After unbind, banner is null, which the fragment's banner callbacks check
 * before touching any view.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.drew.record.R;
import io.drew.record.util.NestedScrollingParent2LayoutImpl1;

public class TabGalleryFragmentPad_ViewBinding implements Unbinder {
  private TabGalleryFragmentPad target;

  public TabGalleryFragmentPad_ViewBinding(TabGalleryFragmentPad target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nested_scrolling_parent2_layout_impl1 = Utils.findRequiredViewAsType(source, R.id.nested_scrolling_parent2_layout_impl1, "field 'nested_scrolling_parent2_layout_impl1'", NestedScrollingParent2LayoutImpl1.class);
    target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabGalleryFragmentPad target = this.target;
    // Checking and clearing target first makes a repeated unbind fail at once rather than silently
    // clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.nested_scrolling_parent2_layout_impl1 = null;
    target.line_head = null;
    target.banner = null;
    target.tab = null;
    target.viewPager = null;
  }
}
