/*
 * Notifies that a fragment's back action fired, with its parent view.
 */
package io.drew.record.interfaces;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface OnFragmentBackClickedListener {
  public abstract void onFragmentBackClicked(Fragment fragment, View parent);
}
