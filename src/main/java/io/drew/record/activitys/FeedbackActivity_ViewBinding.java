/*
 * Connects FeedbackActivity's label view, text box, counter and submit button to the layout by id,
 * and routes debounced submit clicks to the activity's onClick. The constructor must run before
 * the activity uses those fields. unbind nulls them and detaches the click listener, and a second
 * unbind throws IllegalStateException.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import io.drew.record.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSubmitClickView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The button is found once as a plain View, so the same reference can be cast into the field
    // and kept for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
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
    FeedbackActivity target = this.target;
    // target is cleared before the fields, so the check stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelsView = null;
    target.et_content = null;
    target.tv_num = null;
    target.btn_submit = null;

    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
