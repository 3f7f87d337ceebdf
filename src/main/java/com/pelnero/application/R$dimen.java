/*
 * Holds integer identifiers for dimension resources (margins, text sizes and a line height) that
 * code looks up by name when it needs one of those sizes.
 */
package com.pelnero.application;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f050009;
    public static final int activity_investtextsize = 0x7f05000a;
    public static final int activity_vertical_margin = 0x7f05000b;
    /**
     * The font_up_ entries take the lowest values, 0x7f050000 to 0x7f050008, and the activity_
     * entries follow, so numeric order differs from declaration order.
     */
    public static final int font_up_current_money = 0x7f050000;
    public static final int font_up_default_size = 0x7f050001;
    public static final int font_up_inv_term = 0x7f050002;
    public static final int font_up_month_count = 0x7f050003;
    public static final int font_up_publish_time_size = 0x7f050004;
    public static final int font_up_rota_marginTop = 0x7f050005;
    public static final int font_up_tv_earning = 0x7f050006;
    public static final int font_up_tv_percent = 0x7f050007;
    public static final int height_up_per_line = 0x7f050008;
}
