/*
 * Connects a SureOrderFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id inside source and writes it into the matching field of the
 * fragment. For the eight views that take clicks, it also keeps its own reference and installs a
 * listener that forwards the clicked view to target.onClick, so that one method must tell the
 * views apart by the view it receives. unbind reverses this: it clears the fragment's fields, then
 * removes each listener through the kept references, and it may run only once per instance.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class SureOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SureOrderFragment target;

  /**
   * Each ...ViewHolder field holds a clickable view only so unbind can remove its listener after
   * the fragment's own field for that view has already been nulled.
   */
  private View createAddressViewHolder;

  private View lineWechatViewHolder;

  private View lineAlipayViewHolder;

  private View btnPayViewHolder;

  private View tvEditViewHolder;

  private View lineBystages3ViewHolder;

  private View lineBystages6ViewHolder;

  private View lineBystages12ViewHolder;

  /**
   * Every lookup is required: if the layout lacks an id or the view has another type, the
   * library's lookup throws, and the quoted description such as "field 'tv_name'" appears in that
   * error. Binding stops at the first failure, so the fields after it stay unset.
   */
  public SureOrderFragment_ViewBinding(final SureOrderFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once with a description naming both the
    // field and onClick, then cast for the field, stored in its holder and given a listener.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tv_phase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_address, "field 'tv_create_address' and method 'onClick'");
    target.tv_create_address = Utils.castView(view, R.id.tv_create_address, "field 'tv_create_address'", TextView.class);
    createAddressViewHolder = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClick once; doClick receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat and Alipay rows both forward to the same onClick; their status images are bound
    // as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.line_wechat, "field 'line_wechat' and method 'onClick'");
    target.line_wechat = Utils.castView(view, R.id.line_wechat, "field 'line_wechat'", LinearLayout.class);
    lineWechatViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_wechat = Utils.findRequiredViewAsType(source, R.id.iv_status_wechat, "field 'iv_status_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_alipay, "field 'line_alipay' and method 'onClick'");
    target.line_alipay = Utils.castView(view, R.id.line_alipay, "field 'line_alipay'", LinearLayout.class);
    lineAlipayViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_alipay = Utils.findRequiredViewAsType(source, R.id.iv_status_alipay, "field 'iv_status_alipay'", ImageView.class);
    target.tv_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tv_price_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two address containers, one for the no-address case and one for a filled address, plus the
    // text views inside the filled one; of these only tv_edit below takes clicks.
    target.relay_no_address = Utils.findRequiredViewAsType(source, R.id.relay_no_address, "field 'relay_no_address'", RelativeLayout.class);
    target.relay_address = Utils.findRequiredViewAsType(source, R.id.relay_address, "field 'relay_address'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_address_default = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tv_address_default'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is bound without a listener; only the three instalment rows inside it (3, 6
    // and 12) are clickable.
    target.line_alipay_bystages = Utils.findRequiredViewAsType(source, R.id.line_alipay_bystages, "field 'line_alipay_bystages'", LinearLayout.class);
    // Each instalment option binds the same four views in the same order: the clickable row, two
    // text views and a status image; the 6 and 12 blocks below repeat this with their own ids.
    view = Utils.findRequiredView(source, R.id.line_bystages_3, "field 'line_bystages_3' and method 'onClick'");
    target.line_bystages_3 = Utils.castView(view, R.id.line_bystages_3, "field 'line_bystages_3'", LinearLayout.class);
    lineBystages3ViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num3, "field 'tv_bystages_num3'", TextView.class);
    target.tv_bystages_sum3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum3, "field 'tv_bystages_sum3'", TextView.class);
    target.iv_status_bystages_3 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_3, "field 'iv_status_bystages_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_6, "field 'line_bystages_6' and method 'onClick'");
    target.line_bystages_6 = Utils.castView(view, R.id.line_bystages_6, "field 'line_bystages_6'", LinearLayout.class);
    lineBystages6ViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num6 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num6, "field 'tv_bystages_num6'", TextView.class);
    target.tv_bystages_sum6 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum6, "field 'tv_bystages_sum6'", TextView.class);
    target.iv_status_bystages_6 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_6, "field 'iv_status_bystages_6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_12, "field 'line_bystages_12' and method 'onClick'");
    target.line_bystages_12 = Utils.castView(view, R.id.line_bystages_12, "field 'line_bystages_12'", LinearLayout.class);
    lineBystages12ViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num12 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num12, "field 'tv_bystages_num12'", TextView.class);
    target.tv_bystages_sum12 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum12, "field 'tv_bystages_sum12'", TextView.class);
    target.iv_status_bystages_12 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_12, "field 'iv_status_bystages_12'", ImageView.class);
  }

  /**
   * Order matters: target is copied to a local and the field cleared before anything else, so a
   * second call finds null and throws IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    SureOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty view fields so the fragment no longer holds this layout's views.
    target.tv_name = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_phase = null;
    target.tv_create_address = null;
    target.line_wechat = null;
    target.iv_status_wechat = null;
    target.line_alipay = null;
    target.iv_status_alipay = null;
    target.tv_price_pay = null;
    target.btn_pay = null;
    target.relay_no_address = null;
    target.relay_address = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_address_default = null;
    target.tv_edit = null;
    target.line_alipay_bystages = null;
    target.line_bystages_3 = null;
    target.tv_bystages_num3 = null;
    target.tv_bystages_sum3 = null;
    target.iv_status_bystages_3 = null;
    target.line_bystages_6 = null;
    target.tv_bystages_num6 = null;
    target.tv_bystages_sum6 = null;
    target.iv_status_bystages_6 = null;
    target.line_bystages_12 = null;
    target.tv_bystages_num12 = null;
    target.tv_bystages_sum12 = null;
    target.iv_status_bystages_12 = null;

    // Removing each listener drops the anonymous class's reference to the fragment. Every holder
    // is non-null here because the constructor sets all eight before it returns.
    createAddressViewHolder.setOnClickListener(null);
    createAddressViewHolder = null;
    lineWechatViewHolder.setOnClickListener(null);
    lineWechatViewHolder = null;
    lineAlipayViewHolder.setOnClickListener(null);
    lineAlipayViewHolder = null;
    btnPayViewHolder.setOnClickListener(null);
    btnPayViewHolder = null;
    tvEditViewHolder.setOnClickListener(null);
    tvEditViewHolder = null;
    lineBystages3ViewHolder.setOnClickListener(null);
    lineBystages3ViewHolder = null;
    lineBystages6ViewHolder.setOnClickListener(null);
    lineBystages6ViewHolder = null;
    lineBystages12ViewHolder.setOnClickListener(null);
    lineBystages12ViewHolder = null;
  }
}
