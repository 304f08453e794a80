package com.garrilix.yundong.Bean;

/**
 * Asks for the dialog that shows the time left (ms) until the given task can be claimed.
 */
public class ShowCountDownDialogEvent {

    public final boolean show;
    public final long remainTime;
    public final String type;

    public ShowCountDownDialogEvent(boolean show, long remainTime, String type) {
        this.show = show;
        this.remainTime = remainTime;
        this.type = type;
    }
}
