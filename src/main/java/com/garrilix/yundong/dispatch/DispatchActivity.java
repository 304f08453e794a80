package com.garrilix.yundong.dispatch;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a task type opens: its content is not part of this project, so a plain screen
 * that carries the type and the extra it is started with.
 */
public class DispatchActivity extends AppCompatActivity {

    public static final String KEY_TYPE = "type";
    public static final String KEY_EXTRA = "extra";

    public static void start(Context context, String type, String extra) {
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_EXTRA, extra);
        context.startActivity(intent);
    }
}
