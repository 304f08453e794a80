package com.garrilix.yundong.Bean;

/**
 * Asks for a coin reward of the given type, from the given place in the app.
 */
public class GoldEvent {

    public static final int POSITION_HOME = 1;
    public static final int POSITION_HOME_HEADER_TASK_LEFT_TOP = 2;
    public static final int POSITION_HOME_HEADER_TASK_LEFT_BOTTOM = 3;

    public final boolean show;
    public final String type;
    public final int position;
    public final String extra;

    public GoldEvent(boolean show, String type, int position, String extra) {
        this.show = show;
        this.type = type;
        this.position = position;
        this.extra = extra;
    }
}
