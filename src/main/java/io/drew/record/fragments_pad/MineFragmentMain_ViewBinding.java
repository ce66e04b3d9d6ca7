/*
 * Binds the views of a layout onto the fields of a MineFragmentMain and sends the clicks of
 * thirteen of those views to its single onClick(View), then undoes both in unbind. The constructor
 * finds each view under the source root, checks its type and assigns it to the target. For each
 * clickable view it also keeps its own reference, so that unbind can later detach the listener.
 * The order of calls is fixed: build the binding once, then call unbind at most once, because a
 * second call throws.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;

public class MineFragmentMain_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private MineFragmentMain target;

    /**
     * These fields keep each view that has a click listener, so unbind can detach the listener
     * even where the fragment has no field of its own for that view.
     */
    private View view7f09044d;
    private View view7f09045b;
    private View view7f0903ea;
    private View view7f090201;
    private View view7f090204;
    private View view7f090210;
    private View view7f090211;
    private View view7f090220;
    private View view7f0901f2;
    private View view7f0901fd;
    private View view7f0901e3;
    private View view7f090218;
    private View view7f090212;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class throws. The layout
     * under source must therefore contain all seventeen bound ids plus line_my_recommend.
     */
    public MineFragmentMain_ViewBinding(final MineFragmentMain target, View source) {
        this.target = target;

        View view;
        // iv_head only fills a field and gets no listener, so one typed lookup is enough.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        // The find and the cast are done in two steps here because the raw view is needed again
        // below, to store it and to attach the listener. The description string only shows up in
        // the message of a failed lookup.
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
        target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        view7f09044d = view;
        // DebouncingOnClickListener drops further clicks until the main thread posts again, so a
        // quick double tap reaches onClick once. doClick passes the clicked view along, which lets
        // the one onClick method work out which view was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view7f09045b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onClick'");
        target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
        view7f0903ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_edit, "field 'line_edit' and method 'onClick'");
        target.line_edit = Utils.castView(view, R.id.line_edit, "field 'line_edit'", LinearLayout.class);
        view7f090201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_feedback, "field 'line_feedback' and method 'onClick'");
        target.line_feedback = Utils.castView(view, R.id.line_feedback, "field 'line_feedback'", LinearLayout.class);
        view7f090204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // refreshLayout and line_tab_record_content fill fields only, so taps on them never reach
        // onClick.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.line_tab_record_content = Utils.findRequiredViewAsType(source, R.id.line_tab_record_content, "field 'line_tab_record_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.line_myWorks_record, "field 'line_myWorks_record' and method 'onClick'");
        target.line_myWorks_record = Utils.castView(view, R.id.line_myWorks_record, "field 'line_myWorks_record'", LinearLayout.class);
        view7f090210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_my_lectures, "field 'line_my_lectures' and method 'onClick'");
        target.line_my_lectures = Utils.castView(view, R.id.line_my_lectures, "field 'line_my_lectures'", LinearLayout.class);
        view7f090211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_setting_record, "field 'line_setting_record' and method 'onClick'");
        target.line_setting_record = Utils.castView(view, R.id.line_setting_record, "field 'line_setting_record'", LinearLayout.class);
        view7f090220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_changePhone, "field 'line_changePhone' and method 'onClick'");
        target.line_changePhone = Utils.castView(view, R.id.line_changePhone, "field 'line_changePhone'", LinearLayout.class);
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // line_email and tv_email also fill fields only, so they have no listener and no field of
        // their own in this class.
        target.line_email = Utils.findRequiredViewAsType(source, R.id.line_email, "field 'line_email'", LinearLayout.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_customer_record, "field 'line_customer_record' and method 'onClick'");
        target.line_customer_record = Utils.castView(view, R.id.line_customer_record, "field 'line_customer_record'", LinearLayout.class);
        view7f0901fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_addres, "field 'line_addres' and method 'onClick'");
        target.line_addres = Utils.castView(view, R.id.line_addres, "field 'line_addres'", LinearLayout.class);
        view7f0901e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_orders, "field 'line_orders' and method 'onClick'");
        target.line_orders = Utils.castView(view, R.id.line_orders, "field 'line_orders'", LinearLayout.class);
        view7f090218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // line_my_recommend gets a listener but no field on the target. After this point only
        // view7f090212 refers to it, which is why that field is kept.
        view = Utils.findRequiredView(source, R.id.line_my_recommend, "method 'onClick'");
        view7f090212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Copies target into a local and clears the field before any other work. A second call then
     * throws at once instead of repeating the clearing.
     */
    @Override
    public void unbind() {
        MineFragmentMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all seventeen view fields on the fragment, so it no longer refers to the views
        // from the inflated layout.
        target.iv_head = null;
        target.tv_nickname = null;
        target.tv_phone = null;
        target.tv_age = null;
        target.line_edit = null;
        target.line_feedback = null;
        target.refreshLayout = null;
        target.line_tab_record_content = null;
        target.line_myWorks_record = null;
        target.line_my_lectures = null;
        target.line_setting_record = null;
        target.line_changePhone = null;
        target.line_email = null;
        target.tv_email = null;
        target.line_customer_record = null;
        target.line_addres = null;
        target.line_orders = null;

        // Removing each listener is needed because every anonymous listener captures the target
        // fragment. Dropping only the field would leave the view still pointing back at the
        // fragment. All thirteen stored views are handled, including line_my_recommend.
        view7f09044d.setOnClickListener(null);
        view7f09044d = null;
        view7f09045b.setOnClickListener(null);
        view7f09045b = null;
        view7f0903ea.setOnClickListener(null);
        view7f0903ea = null;
        view7f090201.setOnClickListener(null);
        view7f090201 = null;
        view7f090204.setOnClickListener(null);
        view7f090204 = null;
        view7f090210.setOnClickListener(null);
        view7f090210 = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
        view7f090220.setOnClickListener(null);
        view7f090220 = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f090218.setOnClickListener(null);
        view7f090218 = null;
        view7f090212.setOnClickListener(null);
        view7f090212 = null;
    }
}
