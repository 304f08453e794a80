package com.garrilix.yundong.stub;

import com.garrilix.yundong.listener.FetchGoldListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's reward server, which is not part of this project: it grants each task's
 * coins once and answers at once.
 */
public class RewardServer {

    private static final Set<String> granted = new HashSet<>();

    public static void grant(String task, int gold, FetchGoldListener listener) {
        if (granted.add(task)) {
            listener.onFetchGoldSuccess(gold, "granted " + task);
        } else {
            listener.onFetchGoldFail(task + " already granted");
        }
    }
}
