/*
 * Binds H5PlayerFragment's WebView and progress bar from the inflated layout by id, and throws a
 * descriptive error if either is missing. unbind nulls both fields and may run only once, because
 * a second call finds target cleared and throws.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

import wendu.dsbridge.DWebView;

public class H5PlayerFragment_ViewBinding implements Unbinder {
  private H5PlayerFragment target;

  public H5PlayerFragment_ViewBinding(H5PlayerFragment target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", DWebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    H5PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.progress = null;
  }
}
