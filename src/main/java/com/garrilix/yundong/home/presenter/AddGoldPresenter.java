package com.garrilix.yundong.home.presenter;

import android.content.Context;

import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.listener.FetchGoldListener;
import com.garrilix.yundong.stub.RewardServer;

/**
 * Asks the reward server to grant a task's coins; the answer goes to the listener.
 */
public class AddGoldPresenter {

    private final FetchGoldListener listener;

    public AddGoldPresenter(Context context, FetchGoldListener listener) {
        this.listener = listener;
    }

    public void addGold(MainHeaderTaskBean task) {
        RewardServer.grant(task.getTask(), task.getGold(), listener);
    }
}
