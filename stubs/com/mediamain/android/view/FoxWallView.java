package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad view of an ad SDK that is not part of this project: loading a slot shows a
 * plain placeholder for it.
 */
public class FoxWallView extends FrameLayout {

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(int slotId) {
        setBackgroundColor(Color.parseColor("#7E57C2"));
        setContentDescription("ad slot " + slotId);
        setVisibility(VISIBLE);
    }
}
