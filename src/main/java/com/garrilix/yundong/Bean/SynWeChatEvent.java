package com.garrilix.yundong.Bean;

/**
 * Tells that WeChat was opened for a task, so its state is to be synced.
 */
public class SynWeChatEvent {

    public final boolean open;

    public SynWeChatEvent(boolean open) {
        this.open = open;
    }
}
