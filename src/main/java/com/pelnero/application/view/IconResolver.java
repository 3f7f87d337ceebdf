package com.pelnero.application.view;

/**
 * Lets the caller give a different icon for each tab's selected and unselected state.
 */
public interface IconResolver {

	/**
	 * 返回指定tab的icon资源id
	 * @param tab
	 * @param selected
	 */
	public int resolveIcon(int tab, boolean selected);
	
}
