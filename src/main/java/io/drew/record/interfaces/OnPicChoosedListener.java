/*
 * Picture choice outcome: the chosen file path, or a cancel notice.
 */
package io.drew.record.interfaces;

public interface OnPicChoosedListener {
  void onResult(String filepath);

  void onCancel();
}
