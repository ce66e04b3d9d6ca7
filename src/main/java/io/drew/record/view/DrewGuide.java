/*
 * Describes one step of a guideview highlight overlay. The type, 1, 2 or 3, selects the overlay
 * layout and the numeric anchor, fit position and offsets the library uses to place the overlay
 * beside its target. The X offset is passed through unchanged from the constructor.
 */
package io.drew.record.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;

import io.drew.record.R;

public class DrewGuide implements Component {
    private  View target;
    private  Activity mActivity;
    private  int XOffset;
    private  int type;

    public DrewGuide(int type, Activity activity, View target, int XOffset) {
        this.target=target;
        mActivity=activity;
        this.XOffset=XOffset;
        this.type=type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout guideDress=null;
        // Any type other than 1, 2 or 3 returns null.
        switch (type){
            case 1:
                guideDress= (RelativeLayout) inflater.inflate(R.layout.guide_dress, null);
                break;
            case 2:
                guideDress= (RelativeLayout) inflater.inflate(R.layout.guide_dress_next, null);
                break;
            case 3:
                guideDress= (RelativeLayout) inflater.inflate(R.layout.guide_dress_pad, null);
                break;
        }

        return guideDress;
    }

    @Override
    public int getAnchor() {
        // Types 1, 2 and 3 all get anchor 5; any other type gets 4.
        if (type==1||type==3){
            return 5;
        }else if (type==2){
            return 5;
        }

      return 4;
    }

    @Override
    public int getFitPosition() {

        // Type 3 and any unknown type fall through to 48.
        if (type==2){
            return 16;
        }
        if (type==1){
            return 32;
        }

        return 48;
    }

    @Override
    public int getXOffset() {

        return XOffset;
    }

    @Override
    public int getYOffset() {
        // Only type 2 gets a vertical offset, the dp_5 dimension converted to pixels.
        if (type==2){
           return mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }

        return 0;
    }
}
