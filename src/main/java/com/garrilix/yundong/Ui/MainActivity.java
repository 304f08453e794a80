package com.garrilix.yundong.Ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.yundong.Bean.HomeMainUserDataBean;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.battery.util.BatteryUtils;
import com.garrilix.yundong.battery.view.BatteryView;
import com.garrilix.yundong.home.view.MainFlowTopItemViewBinder;
import com.garrilix.yundong.listener.FlowTopListener;
import com.garrilix.yundong.lottery.presenter.BxmFloatAdPresenter;
import com.orhanobut.hawk.Hawk;

import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The launcher: shows the battery panel and keeps its icon loop going while the phone charges.
 * Above the panel, the home header is bound to the user's info.
 */
public class MainActivity extends AppCompatActivity implements FlowTopListener {

    public BatteryView batteryView;
    public RecyclerView homeList;
    public MultiTypeAdapter adapter;
    public MainFlowTopItemViewBinder headerBinder;
    // The user info the header shows: an empty data bean until the server's data comes.
    public HomeMainUserInfo userInfo;

    public final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryView.updateBatteryUI(0);
            batteryView.cancelMessages();
            batteryView.scheduleNextStep();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        batteryView = findViewById(R.id.batteryView);
        userInfo = new HomeMainUserInfo();
        userInfo.setData(new HomeMainUserDataBean());
        adapter = new MultiTypeAdapter();
        headerBinder = new MainFlowTopItemViewBinder(this, this, new BxmFloatAdPresenter());
        adapter.register(HomeMainUserInfo.class, headerBinder);
        adapter.setItems(Collections.singletonList(userInfo));
        homeList = findViewById(R.id.homeList);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        // No change animation: a rebind updates the header's own holder, keeping its running
        // animations and countdowns.
        homeList.setItemAnimator(null);
        homeList.setAdapter(adapter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, filter);
        if (BatteryUtils.isCharging(this)) {
            batteryView.scheduleNextStep();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(powerReceiver);
        batteryView.cancelMessages();
        headerBinder.onDestroy();
        super.onDestroy();
    }

    /**
     * Claims the flow reward: the coins go to the user's balance, the flow pool is emptied (with
     * its KEY_FLOW_REWARD_GOLD cache) and the header is bound again.
     */
    @Override
    public void flowReward(String gold) {
        HomeMainUserDataBean data = userInfo.getData();
        data.setGold(data.getGold() + Integer.parseInt(gold));
        data.setFlowRewardGoldCount(0);
        data.setFull(false);
        Hawk.delete("KEY_FLOW_REWARD_GOLD");
        adapter.notifyItemChanged(0);
    }

    @Override
    public void openFloatPermission() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }
}
