/*
 * Holds the parsed JSON reply of the activity-URL lookup: a status code, a description and a
 * success flag wrapping a DataBean that names the landing page to open. FloatingWebAd fills it
 * through Gson and keeps only the DataBean.
 */
package com.selbevia.midunovel.base.data;

public class FoxFloatWebActivityBean {

    public String code;
    public DataBean data;
    public String desc;
    public boolean success;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * FloatingWebAd keeps this only when activityUrl is non-empty; activityMark then picks the
     * route, 1 opening LandActivity and 2 a popup dialog, and any other value opens nothing.
     */
    public static class DataBean {

        public long activityId;
        public int activityMark;          //1 -> Fox 活动页、2 -> 原生活动页
        public String activityUrl;

        public long getActivityId() {
            return activityId;
        }

        public int getActivityMark() {
            return activityMark;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setActivityMark(int activityMark) {
            this.activityMark = activityMark;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
