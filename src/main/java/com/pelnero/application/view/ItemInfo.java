/*
 * Record for one pager item: its adapter object, position, scrolling flag, offset and weight.
 */
package com.pelnero.application.view;

/**
 * item的信息<br>
 */
final class ItemInfo {
    Object item;
    int position;
    boolean scrolling;
    float offset;
    float weight;
}
