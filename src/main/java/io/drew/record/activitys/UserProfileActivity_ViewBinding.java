/*
 * Binds views from the user profile activity's layout into its fields and makes four clickable
 * rows (head, nickname, gender, birthday) call the activity's single onClick, which tells them
 * apart by the view passed in. The constructor must run first, once the layout exists, because
 * each lookup is required and fails if its id is absent. unbind then reverses every binding and
 * may be called only once.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * These row references are kept only so that unbind can detach the listeners it attached.
   */
  private View view7f090307;

  private View view7f09030a;

  private View view7f090306;

  private View view7f0902f8;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relay_head, "method 'onClick'");
    view7f090307 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_nickname, "method 'onClick'");
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_gender, "method 'onClick'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_birthday, "method 'onClick'");
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.iv_head = null;
    target.tv_gender = null;
    target.tv_birthday = null;

    // Removing each listener drops the anonymous class that holds the activity.
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
  }
}
