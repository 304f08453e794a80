package com.garrilix.yundong.Bean;

/**
 * Asks the home screen to switch to the given tab.
 */
public class HomeViewPageEvent {

    public static final int HOME_CCY_PAGE = 1;

    public final int page;

    public HomeViewPageEvent(int page) {
        this.page = page;
    }
}
