package com.selbevia.midunovel.example;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.holder.FoxFloatingWebHolder;
import com.selbevia.midunovel.view.holder.FoxFloatingWebHolderImpl;

/**
 * The host's part of the floating web ad: shows the ad over its screen, reports what the load
 * listener says, and hands back presses and its end to the holder.
 * The entrance URL comes from the intent (extra "entrance_url"; none: an empty page) and is stored
 * where the SDK reads it.
 */
public class FloatingWebExampleActivity extends AppCompatActivity implements FoxFloatingWebHolder.FloatingWebAdLoadListener {

    public static final String EXTRA_ENTRANCE_URL = "entrance_url";

    public FoxFloatingWebHolderImpl holder;
    public TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setPadding(48, 48, 48, 48);
        setContentView(status);

        String url = getIntent().getStringExtra(EXTRA_ENTRANCE_URL);
        FoxBaseSPUtils.getInstance().setString("floating_web_ad_url", url != null ? url : "about:blank");

        holder = new FoxFloatingWebHolderImpl();
        holder.setFloatingHost(this);
        holder.setConfigInfo("exampleAppKey", "exampleAppSecret");
        holder.loadFloatingWebAd(1, null, "0", "0", "16", "96", this);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        status.append("onLoadFailed " + code + ": " + message + "\n");
    }

    @Override
    public void onLoadSuccess() {
        status.append("onLoadSuccess\n");
    }

    @Override
    public void onAdMessage(String message) {
        status.append("onAdMessage: " + message + "\n");
    }

    @Override
    public void onBackPressed() {
        if (!holder.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        holder.destroy();
        super.onDestroy();
    }
}
