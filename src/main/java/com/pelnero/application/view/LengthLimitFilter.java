/*
 * Limits an edit so the resulting text, as measured by PelneRoEditText.measureLength, stays within
 * maxLength. When truncation is allowed, it keeps only as much of the inserted text as fits.
 * Otherwise it accepts the edit as typed.
 */
package com.pelnero.application.view;

import android.text.InputFilter;
import android.text.Spanned;

final class LengthLimitFilter implements InputFilter {
	
	private int maxLength;
	
	final PelneRoEditText editText;
	
	public LengthLimitFilter(PelneRoEditText editText, int max) {
		this.editText = editText;
		this.maxLength = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Rebuilds the text the field would hold after the edit: the untouched head, the inserted
		// slice and the untouched tail.
		String dataBefore = dest.toString().substring(0, dstart);
		String dataAfter = dest.toString().substring(dend);
		CharSequence subData = source.subSequence(start, end);
		String dataChanged = dataBefore + subData + dataAfter;
		int length = PelneRoEditText.measureLength(dataChanged);
		if (length > maxLength && editText.shouldTruncate()) {
			
			CharSequence cs = "";
			// Grows the inserted prefix one character at a time. The first prefix that overflows
			// is dropped back by one character, which is the longest part that still fits.
			for (int i = 0; i < subData.length(); i++) {
				// subData 已从 start 截取，索引从 0 开始
				cs = subData.subSequence(0, i + 1);
				String temp = dataBefore + cs + dataAfter;
				int l = PelneRoEditText.measureLength(temp);
				if (l > maxLength) {
					PelneRoEditText.notifyLengthChanged(editText, dataBefore + cs.subSequence(0,cs.length() - 1) + dataAfter);
					return cs.subSequence(0,cs.length() - 1);
				}
			}
			return cs;
		}
		// Returning null accepts the source unchanged, after the owner is told the new text.
		PelneRoEditText.notifyLengthChanged(editText, (dataBefore + subData + dataAfter));
		return null;
	}
}
