package com.garrilix.yundong.home.model;

public class HomeMainModel {

    /**
     * The app's config from the server; its defaults stand until then, so it is never null.
     */
    public static AppConfig appConfig = new AppConfig();

    public static class AppConfig {

        private String withdraw_gold;
        private boolean can_jump = true;
        private boolean show_tips = true;
        private boolean float_ad = true;

        public String getWithdraw_gold() {
            return withdraw_gold;
        }

        public boolean isCan_jump() {
            return can_jump;
        }

        public boolean isShow_tips() {
            return show_tips;
        }

        public boolean isFloat_ad() {
            return float_ad;
        }
    }
}
