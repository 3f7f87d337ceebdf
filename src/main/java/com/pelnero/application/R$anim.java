/*
 * Holds fixed integer identifiers for the animation resources, one per name, so other code asks
 * for a screen transition or the saftety_phone animations by name rather than number.
 */
package com.pelnero.application;

public final class R$anim {
    public static final int activity_from_bottom_in = 0x7f040000;
    public static final int activity_from_left_in = 0x7f040001;
    public static final int activity_from_right_in = 0x7f040002;
    public static final int activity_from_top_out = 0x7f040003;
    public static final int activity_to_left_out = 0x7f040004;
    public static final int activity_to_right_out = 0x7f040005;
    public static final int saftety_phone_in_animation = 0x7f040006;
    public static final int saftety_phone_out_animation = 0x7f040007;
}
