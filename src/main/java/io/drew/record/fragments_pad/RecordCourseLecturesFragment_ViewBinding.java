/*
 * Looks up the lecture-list fragment's four views in the inflated source hierarchy and stores them
 * on its fields, with no click handling; unbind nulls those fields. A missing id or wrong view
 * class makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class RecordCourseLecturesFragment_ViewBinding implements Unbinder {
  private RecordCourseLecturesFragment target;

  public RecordCourseLecturesFragment_ViewBinding(RecordCourseLecturesFragment target,
      View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bgshadow = Utils.findRequiredViewAsType(source, R.id.bgshadow, "field 'bgshadow'", ShadowLayout.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordCourseLecturesFragment target = this.target;
    // target also serves as the bound flag, so calling unbind again fails rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
    target.bgshadow = null;
    target.line_content = null;
  }
}
