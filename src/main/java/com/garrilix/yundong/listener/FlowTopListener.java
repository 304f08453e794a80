/*
 * MainActivity implements this and hands itself to the home header's binder.
 */
package com.garrilix.yundong.listener;

public interface FlowTopListener {

    void flowReward(String gold);

    void openFloatPermission();
}
