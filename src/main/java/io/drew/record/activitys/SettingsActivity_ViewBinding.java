/*
 * Connects SettingsActivity's annotated fields and its click handler to the views of a layout, and
 * undoes that link on unbind. The constructor looks up each required view in source and stores it
 * in the activity field. For each of the thirteen clickable ids it also keeps the view in its own
 * field and installs a DebouncingOnClickListener that forwards to the single target.onClick.
 * unbind may run only once: it sets the activity fields to null and removes every listener,
 * because each listener holds the activity.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private SettingsActivity target;

  /**
   * Each of the thirteen view fields below holds one clickable view, so unbind can later detach
   * its listener and clear it.
   */
  private View view7f09030e;

  private View view7f090094;

  private View view7f090302;

  private View view7f090310;

  private View view7f09030d;

  private View view7f0902fe;

  private View view7f0902fd;

  private View view7f090305;

  private View view7f0902f0;

  private View view7f0901fa;

  private View view7f0901ea;

  private View view7f0902fc;

  private View view7f090231;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_status_wechat = Utils.findRequiredViewAsType(source, R.id.tv_status_wechat, "field 'tv_status_wechat'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_newVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'tv_newVersion'", TextView.class);
    // Three views are both fields and click sources: the found view is cast for the field and also
    // kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.relay_reset_psw, "field 'relay_reset_psw' and method 'onClick'");
    target.relay_reset_psw = Utils.castView(view, R.id.relay_reset_psw, "field 'relay_reset_psw'", RelativeLayout.class);
    view7f09030e = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // quick double tap, for example on logout, calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_debug, "field 'relay_debug' and method 'onClick'");
    target.relay_debug = Utils.castView(view, R.id.relay_debug, "field 'relay_debug'", RelativeLayout.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are fields only; no listener is installed on them, so unbind just sets them to
    // null.
    target.ll_switch_noti = Utils.findRequiredView(source, R.id.ll_switch_noti, "field 'll_switch_noti'");
    target.switch_noti = Utils.findRequiredViewAsType(source, R.id.switch_noti, "field 'switch_noti'", SwitchCompat.class);
    target.ll_personal_recommend = Utils.findRequiredView(source, R.id.ll_personal_recommend, "field 'll_personal_recommend'");
    target.switch_personal_recommend = Utils.findRequiredViewAsType(source, R.id.switch_personal_recommend, "field 'switch_personal_recommend'", SwitchCompat.class);
    // From here on the ids are method-only: no activity field is set, but each view is still kept
    // so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.relay_termsOfService, "method 'onClick'");
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_privacy_policy, "method 'onClick'");
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_clear, "method 'onClick'");
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_checkUpdate, "method 'onClick'");
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_feedback, "method 'onClick'");
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_about, "method 'onClick'");
    view7f0902f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_contactUs, "method 'onClick'");
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_bind_wechat, "method 'onClick'");
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_changeLan, "method 'onClick'");
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_account, "method 'onClick'");
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null stops the activity from holding on to views that belong to this
    // binding.
    target.tv_status_wechat = null;
    target.tv_size = null;
    target.tv_newVersion = null;
    target.relay_reset_psw = null;
    target.btn_logout = null;
    target.relay_debug = null;
    target.ll_switch_noti = null;
    target.switch_noti = null;
    target.ll_personal_recommend = null;
    target.switch_personal_recommend = null;

    // Clearing each listener matters because the listeners capture target, so a view that outlived
    // the activity would otherwise keep it reachable.
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f0902f0.setOnClickListener(null);
    view7f0902f0 = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
  }
}
