package com.pelnero.application.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelnero.application.R;

/**
 * EditText whose text may be limited by a weighted length (a Chinese character counts 2), and
 * which reports that length to an OnIndexChangedListener as it changes.
 */
public class PelneRoEditText extends EditText {
	private int maxTextCount;
	private boolean isInputLimited;
	private int editType;
	private OnIndexChangedListener indexChangedListener;

	public PelneRoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnanEditText);
		maxTextCount = array.getInt(R.styleable.AnanEditText_maxTextCount, 0);
		isInputLimited = array.getBoolean(R.styleable.AnanEditText_isInputLimited, false);
		array.recycle();
		// Without isInputLimited no LengthLimitFilter is installed, so maxTextCount is read from
		// XML but sets no limit here.
		if (isInputLimited) {
			setFilters(new InputFilter[] { new LengthLimitFilter(this, maxTextCount) });
		}
	}

	/**
	 * 计算长度, 中文字符计 2, 其余计 1
	 */
	static int measureLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only U+4E00 to U+9FA5 counts 2. Every other char counts 1, including each half of a
			// surrogate pair. Example: "ab中" gives 1 + 1 + 2 = 4.
			length += (c >= '\u4E00' && c <= '\u9FA5') ? 2 : 1;
		}
		return length;
	}

	boolean shouldTruncate() {
		return isInputLimited;
	}

	/**
	 * Reports the length of the text an edit leaves. It runs inside the input filter, so it must
	 * not call setText.
	 */
	static void notifyLengthChanged(PelneRoEditText editText, String text) {
		if (editText.indexChangedListener != null) {
			editText.indexChangedListener.onIndexChanged(measureLength(text));
		}
	}

	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		indexChangedListener = listener;
	}

	/**
	 * 设置输入类型, 由 initStyle 应用
	 */
	public void setEditType(int type) {
		editType = type;
	}

	/**
	 * Applies the type stored by setEditType; until this runs, setEditType has no effect.
	 */
	public void initStyle() {
		setInputType(editType);
	}
}
