/*
 * Holder of one card row's views. The view fields are filled in from outside; only the owning
 * activity is set here, once.
 */
package com.pelnero.application.mine;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one card row of the card picker.
 */
final class CardViewHolder {
    RelativeLayout cardLayout;
    ImageView bankIconView;
    ImageView bankIconBackgroundView;
    TextView bankNameView;
    TextView bankNumView;
    Button actionButton;
    FrameLayout frameLayout;
    /**
     * Final, so the holder stays tied to the activity it was built for.
     */
    final ChangeDeaultCardActivity activity;

    CardViewHolder(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }
}
