package com.garrilix.yundong.lottery.presenter;

import com.mediamain.android.view.FoxWallView;

/**
 * Loads the float ad into its view.
 */
public class BxmFloatAdPresenter {

    public void loadFloatAd(FoxWallView wallView, int slotId) {
        wallView.loadAd(slotId);
    }
}
