package com.pelnero.application.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnero.application.R;

/**
 * Supplies one image per wheel slot.
 */
final class SpinnerImageAdapter extends com.pelnero.application.view.antistatic.spinnerwheel.a.b {
    final HomeFragment owner;
    private int[] imageResIds = new int[]{2130837639, 2130837640, 2130837641, 2130837642, 2130837643, 2130837644, 2130837645, 2130837646, 2130837647, 2130837648};

    protected SpinnerImageAdapter(HomeFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final View a(int index, View convertView, ViewGroup parent) {
        View itemView = super.a(index, convertView, parent);
        ImageView slotImage = (ImageView)itemView.findViewById(R.id.ivSlot);
        // index must lie within 0 to 9, the size of the image table.
        slotImage.setImageResource(this.imageResIds[index]);
        return itemView;
    }

    @Override
    protected final CharSequence a() {
        // Slots show only images, no text.
        return "";
    }
}
