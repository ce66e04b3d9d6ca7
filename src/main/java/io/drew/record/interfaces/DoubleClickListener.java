/*
 * Click listener that reports every click through onSingleClick, and also calls onMultiClick when
 * a click comes within 500 ms of the last recorded one.
 */
package io.drew.record.interfaces;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
  private static final int MIN_CLICK_DELAY_TIME = 500;
  /**
   * Static, so all listeners share one timestamp.
   */
  private static long lastClickTime = 0;

  @Override public void onClick(View v) {
    //此部分为单击事件
    onSingleClick(v);

    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
      // 双击事件
      onMultiClick(v);
    } else {
      lastClickTime = curClickTime;
    }
  }

  /**
   * 单击事件
   *
   * @param v 视图
   */
  public abstract void onSingleClick(View v);


  /**
   * 双击事件
   *
   * @param v 视图
   */
  public abstract void onMultiClick(View v);
}
