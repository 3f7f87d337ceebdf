/*
 * Groups attribute identifiers from R$attr into one integer array per custom view, with index
 * constants giving each attribute's position in its array. A view reads the values for a whole
 * array at once, then picks each result by the matching index. Every array lists its IDs in
 * ascending order, so positions follow ID values, not the alphabetical order of the index
 * constants.
 */
package com.pelnero.application;

public final class R$styleable {
    /**
     * Index 0 holds visibleItems (0x7f010001) and index 8 holds isCyclic (0x7f010009);
     * abstractWheelViewStyle (0x7f010000) is left out, so it has no index here.
     */
    public static final int[] AbstractWheelView = {
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        0x7f010009
    };
    /**
     * Each index must match its attribute's array position: isAllVisible = 1 picks 0x7f010002, the
     * value of R$attr.isAllVisible, and reordering the array without renumbering would read the
     * wrong attribute.
     */
    public static final int AbstractWheelView_isAllVisible = 1;
    public static final int AbstractWheelView_isCyclic = 8;
    public static final int AbstractWheelView_itemOffsetPercent = 2;
    public static final int AbstractWheelView_itemsDimmedAlpha = 7;
    public static final int AbstractWheelView_itemsPadding = 3;
    public static final int AbstractWheelView_selectionDivider = 6;
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
    public static final int AbstractWheelView_visibleItems = 0;
    public static final int[] AnanEditText = {
        0x7f01000a, 0x7f01000b
    };
    public static final int AnanEditText_isInputLimited = 1;
    public static final int AnanEditText_maxTextCount = 0;
    /**
     * border_width has the lower ID (0x7f01000c) though declared after border_color in R$attr, so
     * it takes index 0 and border_color index 1.
     */
    public static final int[] CircleImageView = {
        0x7f01000c, 0x7f01000d
    };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int[] HorizontalScroller = {
        0x7f01000e
    };
    public static final int HorizontalScroller_pageWidth = 0;
    /**
     * max (0x7f010010) comes second, so its index is 1, and progress_unreached_color (0x7f010011)
     * precedes progress_reached_color (0x7f010012), giving indexes 2 and 3.
     */
    public static final int[] NumberProgressBar = {
        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        0x7f010017, 0x7f010018
    };
    public static final int NumberProgressBar_max = 1;
    public static final int NumberProgressBar_progress_num = 0;
    public static final int NumberProgressBar_progress_reached_bar_height = 4;
    public static final int NumberProgressBar_progress_reached_color = 3;
    public static final int NumberProgressBar_progress_text_color = 7;
    public static final int NumberProgressBar_progress_text_offset = 8;
    public static final int NumberProgressBar_progress_text_size = 6;
    public static final int NumberProgressBar_progress_text_visibility = 9;
    public static final int NumberProgressBar_progress_unreached_bar_height = 5;
    public static final int NumberProgressBar_progress_unreached_color = 2;
    /**
     * These eleven attributes keep their R$attr declaration order, so the indexes run 0 to 10 in
     * that order.
     */
    public static final int[] PagerSlidingTabStrip = {
        0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
        0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
        0x7f010021, 0x7f010022, 0x7f010023
    };
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    /**
     * maxSize (0x7f010024) comes before circleColor (0x7f010025), so maxSize takes index 0.
     */
    public static final int[] PatternView = {
        0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027
    };
    public static final int PatternView_circleColor = 1;
    public static final int PatternView_gridSize = 2;
    public static final int PatternView_maxSize = 0;
    public static final int PatternView_pathColor = 3;
    /**
     * Holds only numberProgressBarStyle, the attribute naming a style for the progress bar, at
     * index 0.
     */
    public static final int[] ProgressThemes = {
        0x7f010028
    };
    public static final int ProgressThemes_numberProgressBarStyle = 0;
    public static final int[] ScrollerControl = {
        0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
        0x7f01002d
    };
    public static final int ScrollerControl_barColor = 0;
    public static final int ScrollerControl_fadeDelay = 2;
    public static final int ScrollerControl_fadeDuration = 3;
    public static final int ScrollerControl_highlightColor = 1;
    public static final int ScrollerControl_roundRectRadius = 4;
    /**
     * Like ProgressThemes, this holds one style attribute, waveViewStyle, at index 0.
     */
    public static final int[] Themes = {
        0x7f01002e
    };
    public static final int Themes_waveViewStyle = 0;
    public static final int[] WaveView = {
        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
        0x7f010033, 0x7f010034, 0x7f010035
    };
    public static final int WaveView_above_wave_color = 0;
    public static final int WaveView_blow_wave_color = 1;
    public static final int WaveView_need_wave = 6;
    public static final int WaveView_progress = 2;
    public static final int WaveView_wave_height = 4;
    public static final int WaveView_wave_hz = 5;
    public static final int WaveView_wave_length = 3;
    /**
     * Each wheel direction holds one divider-size attribute at index 0: width here, height in
     * WheelVerticalView.
     */
    public static final int[] WheelHorizontalView = {
        0x7f010036
    };
    public static final int WheelHorizontalView_selectionDividerWidth = 0;
    public static final int[] WheelVerticalView = {
        0x7f010037
    };
    public static final int WheelVerticalView_selectionDividerHeight = 0;
}
