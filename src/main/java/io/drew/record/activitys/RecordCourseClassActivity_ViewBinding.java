/*
 * Looks up the ten views of the class screen in a source view, stores them in the activity's
 * fields, and hooks the back and report buttons to one click method; unbind undoes all of it. The
 * two clickable views are also kept here, because unbind must detach their listeners after the
 * activity's fields are cleared. Binding and unbinding pair up: one constructor call, then at most
 * one unbind.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

/**
 * Binds the views of RecordCourseClassActivity and wires the back and report buttons to its
 * onClick.
 */
public class RecordCourseClassActivity_ViewBinding implements Unbinder {
  private RecordCourseClassActivity target;

  private View ivBackView;

  private View tvCreateReportView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs.
   */
  public RecordCourseClassActivity_ViewBinding(RecordCourseClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordCourseClassActivity_ViewBinding(final RecordCourseClassActivity target, View source) {
    this.target = target;

    // Shared holder for the two views that are both stored in a field and given a listener.
    View view;
    // Every lookup is required, so the layout must hold all ten views with these types.
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    // The view is found once and then cast, so the listener below goes on the same object that is
    // stored in iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat taps. Both buttons call
    // the same onClick, so that method must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tv_phase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_report, "field 'tv_create_report' and method 'onClick'");
    target.tv_create_report = Utils.castView(view, R.id.tv_create_report, "field 'tv_create_report'", TextView.class);
    tvCreateReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind finds null
    // and throws instead of clearing twice.
    RecordCourseClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.iv_back = null;
    target.title = null;
    target.iv_cover = null;
    target.tv_name = null;
    target.tv_phase = null;
    target.tv_create_report = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.iv_tip = null;

    // Removing the listeners drops the click callbacks' reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCreateReportView.setOnClickListener(null);
    tvCreateReportView = null;
  }
}
