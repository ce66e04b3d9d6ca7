/*
 * Puts the article list view into a TabGalleryFragment and takes it out again: the constructor
 * finds article_recycleView by id in the source view and keeps the target, and unbind clears both,
 * throwing if it is called a second time.
 */
package io.drew.record.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

public class TabGalleryFragment_ViewBinding implements Unbinder {
  private TabGalleryFragment target;

  public TabGalleryFragment_ViewBinding(TabGalleryFragment target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
  }
}
