/*
 * Binds the SurePictureFragment layout. It assigns the picture view to the fragment and sends
 * clicks on the rotate, retake and next views to the fragment's onClick. It keeps those views so
 * that unbind can clear their listeners once; a second unbind throws.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;

public class SurePictureFragment_ViewBinding implements Unbinder {
  private SurePictureFragment target;

  private View tvRightView;
  private View tvReTakeView;
  private View tvNextView;

  public SurePictureFragment_ViewBinding(final SurePictureFragment target, View source) {
    this.target = target;

    View view;
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    // The error text names only the onClick method, because these views have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reTake, "method 'onClick'");
    tvReTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurePictureFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvReTakeView.setOnClickListener(null);
    tvReTakeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
