/*
 * Connects ArticleEditActivity's three annotated view fields to views found by id, and clears them
 * again on unbind.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

public class ArticleEditActivity_ViewBinding implements Unbinder {
  private ArticleEditActivity target;

  /**
   * Without an explicit root, views are looked up in the activity window's decor view.
   */
  public ArticleEditActivity_ViewBinding(ArticleEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleEditActivity_ViewBinding(ArticleEditActivity target, View source) {
    this.target = target;

    // Each lookup fails, quoting the field name, if the id is absent or the view has another type.
    target.tv_num_tezt = Utils.findRequiredViewAsType(source, R.id.tv_num_tezt, "field 'tv_num_tezt'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ArticleEditActivity target = this.target;
    // A second unbind is rejected, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num_tezt = null;
    target.et_content = null;
    target.gridView = null;
  }
}
