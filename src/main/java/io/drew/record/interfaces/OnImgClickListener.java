/*
 * Reports a tapped image's position, its URL and the full URL list.
 */
package io.drew.record.interfaces;

import java.util.List;

public interface OnImgClickListener {
  public void onImgClick(int pos, String curImgUrl, List<String> images);
}
