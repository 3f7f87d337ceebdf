/*
 * Shows the colour easter-egg screen that the main screen opens after a run of quick taps. Two
 * seconds after creation it posts an AnEggRunnable on a new Handler. The donut_back view gets
 * AnEggFinishClickListener as its click handler.
 */
package com.pelnero.application.ui;

import android.os.Bundle;
import android.os.Handler;

import com.pelnero.application.R;
import com.pelnero.application.base.PelneroTranslucentActivity;

/**
 * 彩蛋页面
 *
 */
public class AnEggWithSoManyColorsActivity extends PelneroTranslucentActivity {

    boolean eggUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_egg_with_so_many_colors);
        new Handler().postDelayed(new AnEggRunnable(this), 2000);
        findViewById(R.id.donut_back).setOnClickListener(new AnEggFinishClickListener(this));
    }
}
