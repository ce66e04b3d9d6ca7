/*
 * Binds the two views CommentTabFragment needs, a RecyclerView and a SmartRefreshLayout, from the
 * given layout by id and type. It fails at bind time if either view is missing or of the wrong
 * type.
 */
package io.drew.record.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class CommentTabFragment_ViewBinding implements Unbinder {
  private CommentTabFragment target;

  public CommentTabFragment_ViewBinding(CommentTabFragment target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw; both fields are then nulled.
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
