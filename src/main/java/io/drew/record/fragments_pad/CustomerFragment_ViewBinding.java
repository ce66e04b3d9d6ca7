/*
 * Connects CustomerFragment's view fields to its layout and sends clicks on the call and send
 * views to the fragment's onClick. The constructor resolves every id immediately and fails if any
 * view is missing or of the wrong type. unbind clears those fields and detaches both listeners. It
 * differs from the dialog variant only in having no back view to bind.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and checked there to reject a second call.
   */
  private CustomerFragment target;

  /**
   * These two clickable views are retained so unbind can detach their listeners later.
   */
  private View ivCallClickView;

  private View chatSendClickView;

  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallClickView = view;
    // Rapid repeated taps are filtered before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call and send views share this handler, and the fragment distinguishes them by the
        // clicked view's id.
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
    // freshLayout and the fields above it have no click handling, so unbind only nulls them.
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the guard and the nulling proceed after this.target is cleared.
    CustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_call = null;
    target.chat_input = null;
    target.chat_send = null;
    target.tv_num = null;
    target.other_name = null;
    target.recycle_message = null;
    target.freshLayout = null;

    // Both listeners are removed so the retained views stop referencing the fragment through their
    // captured target.
    ivCallClickView.setOnClickListener(null);
    ivCallClickView = null;
    chatSendClickView.setOnClickListener(null);
    chatSendClickView = null;
  }
}
