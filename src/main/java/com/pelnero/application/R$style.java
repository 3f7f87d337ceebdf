/*
 * Holds integer identifiers for style and theme resources, covering application themes, dialog
 * styles, translucent window themes, a progress bar style and window or popup animation styles.
 */
package com.pelnero.application;

public final class R$style {
    /**
        Base application theme.
    */
    public static final int AppBaseTheme = 0x7f060000;
    /**
        Application theme.
    */
    public static final int AppTheme = 0x7f060001;
    /**
     * MyDialog and the lowercase dialog are separate entries with distinct values, so the exact
     * name decides which style is applied.
     */
    public static final int MyDialog = 0x7f060002;
    public static final int NumberProgressBar_Funny_Orange = 0x7f060003;
    public static final int ThemeNoTranslucent = 0x7f060004;
    public static final int ThemeTranslucent = 0x7f060005;
    public static final int ThemeTranslucentNoAnim = 0x7f060006;
    public static final int TranslucentDialog = 0x7f060007;
    public static final int TranslucentactivityAnimation = 0x7f060008;
    public static final int dialog = 0x7f060009;
    public static final int dialogWindowAnim = 0x7f06000a;
    public static final int my_spinner = 0x7f06000b;
    public static final int popwin_anim_style = 0x7f06000c;
}
