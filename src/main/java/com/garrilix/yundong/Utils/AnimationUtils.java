/*
 * Plays a one-shot animation on a view, chosen by state; the only state, STATE_SHOW, fades the
 * view from fully transparent to opaque.
 */
package com.garrilix.yundong.Utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW
    }

    /**
     * STATE_SHOW fades the view in over duration ms.
     */
    public static void animate(View view, AnimationState state, long duration) {
        // A null state starts nothing.
        if (state == AnimationState.STATE_SHOW) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(duration);
            view.startAnimation(animation);
        }
    }
}
