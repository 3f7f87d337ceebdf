package com.pelnero.application;

/**
 * Attribute IDs use type byte 01. Unlike the other tables, these entries are not numbered in name
 * order. For example, border_width is 0x7f01000c and border_color is 0x7f01000d. R$styleable
 * depends on these exact numbers, so both classes must come from the same build.
 */
public final class R$attr {
        /**This abstract style is used as a parent for wheel view themes.
     */
        public static final int abstractWheelViewStyle = 0x7f010000;
        /**Count of visible items
     */
        public static final int visibleItems = 0x7f010001;
        /**Whether all items must be displayed
     */
        public static final int isAllVisible = 0x7f010002;
        /**Item offset percent, part of item height
     */
        public static final int itemOffsetPercent = 0x7f010003;
        /**Horizontal and vertical items padding
     */
        public static final int itemsPadding = 0x7f010004;
        /**Selection divider alpha when it is not focused
     */
        public static final int selectionDividerDimmedAlpha = 0x7f010005;
        /**Selection divider alpha when it is focused
     */
        public static final int selectionDividerActiveAlpha = 0x7f010006;
        /**Selection divider drawable
     */
        public static final int selectionDivider = 0x7f010007;
        /**Items text color alpha, when it is not selected
     */
        public static final int itemsDimmedAlpha = 0x7f010008;
        /**Wheel Cyclic flag
     */
        public static final int isCyclic = 0x7f010009;
        /**Max text count that can be inputed
     */
        public static final int maxTextCount = 0x7f01000a;
        /**input is limited
     */
        public static final int isInputLimited = 0x7f01000b;
        /**border color
     */
        public static final int border_color = 0x7f01000d;
        /**border width
     */
        public static final int border_width = 0x7f01000c;
        /**Page width
     */
        public static final int pageWidth = 0x7f01000e;
        /**Style for progressbar in XML code
     */
        public static final int numberProgressBarStyle = 0x7f010028;
        /**progress reached color
     */
        public static final int progress_reached_color = 0x7f010012;
        /**progress unreached color
     */
        public static final int progress_unreached_color = 0x7f010011;
        /**progress current
     */
        public static final int progress_num = 0x7f01000f;
        /**progress max
     */
        public static final int max = 0x7f010010;
        /**progress reached bar height
     */
        public static final int progress_reached_bar_height = 0x7f010013;
        /**progress unreached bar height
     */
        public static final int progress_unreached_bar_height = 0x7f010014;
        /**progress text size
     */
        public static final int progress_text_size = 0x7f010015;
        /**progress text color
     */
        public static final int progress_text_color = 0x7f010016;
        /**progress text offset
     */
        public static final int progress_text_offset = 0x7f010017;
        /**whether progress text is visible
     */
        public static final int progress_text_visibility = 0x7f010018;
        /**
         * The psts attributes occupy the consecutive IDs 0x7f010019 to 0x7f010023. This is why
         * PagerSlidingTabStrip can list them in ID order with indices 0 to 10.
         */
        public static final int pstsIndicatorColor = 0x7f010019;
        public static final int pstsUnderlineColor = 0x7f01001a;
        public static final int pstsDividerColor = 0x7f01001b;
        public static final int pstsIndicatorHeight = 0x7f01001c;
        public static final int pstsUnderlineHeight = 0x7f01001d;
        public static final int pstsDividerPadding = 0x7f01001e;
        public static final int pstsTabPaddingLeftRight = 0x7f01001f;
        public static final int pstsScrollOffset = 0x7f010020;
        public static final int pstsTabBackground = 0x7f010021;
        public static final int pstsShouldExpand = 0x7f010022;
        public static final int pstsTextAllCaps = 0x7f010023;
        /**Circle color of PatternView
     */
        public static final int circleColor = 0x7f010025;
        /**PatternView size
     */
        public static final int maxSize = 0x7f010024;
        /**
         * gridSize (0x7f010026) sits between circleColor (0x25) and pathColor (0x27). Inside the
         * PatternView array it therefore gets index 2.
         */
        public static final int gridSize = 0x7f010026;
        /**Color of the path connecting circles in the PatternView
     */
        public static final int pathColor = 0x7f010027;
        /**bar color
     */
        public static final int barColor = 0x7f010029;
        /**Highlight color
     */
        public static final int highlightColor = 0x7f01002a;
        /**fade out delay
     */
        public static final int fadeDelay = 0x7f01002b;
        /**fade out duration
     */
        public static final int fadeDuration = 0x7f01002c;
        /**round rect radius
     */
        public static final int roundRectRadius = 0x7f01002d;
        /**Wave view style
     */
        public static final int waveViewStyle = 0x7f01002e;
        /**Above wave color
     */
        public static final int above_wave_color = 0x7f01002f;
        /**Blow wave color
     */
        public static final int blow_wave_color = 0x7f010030;
        /**Progress of wave
     */
        public static final int progress = 0x7f010031;
        /**Width of wave
     */
        public static final int wave_length = 0x7f010032;
        /**Hight of wave
     */
        public static final int wave_height = 0x7f010033;
        /**Frequency for wave movement
     */
        public static final int wave_hz = 0x7f010034;
        /**Need to display wave
     */
        public static final int need_wave = 0x7f010035;
        /**Selection divider width
     */
        public static final int selectionDividerWidth = 0x7f010036;
        /**
         * selectionDividerHeight is the last attribute ID. WheelVerticalView reads it alone, at
         * index 0.
         */
        public static final int selectionDividerHeight = 0x7f010037;
}
