package com.garrilix.yundong.lottery.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lucky card flop: its content is not part of this project, so a plain screen.
 */
public class LuckyFlopActivity extends AppCompatActivity {
}
