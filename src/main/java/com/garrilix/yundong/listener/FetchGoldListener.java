/*
 * Receives the outcome of a coin grant, such as the one AddGoldPresenter requests.
 */
package com.garrilix.yundong.listener;

public interface FetchGoldListener {

    void onFetchGoldSuccess(int gold, String msg);

    void onFetchGoldFail(String errMsg);
}
