package com.garrilix.yundong.lottery.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lucky red packet screen: its content is not part of this project, so a plain screen.
 */
public class LuckyRedActivity extends AppCompatActivity {
}
