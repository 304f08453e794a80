/*
 * Holds the home header's numbers as plain fields. MainActivity starts with a bean made with new,
 * so every field reads 0 or false until it is filled. MainActivity.flowReward writes gold,
 * flowRewardGoldCount and full back here before the header is bound again.
 */
package com.garrilix.yundong.Bean;

/**
 * The user's data for the home header: coins, the flow reward pool and the two countdowns (in
 * seconds; see the binder for their states).
 */
public class HomeMainUserDataBean {

    /**
     * Whole coins, while the flow amounts are doubles, so flowReward adds its parsed int reward
     * straight to this count.
     */
    private int gold;
    private double flow_max_gold;
    private double flowRewardGoldCount;
    private double addGold;
    private boolean full;
    private int residuetime;
    private int sqhbResiduetime;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * flow_max_gold and addGold have no setters here, so they stay 0 in a bean made with new.
     */
    public double getFlow_max_gold() {
        return flow_max_gold;
    }

    public double getFlowRewardGoldCount() {
        return flowRewardGoldCount;
    }

    public void setFlowRewardGoldCount(double flowRewardGoldCount) {
        this.flowRewardGoldCount = flowRewardGoldCount;
    }

    public double getAddGold() {
        return addGold;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public int getResiduetime() {
        return residuetime;
    }

    public void setResiduetime(int residuetime) {
        this.residuetime = residuetime;
    }

    public int getSqhbResiduetime() {
        return sqhbResiduetime;
    }

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhbResiduetime = sqhbResiduetime;
    }
}
