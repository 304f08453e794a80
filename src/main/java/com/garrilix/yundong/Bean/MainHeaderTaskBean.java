package com.garrilix.yundong.Bean;

/**
 * A corner task of the home header: its type (task), name, coins, and for ad tasks the ad's
 * type, coins and task id.
 */
public class MainHeaderTaskBean {

    private String task;
    private String name;
    private int gold;
    private String taskid;
    private String adtype;
    private int adGold;
    private String adTaskid;

    public String getTask() {
        return task;
    }

    public String getName() {
        return name;
    }

    public int getGold() {
        return gold;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getAdtype() {
        return adtype;
    }

    public int getAdGold() {
        return adGold;
    }

    public String getAdTaskid() {
        return adTaskid;
    }
}
