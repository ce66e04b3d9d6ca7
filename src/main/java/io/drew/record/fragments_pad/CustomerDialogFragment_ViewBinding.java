/*
 * Connects the dialog fragment's view fields to the views in its inflated layout and sends clicks
 * on the call, send and back views to the fragment's single onClick. The constructor does all
 * lookups at once and fails if a required id is missing or has the wrong type. unbind reverses
 * every step: it clears the fields and detaches the three listeners. unbind may run only once per
 * binding, because a second call finds target already null and throws.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class CustomerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CustomerDialogFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View ivCallClickView;

  private View chatSendClickView;

  private View relayBackClickView;

  public CustomerDialogFragment_ViewBinding(final CustomerDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallClickView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick, so the fragment must tell them apart by
        // the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.chat_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chat_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'chat_send' and method 'onClick'");
    target.chat_send = Utils.castView(view, R.id.chat_send, "field 'chat_send'", TextView.class);
    chatSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.other_name = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'other_name'", TextView.class);
    target.recycle_message = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycle_message'", RecyclerView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    // relay_back is the one binding that CustomerFragment's binding lacks.
    view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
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
    // The target is copied to a local variable first so that this.target can be cleared before the
    // fields are nulled through the copy.
    CustomerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_call = null;
    target.chat_input = null;
    target.chat_send = null;
    target.tv_num = null;
    target.other_name = null;
    target.recycle_message = null;
    target.freshLayout = null;
    target.relay_back = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    ivCallClickView.setOnClickListener(null);
    ivCallClickView = null;
    chatSendClickView.setOnClickListener(null);
    chatSendClickView = null;
    relayBackClickView.setOnClickListener(null);
    relayBackClickView = null;
  }
}
