/*
 * Connects the views of an AiPlayerFragment layout to the fragment's fields, and sends clicks on
 * four of those views to the fragment's OnClick method. The constructor looks up every view in
 * source by id. Butter Knife raises an error naming the field if a view is missing or has the
 * wrong type. The four click views are also kept in fields here, so that unbind can detach their
 * listeners after it has nulled the fragment's fields.
 */
package io.drew.record.fragments;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;
import io.drew.record.view.AISeekBar;

public class AiPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private AiPlayerFragment target;

  /**
   * Holds the tv_sharpness view so that unbind can remove the listener the constructor puts on it.
   */
  private View view7f09047a;

  private View view7f090173;

  private View view7f0901ad;

  private View view7f090420;

  /**
   * source is the root view searched for every id. Each binding is done in the order written, so a
   * missing view stops binding at that point.
   */
  public AiPlayerFragment_ViewBinding(final AiPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.surface_view = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surface_view'", SurfaceView.class);
    target.tv_totalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tv_totalTime'", TextView.class);
    target.tv_currentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tv_currentTime'", TextView.class);
    // tv_sharpness is both a field and a click source. It is fetched untyped first and then cast,
    // so the same reference can be stored, typed, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_sharpness, "field 'tv_sharpness' and method 'OnClick'");
    target.tv_sharpness = Utils.castView(view, R.id.tv_sharpness, "field 'tv_sharpness'", TextView.class);
    view7f09047a = view;
    // Butter Knife's debouncing listener drops a click that arrives before an earlier click has
    // been handled, so OnClick is not called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AISeekBar.class);
    target.relay_top = Utils.findRequiredViewAsType(source, R.id.relay_top, "field 'relay_top'", RelativeLayout.class);
    target.relay_bottom = Utils.findRequiredViewAsType(source, R.id.relay_bottom, "field 'relay_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'OnClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // tv_feedback has no field on the fragment. Only its listener is bound, so view7f090420 is the
    // one reference to it that is kept.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClick'");
    view7f090420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiPlayerFragment target = this.target;
    // A second unbind call fails here, before it can reach the listener views, which were nulled
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view references so it no longer holds views after its layout is gone.
    target.surface_view = null;
    target.tv_totalTime = null;
    target.tv_currentTime = null;
    target.tv_sharpness = null;
    target.seekBar = null;
    target.relay_top = null;
    target.relay_bottom = null;
    target.iv_back = null;
    target.tv_title = null;
    target.iv_play = null;
    target.tv_tip = null;

    // Removes each listener before dropping the view, so those views can no longer call into the
    // fragment.
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090420.setOnClickListener(null);
    view7f090420 = null;
  }
}
