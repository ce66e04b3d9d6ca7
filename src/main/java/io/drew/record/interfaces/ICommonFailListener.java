/*
 * Failure callback receiving its details as a string-to-string map.
 */
package io.drew.record.interfaces;

import java.util.Map;

public interface ICommonFailListener {
  void onFail(Map<String, String> failInfo);
}
