/*
 * Binds btn_add_article and forwards its debounced clicks to GalleryFragment.onClick; unbind
 * clears the field and the listener.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View btnAddArticleClickView;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no btn_add_article, using this description.
    view = Utils.findRequiredView(source, R.id.btn_add_article, "field 'btn_add_article' and method 'onClick'");
    target.btn_add_article = Utils.castView(view, R.id.btn_add_article, "field 'btn_add_article'", TextView.class);
    btnAddArticleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_article = null;

    btnAddArticleClickView.setOnClickListener(null);
    btnAddArticleClickView = null;
  }
}
