package com.garrilix.yundong.Ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.yundong.R;
import com.garrilix.yundong.battery.util.BatteryUtils;
import com.garrilix.yundong.battery.view.BatteryView;

/**
 * The launcher: shows the battery panel and keeps its icon loop going while the phone charges.
 */
public class MainActivity extends AppCompatActivity {

    public BatteryView batteryView;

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
        super.onDestroy();
    }
}
