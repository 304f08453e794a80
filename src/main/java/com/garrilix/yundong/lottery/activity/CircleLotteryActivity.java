package com.garrilix.yundong.lottery.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lucky wheel: its content is not part of this project, so a plain screen.
 */
public class CircleLotteryActivity extends AppCompatActivity {
}
