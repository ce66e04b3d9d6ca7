/*
 * Upload outcome callback: remote path on success, no details on failure.
 */
package io.drew.record.interfaces;

public interface OnOssFileUploadListener {
  void onUploadSuccess(String remotePath);

  void onUploadFail();
}
