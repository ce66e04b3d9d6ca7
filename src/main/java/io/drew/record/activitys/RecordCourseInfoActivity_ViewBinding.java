/*
 * Connects a RecordCourseInfoActivity to the views of its layout. The constructor looks up each
 * view by resource id and stores it in the activity's fields. It also attaches a debounced click
 * listener to seven views, and every one of those listeners forwards the clicked view to the
 * activity's single onClick method. The views that carry listeners are also kept in this object's
 * own fields, so unbind can detach their listeners later. unbind then clears the activity's fields
 * and the listeners, and it may run only once per binding.
 */
package io.drew.record.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import io.drew.record.R;

public class RecordCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private RecordCourseInfoActivity target;

  /**
   * This handle is kept only so unbind can remove the click listener; the same view is also stored
   * in target.btn_order.
   */
  private View btn_orderView;

  private View tv_collectView;

  private View btn_shareView;

  private View realy_shareView;

  private View relay_back2View;

  /**
   * relay_back and tv_ask have no field on the activity, so these references are the only handle
   * unbind has to their listeners.
   */
  private View relay_backView;

  private View tv_askView;

  /**
   * Searches the window's decor view, so it finds the layout's views only after the activity has
   * set its content view; a required view missing there makes the lookup throw.
   */
  public RecordCourseInfoActivity_ViewBinding(RecordCourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordCourseInfoActivity_ViewBinding(final RecordCourseInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an exception naming the field if the id is absent or the
    // view is not of the given class. A layout change therefore fails here rather than as a null
    // field later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    target.tv_ages = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tv_ages'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_lectureTime = Utils.findRequiredViewAsType(source, R.id.tv_lectureTime, "field 'tv_lectureTime'", TextView.class);
    // The view is looked up untyped first, so the same View can both be cast into the activity
    // field and receive the listener. The description string names the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btn_orderView = view;
    // DebouncingOnClickListener drops clicks that follow too soon after a handled one. Every
    // listener here calls the same target.onClick with the clicked view, so onClick must tell the
    // seven sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field line_top2 receives the view with id relay_top2; the field name and the id differ,
    // so renaming either one must keep this pairing.
    target.line_top2 = Utils.findRequiredViewAsType(source, R.id.relay_top2, "field 'line_top2'", RelativeLayout.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
    target.relay_head = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relay_head'", RelativeLayout.class);
    target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
    target.tv_hadCourseWare = Utils.findRequiredViewAsType(source, R.id.tv_hadCourseWare, "field 'tv_hadCourseWare'", TextView.class);
    target.tv_seeForever = Utils.findRequiredViewAsType(source, R.id.tv_seeForever, "field 'tv_seeForever'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tv_collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btn_shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.realy_share, "field 'realy_share' and method 'onClick'");
    target.realy_share = Utils.castView(view, R.id.realy_share, "field 'realy_share'", RelativeLayout.class);
    realy_shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_back2, "field 'relay_back2' and method 'onClick'");
    target.relay_back2 = Utils.castView(view, R.id.relay_back2, "field 'relay_back2'", RelativeLayout.class);
    relay_back2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_tags = Utils.findRequiredViewAsType(source, R.id.line_tags, "field 'line_tags'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.line_tab = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'line_tab'", LinearLayout.class);
    target.tv_price_new = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tv_price_new'", TextView.class);
    target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_price_old'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    // These two are bound as plain View with no class check, so any view type in the layout is
    // accepted for these ids.
    target.line_price = Utils.findRequiredView(source, R.id.line_price, "field 'line_price'");
    target.buylayout = Utils.findRequiredView(source, R.id.buylayout, "field 'buylayout'");
    // Only a listener is attached here; the activity has no field for this view, and the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    relay_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask, "method 'onClick'");
    tv_askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordCourseInfoActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails fast instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the ones that also got
    // listeners.
    target.scrollView = null;
    target.iv_lecture = null;
    target.tv_lectureName = null;
    target.tv_ages = null;
    target.title = null;
    target.tv_lectureTime = null;
    target.btn_order = null;
    target.line_top2 = null;
    target.relay_actionbar = null;
    target.relay_head = null;
    target.tv_learn = null;
    target.tv_hadCourseWare = null;
    target.tv_seeForever = null;
    target.tv_collect = null;
    target.btn_share = null;
    target.iv_share = null;
    target.realy_share = null;
    target.relay_back2 = null;
    target.line_tags = null;
    target.tab = null;
    target.line_tab = null;
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.webView = null;
    target.tv_menu = null;
    target.tv_comments = null;
    target.line_price = null;
    target.buylayout = null;

    // Removing the listeners stops any later click from calling onClick on an activity that has
    // been unbound. The view handles are then dropped as well.
    btn_orderView.setOnClickListener(null);
    btn_orderView = null;
    tv_collectView.setOnClickListener(null);
    tv_collectView = null;
    btn_shareView.setOnClickListener(null);
    btn_shareView = null;
    realy_shareView.setOnClickListener(null);
    realy_shareView = null;
    relay_back2View.setOnClickListener(null);
    relay_back2View = null;
    relay_backView.setOnClickListener(null);
    relay_backView = null;
    tv_askView.setOnClickListener(null);
    tv_askView = null;
  }
}
