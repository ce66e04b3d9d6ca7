/*
 * Connects FragmentMyYouziCoins to its layout: the constructor finds each required view in source
 * and stores it in the fragment's field. Five clickable views get a DebouncingOnClickListener that
 * forwards to the fragment's onClick. unbind reverses this by nulling the fields and removing the
 * listeners. unbind works only once, because it clears target and a second call then throws.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLLinearLayout;

import io.drew.record.R;

public class FragmentMyYouziCoins_ViewBinding implements Unbinder {
  private FragmentMyYouziCoins target;

  /**
   * The clicked views are kept here so unbind can detach their listeners, including those with no
   * field in the fragment.
   */
  private View blCheck0ClickView;

  private View blCheck1ClickView;

  private View blCheck2ClickView;

  private View rechargeNowClickView;

  private View relayBackClickView;

  public FragmentMyYouziCoins_ViewBinding(FragmentMyYouziCoins target, View source) {
    this.target = target;

    // A required lookup throws when the layout lacks the id or the view has another type, naming
    // the field from the description string.
    target.tv_youzi_coin = Utils.findRequiredViewAsType(source, R.id.tv_youzi_coin, "field 'tv_youzi_coin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bl_check0, "field 'bl_check0' and method 'onClick'");
    target.bl_check0 = Utils.castView(view, R.id.bl_check0, "field 'bl_check0'", BLLinearLayout.class);
    blCheck0ClickView = view;
    // The debouncing listener ignores a click that follows another too quickly, before it reaches
    // onClick, which applies its own ClickUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl_check1, "field 'bl_check1' and method 'onClick'");
    target.bl_check1 = Utils.castView(view, R.id.bl_check1, "field 'bl_check1'", BLLinearLayout.class);
    blCheck1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl_check2, "field 'bl_check2' and method 'onClick'");
    target.bl_check2 = Utils.castView(view, R.id.bl_check2, "field 'bl_check2'", BLLinearLayout.class);
    blCheck2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_price0 = Utils.findRequiredViewAsType(source, R.id.tv_price0, "field 'tv_price0'", TextView.class);
    target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_youzi_coin0 = Utils.findRequiredViewAsType(source, R.id.tv_youzi_coin0, "field 'tv_youzi_coin0'", TextView.class);
    target.tv_youzi_coin1 = Utils.findRequiredViewAsType(source, R.id.tv_youzi_coin1, "field 'tv_youzi_coin1'", TextView.class);
    target.tv_youzi_coin2 = Utils.findRequiredViewAsType(source, R.id.tv_youzi_coin2, "field 'tv_youzi_coin2'", TextView.class);
    // tv_recharge_now and relay_back have no fragment field and are only wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_recharge_now, "method 'onClick'");
    rechargeNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    relayBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMyYouziCoins target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other cleanup makes a second unbind fail at the guard above.
    this.target = null;

    target.tv_youzi_coin = null;
    target.bl_check0 = null;
    target.bl_check1 = null;
    target.bl_check2 = null;
    target.tv_price0 = null;
    target.tv_price1 = null;
    target.tv_price2 = null;
    target.tv_youzi_coin0 = null;
    target.tv_youzi_coin1 = null;
    target.tv_youzi_coin2 = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    blCheck0ClickView.setOnClickListener(null);
    blCheck0ClickView = null;
    blCheck1ClickView.setOnClickListener(null);
    blCheck1ClickView = null;
    blCheck2ClickView.setOnClickListener(null);
    blCheck2ClickView = null;
    rechargeNowClickView.setOnClickListener(null);
    rechargeNowClickView = null;
    relayBackClickView.setOnClickListener(null);
    relayBackClickView = null;
  }
}
