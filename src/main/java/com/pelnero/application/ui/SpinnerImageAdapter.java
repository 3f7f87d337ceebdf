/*
 * Wheel adapter that shows digit images 0 to 9 in the home fragment's spinner wheels. The base
 * class inflates or reuses the item view, and this class sets the item's slot image from its
 * index.
 */
package com.pelnero.application.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnero.application.R;
import com.pelnero.application.view.antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

final class SpinnerImageAdapter extends AbstractWheelTextAdapter {
    final HomeFragment owner;
    private int[] imageResIds = new int[]{R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};

    protected SpinnerImageAdapter(HomeFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final View getItem(int index, View convertView, ViewGroup parent) {
        View itemView = super.getItem(index, convertView, parent);
        ImageView slotImage = (ImageView)itemView.findViewById(R.id.ivSlot);
        // The index selects the drawable directly, so it must be 0 to 9; for example, index 7
        // shows num_7.
        slotImage.setImageResource(this.imageResIds[index]);
        return itemView;
    }

    @Override
    protected final CharSequence getItemText() {
        // Item text is empty because each item is drawn as an image.
        return "";
    }
}
