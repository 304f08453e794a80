package com.garrilix.yundong.Bean;

/**
 * Asks for the ad dialog of the given type; the reward dialog (JL_DIALOG) also carries its coins
 * and task id.
 */
public class ShowAdDialogEvent {

    public static final int JL_DIALOG = 1;
    public static final int TT_DIALOG = 2;

    public final boolean show;
    public final int dialogType;
    public int gold;
    public String taskId;

    public ShowAdDialogEvent(boolean show, int dialogType) {
        this.show = show;
        this.dialogType = dialogType;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
