/*
 * Breaks a string into TextLine rows that fit a given width and derives the content width and the
 * needed height. All of this happens in the constructor, which sizes the paint, paddings and line
 * height before layoutLines reads them. drawLine then draws one stored row a character at a time.
 * Rows either use a fixed 2px gap or, when marked justify, gaps that spread the row across the
 * content width.
 */
package com.pelnero.application.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnero.application.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装canvas中文字绘制帮助类，自动化换行功能
 */
public final class TextLayoutHelper{
	
	   /**
	    * Both paddings default to 20dp per side, converted to pixels when the class loads.
	    */
	   private static final int defaultHorizontalPadding = DisplayUtil.dpToPx(20.0F);
	   private static final int defaultVerticalPadding = DisplayUtil.dpToPx(20.0F);
		
	   private Paint paint;                    //画笔
	   private String text;                    //需要显示的字符串
	   private List<TextLine> lines;           //显示的行列表
	   private float linePadding = 0;          //上下行之间的间隔
	   private int width;                      //控件的宽
	   private int height;                     //控件的高
	   private int contentWidth;               //填充内容的宽

	   private int textAreaWidth;              //文字区域的宽
	   private int textAreaHeight;             //文字区域的高

	   private float fontHeight;               //字体高度
	   private float lineHeight;               //行高

	   private int verticalPadding = defaultVerticalPadding;   //上下内边距
	   private int horizontalPadding = defaultHorizontalPadding;   //左右内边距
	   private int topOffset;                  //文本绘制高度的起始偏移量
	   private int measuredHeight;             //实际需要的高度
	   private int visibleLineCount;           //可见的行数
		
		public TextLayoutHelper(String text, int width, int height, int textSize, int textColor){
			this.text = text;
			this.width = width;
			this.height = height;
			this.topOffset = 0;
			
			lines = new ArrayList<TextLine>();
			paint = new Paint();
			paint.setColor(textColor);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			
			// Padding is taken from both sides. A width of 600 with 40px padding leaves 520.
			textAreaWidth = this.width - horizontalPadding * 2;
			textAreaHeight = this.height - verticalPadding * 2;
			Paint.FontMetrics fmt = paint.getFontMetrics();
			// With linePadding at 0, lineHeight equals the font's top-to-bottom height.
			fontHeight = fmt.bottom - fmt.top;
			lineHeight = fontHeight + linePadding * 2;
			
			layoutLines();
			
			// More lines than fit are cut to the lines that fit. A 200px area with 30px lines
			// shows 6 of 10 lines.
			int fittingLineCount = (int) (textAreaHeight / lineHeight);
			if (fittingLineCount < lines.size()) {
				visibleLineCount = (int) ((textAreaHeight - topOffset) / lineHeight);
			} else {
				visibleLineCount = lines.size();
			}
			
			if (visibleLineCount < lines.size()) {
				measuredHeight = computeHeight() + topOffset;
			} else {
				measuredHeight = computeHeight();
			}
		}
		
		/**
		 * 获取内容宽度
		 */
		public int getContentWidth(){
			return contentWidth;
		}
		
		/**
		 * 重新计算高度
		 */
		private int computeHeight() {
			// Visible lines plus both vertical paddings; 6 lines of 30 with 40px padding gives
			// 260.
			return (int) (visibleLineCount * lineHeight + verticalPadding * 2);
		}
		
		/**
		 * 获取高度
		 */
		public int getHeight() {
			return measuredHeight;
		}

		/**
		 * 获取显示的行的list
		 */
		public List<TextLine> getLines() {
			return lines;
		}
		
		/**
		 * 获取总高度
		 */
		public int getTotalHeight(){
			// Counts every line plus one extra, with lineHeight rounded up. 10 lines at 29.4 gives
			// 11 × 30 = 330.
			return (int) ((lines.size() + 1) * Math.ceil(lineHeight));
		}
		
		/**
		 * 将文字拆行
		 */
		private void layoutLines() {
			// Null or empty text leaves no lines and contentWidth at 0.
			if (text == null || "".equals(text))
				return;
			char[] textCharArray = text.toCharArray();
			// Adds the 2px gap between each adjacent pair, matching drawLine's minimum spacing. 5
			// characters measuring 100 give 108.
			float width = paint.measureText(textCharArray, 0, textCharArray.length) + (textCharArray.length - 1) * 2;
			
			//最小padding
			int margin = horizontalPadding * 2;
			
			//控件实际展示内容宽
			int neededWidth = (int) (width + margin);
			// Text that overflows takes the full width; otherwise the content shrinks to the text
			// plus margins. With 108px of text and 40px padding, contentWidth becomes 188.
			if(neededWidth > textAreaWidth){
				contentWidth = this.width;
			}else{
				contentWidth = (int) (width + margin);
			}
			
			//文字绘制的实际宽
			width = contentWidth - margin;
			
			StringBuilder sb = new StringBuilder();
			float lineWidth = 0;
			for (int i = 0; i < textCharArray.length; i++) {
				char myChar = textCharArray[i];
				// A newline ends the line and is kept in its text. Such lines are never justified.
				if (myChar == '\n') {
					sb.append(myChar);
					TextLine textLine = new TextLine(this, sb.toString(), false);
					lines.add(textLine);
					sb.delete(0, sb.length());
					lineWidth = 0;
					continue;
				}
				float charWidth = paint.measureText(textCharArray, i, 1);
				if (lineWidth + charWidth > width) {
					//不能出现在行首的标点
					String leftAppend =  "!%),.:;?]}>" +
							 "\u00a2\u00a8\u00b0\u00b7\u02c7\u00af\u2016\u2019\u201d\u2026\u2030\u2032\u2033'\u203a\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u4e28\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44" +
							 "\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e";
					// 这类标点附在当前行末尾，不换到下一行
					if(leftAppend.indexOf(myChar) != -1){
						// The punctuation stays on the full line even though it overflows, and the
						// next line starts empty.
						sb.append(myChar);
						TextLine textLine = new TextLine(this, sb.toString(), true);
						lines.add(textLine);
						sb.delete(0, sb.length());
						lineWidth = 0;
					}else{
						// The full line is closed and justified, and the current character starts
						// the next one.
						TextLine textLine = new TextLine(this, sb.toString(), true);
						lines.add(textLine);
						sb.delete(0, sb.length());
						lineWidth = charWidth;
						sb.append(myChar);
					}
				} else {
					sb.append(myChar);
					// Every character after the first on a line costs its width plus the 2px gap.
					if(sb.length() != 1){
						lineWidth += charWidth + 2;
					}else{
						lineWidth += charWidth;
					}
				}
			}
			// Leftover characters become the last, unjustified line.
			if (sb.length() > 0) {
				TextLine textLine = new TextLine(this, sb.toString(), false);
				lines.add(textLine);
			}
		}
		
		
		/**
		 * 绘制一行文字
		 * @param canvas 将文字绘制到哪个画布上
		 * @param line 需要绘制的行
		 * @param lineNumber 当前行是第几行
		 */
		public void drawLine(Canvas canvas, TextLine line, int lineNumber){
			if (line == null || line.text == null || "".equals(line.text))
				return;
			
			char[] textCharArray = line.text.toCharArray();
			float lineWidth = paint.measureText(textCharArray, 0, textCharArray.length);
			float minPadding = 2; // 最小padding
			float padding = minPadding; 
			if(line.justify){
				// Justified lines share the leftover width evenly among the gaps. With
				// contentWidth 600, 40px padding, 500px of text and 11 characters, each gap is 6.
				// A one-character line never uses this value.
				padding = (contentWidth - horizontalPadding * 2 - lineWidth) / (textCharArray.length - 1);
			}
			float currentPos = 0;
			for (int i = 0; i < textCharArray.length; i++) {
				// Newline-terminated lines stop drawing at their stored '\n'.
				if (textCharArray[i] == '\n') {
					break;
				}
				float width = paint.measureText(textCharArray, i, 1);
				if (i == 0) { 
					// The baseline is the bottom of this row minus the font's descent. Row 0 with
					// 30px lines, 40px padding and a descent of 6 gives 64.
					canvas.drawText(textCharArray, i, 1, currentPos + horizontalPadding, (lineNumber + 1) * lineHeight
							+ verticalPadding - paint.getFontMetrics().bottom - linePadding, paint);
					currentPos += width;
				} else {  // 非第一个字,左起间隔一个字符
					canvas.drawText(textCharArray, i, 1, currentPos + horizontalPadding + padding,
							(lineNumber + 1) * lineHeight + verticalPadding - paint.getFontMetrics().bottom
									- linePadding, paint);
					currentPos = currentPos + width + padding;
				}
			}
		}
		
		
		
		
}
