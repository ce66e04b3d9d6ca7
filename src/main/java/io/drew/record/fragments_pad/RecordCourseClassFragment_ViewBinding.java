/*
 * Binds RecordCourseClassFragment's annotated fields and its click handler to views found in a
 * root view, and removes those bindings on unbind. The constructor looks up each required view by
 * id with a type check. It keeps the tv_create_report view so its listener can be removed later,
 * and routes that view's clicks through a debouncing listener to target.onClick. unbind clears the
 * target reference, nulls every bound field and detaches the listener, so it works once only.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class RecordCourseClassFragment_ViewBinding implements Unbinder {
  private RecordCourseClassFragment target;

  private View tvCreateReportView;

  public RecordCourseClassFragment_ViewBinding(final RecordCourseClassFragment target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_phase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tv_phase'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_report, "field 'tv_create_report' and method 'onClick'");
    target.tv_create_report = Utils.castView(view, R.id.tv_create_report, "field 'tv_create_report'", TextView.class);
    tvCreateReportView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecordCourseClassFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.iv_back = null;
    target.title = null;
    target.tv_phase = null;
    target.iv_cover = null;
    target.tv_name = null;
    target.iv_tip = null;
    target.tv_create_report = null;

    tvCreateReportView.setOnClickListener(null);
    tvCreateReportView = null;
  }
}
