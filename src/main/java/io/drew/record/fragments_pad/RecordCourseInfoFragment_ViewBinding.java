/*
 * Wires a course-info fragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy, casts it, and stores it on the fragment's fields. It also attaches
 * debounced click listeners that all forward to the fragment's single onClick. The seven clickable
 * views are kept in this object's own fields so unbind can detach their listeners later. unbind
 * may succeed once after construction; it nulls the fragment's view fields and removes the
 * listeners so none of the views are referenced any more.
 */
package io.drew.record.fragments_pad;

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
import com.lihang.ShadowLayout;

import io.drew.record.R;

public class RecordCourseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; unbind sets it to null, which also marks this binding
   * as already cleared.
   */
  private RecordCourseInfoFragment target;

  /**
   * Clickable views held here so unbind can remove their listeners; relay_back and tv_ask have no
   * fragment field, so these members are the only references kept to them.
   */
  private View btnOrderView;
  private View tvCollectView;
  private View btnShareView;
  private View realyShareView;
  private View relayBack2View;
  private View relayBackView;
  private View tvAskView;

  public RecordCourseInfoFragment_ViewBinding(final RecordCourseInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // with the quoted text naming the field in the message. A layout missing any of these ids
    // therefore fails here instead of leaving a null field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    target.tv_ages = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tv_ages'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_lectureTime = Utils.findRequiredViewAsType(source, R.id.tv_lectureTime, "field 'tv_lectureTime'", TextView.class);
    // A view that also takes a click handler is first found untyped, so the same reference can be
    // cast for the field and given the listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted
    // through, so a quick double tap on order does not run onClick twice. Every listener passes
    // the clicked view, and the fragment tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named line_top2 is filled from the relay_top2 id.
    target.line_top2 = Utils.findRequiredViewAsType(source, R.id.relay_top2, "field 'line_top2'", RelativeLayout.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
    target.relay_head = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relay_head'", RelativeLayout.class);
    target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
    target.tv_hadCourseWare = Utils.findRequiredViewAsType(source, R.id.tv_hadCourseWare, "field 'tv_hadCourseWare'", TextView.class);
    target.tv_seeForever = Utils.findRequiredViewAsType(source, R.id.tv_seeForever, "field 'tv_seeForever'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.realy_share, "field 'realy_share' and method 'onClick'");
    target.realy_share = Utils.castView(view, R.id.realy_share, "field 'realy_share'", RelativeLayout.class);
    realyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_back2, "field 'relay_back2' and method 'onClick'");
    target.relay_back2 = Utils.castView(view, R.id.relay_back2, "field 'relay_back2'", RelativeLayout.class);
    relayBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_tags = Utils.findRequiredViewAsType(source, R.id.line_tags, "field 'line_tags'", LinearLayout.class);
    target.tv_price_new = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tv_price_new'", TextView.class);
    target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_price_old'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.line_tab = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'line_tab'", LinearLayout.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.bgshadow = Utils.findRequiredViewAsType(source, R.id.bgshadow, "field 'bgshadow'", ShadowLayout.class);
    target.relay_content = Utils.findRequiredViewAsType(source, R.id.relay_content, "field 'relay_content'", RelativeLayout.class);
    // No class is given for these two lookups, so the fields receive the found View without a
    // cast.
    target.line_price = Utils.findRequiredView(source, R.id.line_price, "field 'line_price'");
    target.buylayout = Utils.findRequiredView(source, R.id.buylayout, "field 'buylayout'");
    // Listener only: relay_back gets no fragment field, and its reference lives solely in
    // relayBackView.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    relayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as relay_back: tv_ask is bound only for its click, kept in tvAskView.
    view = Utils.findRequiredView(source, R.id.tv_ask, "method 'onClick'");
    tvAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordCourseInfoFragment target = this.target;
    // A second call finds target null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as unbound even if a later step
    // throws.
    this.target = null;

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
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.tab = null;
    target.line_tab = null;
    target.tv_menu = null;
    target.tv_comments = null;
    target.webView = null;
    target.bgshadow = null;
    target.relay_content = null;
    target.line_price = null;
    target.buylayout = null;

    // Listeners are removed through the stored views, because the fragment fields are already null
    // and two of these views never had a field. This drops each anonymous listener's reference to
    // the fragment.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    realyShareView.setOnClickListener(null);
    realyShareView = null;
    relayBack2View.setOnClickListener(null);
    relayBack2View = null;
    relayBackView.setOnClickListener(null);
    relayBackView = null;
    tvAskView.setOnClickListener(null);
    tvAskView = null;
  }
}
