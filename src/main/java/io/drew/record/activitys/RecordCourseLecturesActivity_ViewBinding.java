/*
 * Binds a RecordCourseLecturesActivity's list and its pull-to-refresh container from the layout by
 * id, and clears both fields on unbind, which may run only once.
 */
package io.drew.record.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class RecordCourseLecturesActivity_ViewBinding implements Unbinder {
  private RecordCourseLecturesActivity target;

  public RecordCourseLecturesActivity_ViewBinding(RecordCourseLecturesActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RecordCourseLecturesActivity_ViewBinding(RecordCourseLecturesActivity target,
                                                  View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordCourseLecturesActivity target = this.target;
    // A null target means unbind already ran, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
