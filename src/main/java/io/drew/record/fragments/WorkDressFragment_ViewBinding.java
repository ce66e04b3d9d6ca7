/*
 * Connects WorkDressFragment's annotated fields to views found by id in a source view, and routes
 * clicks on relay_back and tv_right to the fragment's onClick. The constructor does all lookups at
 * once and unbind reverses them. The two clickable views are kept in fields here so their
 * listeners can be removed later.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.record.R;

public class WorkDressFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private WorkDressFragment target;

    private View relayBackView;

    private View tvRightView;

    @UiThread
    public WorkDressFragment_ViewBinding(final WorkDressFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain every bound view.
        target.iv_container = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'iv_container'", ImageView.class);
        target.relay_shot = Utils.findRequiredViewAsType(source, R.id.relay_shot, "field 'relay_shot'", RelativeLayout.class);
        target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
        target.relay_img = Utils.findRequiredViewAsType(source, R.id.relay_img, "field 'relay_img'", RelativeLayout.class);
        target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ShadowLayout.class);
        target.recycleView_border = Utils.findRequiredViewAsType(source, R.id.recycleView_border, "field 'recycleView_border'", RecyclerView.class);
        target.recycleView_bg = Utils.findRequiredViewAsType(source, R.id.recycleView_bg, "field 'recycleView_bg'", RecyclerView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // A clickable view is looked up once and then used both for the fragment's field and for
        // the listener.
        view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
        target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
        relayBackView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line_dress = Utils.findRequiredViewAsType(source, R.id.line_dress, "field 'line_dress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkDressFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_container = null;
        target.relay_shot = null;
        target.iv_center = null;
        target.relay_img = null;
        target.shadow = null;
        target.recycleView_border = null;
        target.recycleView_bg = null;
        target.bar = null;
        target.title = null;
        target.relay_back = null;
        target.tv_right = null;
        target.line_dress = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // keep it reachable.
        relayBackView.setOnClickListener(null);
        relayBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
