/*
 * Connects AllLecturesFragment's list and refresh layout fields to the views in its layout by id,
 * and nulls both fields again on unbind. A missing view or one of the wrong type makes Butter
 * Knife raise an error that names the field.
 */
package io.drew.record.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class AllLecturesFragment_ViewBinding implements Unbinder {
  private AllLecturesFragment target;

  public AllLecturesFragment_ViewBinding(AllLecturesFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllLecturesFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
