/*
 * Forwards an activity result: request code, result code and Intent.
 */
package io.drew.record.interfaces;

import android.content.Intent;

public interface IOnActivityResult {
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
