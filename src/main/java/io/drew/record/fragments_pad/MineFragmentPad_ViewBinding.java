/*
 * Assigns the two RelativeLayout containers found under the source view to the fields of a
 * MineFragmentPad, with no click handling. unbind nulls both fields.
 */
package io.drew.record.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.record.R;

public class MineFragmentPad_ViewBinding implements Unbinder {
    private MineFragmentPad target;

    public MineFragmentPad_ViewBinding(MineFragmentPad target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
        target.secondContainer = Utils.findRequiredViewAsType(source, R.id.secondContainer, "field 'secondContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineFragmentPad target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.secondContainer = null;
    }
}
