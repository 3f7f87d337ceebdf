/*
 * Orders ItemInfo records by ascending position; positions 4 and 2 compare as 2, so position 2
 * comes first.
 */
package com.pelnero.application.view;

import java.util.Comparator;

/**
 * item的位置比较<br>
 */
final class ItemPositionComparator implements Comparator<ItemInfo> {
    @Override
    public final int compare(ItemInfo itemInfo, ItemInfo itemInfo1) {
        return itemInfo.position - itemInfo1.position;
    }
}
