package com.garrilix.yundong;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * The app's start: Hawk is ready before any screen is made, and the context-free utilities take
 * the application context from here.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }
}
