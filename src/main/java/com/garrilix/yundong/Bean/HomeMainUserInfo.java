package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * The home header's item: the user's data from the server, the corner tasks, and whether the
 * float-permission prompt shows in place of the rotating tip.
 */
public class HomeMainUserInfo {

    private HomeMainUserDataBean data;
    private boolean showFloat;
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public void setData(HomeMainUserDataBean data) {
        this.data = data;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }
}
