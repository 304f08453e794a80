package com.selbevia.midunovel.view.bean;

/**
 * What the entrance page reports through its bridge (FloatWebView.TAHandler).
 */
public class FloatWebBean {

    /**
     * An area of the page, in percent of the host's content.
     */
    public static class AreaInfo {

        public float left;
        public float top;
        public float width;
        public float height;

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    public static class ClickInfo {

        public String reportClickUrl;
        public String getActivityUrl;

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public String getGetActivityUrl() {
            return getActivityUrl;
        }
    }
}
