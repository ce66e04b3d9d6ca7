/*
 * Connects HomeActivity's four bottom tabs (home, record, gallery and mine) to the layout.
 * Debounced clicks on any tab go to the activity's single onClick, which tells them apart by view
 * id. Each tab is looked up once, cast into the activity's LottieTabView field, and also kept here
 * so unbind can remove its listener. unbind clears target first, so a second call throws
 * IllegalStateException; it then nulls the four fields and detaches each listener.
 */
package io.drew.record.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.record.R;
import io.drew.record.view.LottieTabView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * One kept reference per tab; only unbind uses these, to remove the click listeners.
   */
  private View tabHomeClickView;

  private View tabRecordClickView;

  private View tabGalleryClickView;

  private View tabMineClickView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, and the quoted description names the field
    // and method in the error message.
    view = Utils.findRequiredView(source, R.id.lottie_tab_home, "field 'lottie_tab_home' and method 'onClick'");
    target.lottie_tab_home = Utils.castView(view, R.id.lottie_tab_home, "field 'lottie_tab_home'", LottieTabView.class);
    tabHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick and pass the clicked view, whose id decides
        // which tab acts.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_record, "field 'lottie_tab_record' and method 'onClick'");
    target.lottie_tab_record = Utils.castView(view, R.id.lottie_tab_record, "field 'lottie_tab_record'", LottieTabView.class);
    tabRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_gallery, "field 'lottie_tab_gallery' and method 'onClick'");
    target.lottie_tab_gallery = Utils.castView(view, R.id.lottie_tab_gallery, "field 'lottie_tab_gallery'", LottieTabView.class);
    tabGalleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_mine, "field 'lottie_tab_mine' and method 'onClick'");
    target.lottie_tab_mine = Utils.castView(view, R.id.lottie_tab_mine, "field 'lottie_tab_mine'", LottieTabView.class);
    tabMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie_tab_home = null;
    target.lottie_tab_record = null;
    target.lottie_tab_gallery = null;
    target.lottie_tab_mine = null;

    // Detaching the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    tabHomeClickView.setOnClickListener(null);
    tabHomeClickView = null;
    tabRecordClickView.setOnClickListener(null);
    tabRecordClickView = null;
    tabGalleryClickView.setOnClickListener(null);
    tabGalleryClickView = null;
    tabMineClickView.setOnClickListener(null);
    tabMineClickView = null;
  }
}
