/*
 * Connects EditNickNameActivity to its layout. The constructor finds the nickname field and the
 * submit button under the source view, stores them in the activity's fields, and routes debounced
 * button clicks to the activity's onClick. unbind reverses all of this and can run only once.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  private View btnSubmitClickView;

  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_nicknake = Utils.findRequiredViewAsType(source, R.id.et_nicknake, "field 'et_nicknake'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameActivity target = this.target;
    // Because target is cleared next, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nicknake = null;
    target.btn_submit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
