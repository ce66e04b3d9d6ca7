/*
 * Binds seven views from an ArticleInfoActivity layout into that activity's fields and clears them
 * again through ButterKnife's Unbinder contract. The one-argument constructor searches under the
 * window's decor view, while the two-argument one accepts any root view. The binding keeps the
 * activity reference until unbind runs, and unbind may succeed only once.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

public class ArticleInfoActivity_ViewBinding implements Unbinder {
  private ArticleInfoActivity target;

  public ArticleInfoActivity_ViewBinding(ArticleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is absent or the view is of another type, and
   * the quoted field name identifies the failing field in that error.
   */
  public ArticleInfoActivity_ViewBinding(ArticleInfoActivity target, View source) {
    this.target = target;

    target.recycleView_comment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recycleView_comment'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    target.iv_delect = Utils.findRequiredViewAsType(source, R.id.iv_delect, "field 'iv_delect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target first means any second unbind call fails the null check above
    // instead of silently re-clearing fields.
    this.target = null;

    target.recycleView_comment = null;
    target.et_input = null;
    target.iv_like = null;
    target.iv_collection = null;
    target.relay_back = null;
    target.iv_delect = null;
    target.iv_share = null;
  }
}
