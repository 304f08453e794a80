package com.garrilix.yundong.Bean;

/**
 * Asks for the help tip of the given type.
 */
public class HelpEvent {

    public final int type;

    public HelpEvent(int type) {
        this.type = type;
    }
}
