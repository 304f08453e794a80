package com.garrilix.yundong.Ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The withdraw screen: its content is not part of this project, so a plain screen.
 */
public class WithDrawActivity extends AppCompatActivity {
}
