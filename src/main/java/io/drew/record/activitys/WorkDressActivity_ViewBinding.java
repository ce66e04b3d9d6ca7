/*
 * Looks up the views of a WorkDressActivity layout by resource id, stores them in the activity's
 * fields, and sends taps on the back container and the right-hand text to the activity's onClick.
 * The constructor does all lookups and listener wiring at once. unbind reverses it by nulling the
 * activity's fields and detaching both listeners, and it can run only once per binding.
 */
package io.drew.record.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.record.R;

public class WorkDressActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private WorkDressActivity target;

    /**
     * Kept apart from the activity's own fields so unbind can still reach these views to remove
     * their listeners after those fields are nulled.
     */
    private View relayBackView, tvRightView;

    public WorkDressActivity_ViewBinding(WorkDressActivity activity) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup below fails.
        this(activity, activity.getWindow().getDecorView());
    }

    public WorkDressActivity_ViewBinding(final WorkDressActivity target, View view) {
        this.target = target;
        target.iv_container = Utils.findRequiredViewAsType(view, R.id.iv_container, "field 'iv_container'", ImageView.class);
        target.relay_shot = Utils.findRequiredViewAsType(view, R.id.relay_shot, "field 'relay_shot'", RelativeLayout.class);
        target.iv_center = Utils.findRequiredViewAsType(view, R.id.iv_center, "field 'iv_center'", ImageView.class);
        target.relay_img = Utils.findRequiredViewAsType(view, R.id.relay_img, "field 'relay_img'", RelativeLayout.class);
        target.shadow = Utils.findRequiredViewAsType(view, R.id.shadow, "field 'shadow'", ShadowLayout.class);
        target.recycleView_border = Utils.findRequiredViewAsType(view, R.id.recycleView_border, "field 'recycleView_border'", RecyclerView.class);
        target.recycleView_bg = Utils.findRequiredViewAsType(view, R.id.recycleView_bg, "field 'recycleView_bg'", RecyclerView.class);

        target.bar = Utils.findRequiredViewAsType(view, R.id.bar, "field 'bar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);

        View view2;
        // The description string only feeds the error message if the id is absent from the view
        // tree.
        view2 = Utils.findRequiredView(view, R.id.relay_back, "field 'relay_back' and method 'onClick'");
        target.relay_back = Utils.castView(view2, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
        relayBackView = view2;
        // The debouncing listener filters rapid repeat taps; both views share one onClick, which
        // must tell them apart by the clicked view.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = Utils.castView(view2, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.line_dress = Utils.findRequiredViewAsType(view, R.id.line_dress, "field 'line_dress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkDressActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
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

        // Detaching the listeners drops their captured reference to the activity so it can be
        // collected.
        relayBackView.setOnClickListener(null);
        relayBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
