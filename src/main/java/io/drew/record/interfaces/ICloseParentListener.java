/*
 * Single close() callback with no arguments or result.
 */
package io.drew.record.interfaces;

public interface ICloseParentListener {
  void close();
}
