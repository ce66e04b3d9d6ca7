/*
 * Reports the position of a clicked image item.
 */
package io.drew.record.interfaces;

public interface OnImgItemClickListener {
  void onImgItemClick(int pos);
}
