/*
 * Builds, shows and later re-shows or closes one Dialog around a caller-supplied content view. The
 * theme and cancel flags are read only when createAndShowDialog builds a new Dialog, so they must
 * be set before that call. The dialog it stores is what showExisting, getDialog and dismissDialog
 * act on, and each new creation replaces it.
 */
package com.pelnero.application.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnero.application.R;

/**
 * Dialog帮助类
 */
public class DialogHelper {

	private View contentView;
	private Dialog dialog;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = false;
	private DialogInterface.OnCancelListener cancelListener;
	
	/**
	 * -1 means no theme chosen yet, so the first creation falls back to R.style.Dialog unless
	 * useAltTheme ran first.
	 */
	private int theme = -1;

	public final Dialog showDialog(Context context, View view) {
		// Uses 80% of the display width, centered, with -1 meaning no window animation.
		return showDialogCustom(context, view, 0.8F, Gravity.CENTER, -1);
	}

	/**
	 * @param context Context
	 * @param contentView 自定义内容
	 * @param widthInPercent 内容部分大小
	 * @param gravity 位置 
	 * @param animationResId 动画类型
	 */
	public final Dialog createAndShowDialog(Context context, View contentView, float widthInPercent, int gravity,
			int animationResId) {
		
		this.contentView = contentView;
		
		if(theme == -1){
			theme = R.style.Dialog;
		}		
	
		dialog = new Dialog(context, theme);
		// The flags cross over here: canceledOnTouchOutside (default false) feeds setCancelable,
		// so Back does not cancel by default. cancelable (default true) feeds
		// setCanceledOnTouchOutside further down.
		dialog.setCancelable(canceledOnTouchOutside);
		if(cancelListener != null){
			dialog.setOnCancelListener(cancelListener);
		}
		
		WindowManager winManager = dialog.getWindow().getWindowManager();
		Display display = winManager.getDefaultDisplay();
		int width = display.getWidth();
		// Width is only a minimum on the content view. On a 1080px-wide display at 0.8F this gives
		// 864px.
		contentView.setMinimumWidth((int) (width * widthInPercent));
		
		
		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		// The animation style is applied only for a real resource id, and the window attributes
		// are then written back.
		if (animationResId != -1) {
			window.setWindowAnimations(animationResId);
			WindowManager.LayoutParams params = window.getAttributes();
			window.setAttributes(params);
		}
		window.setGravity(gravity);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 显示已经创建的dialog
	 */
	public final void showExisting(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	/**
	 * 返回已创建的dialog
	 */
	public final Dialog getDialog(){
		return dialog;
	}
	
	/**
	 * 使用其他的主题
	 */
	public final void useAltTheme(){
		theme = R.style.Dialog2;
	}
	
	/**
	 * 关闭dialog
	 */
	public final void dismissDialog(){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public final void setCancelListener(DialogInterface.OnCancelListener cancelListener){
		this.cancelListener = cancelListener;
	}
	
	/**
	 * 设置点击外部时是否取消（用于Dialog.setCanceledOnTouchOutside）
	 * @param cancelable
	 */
	public final void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}
	
	/**
	 * 设置弹出是否可被取消（用于Dialog.setCancelable）
	 * @param canceledOnTouchOutside
	 */
	public final void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}
	
	public final Dialog showDialogCustom(Context context, View view, float widthInPercent, int gravity,
			int animationResId) {
		return createAndShowDialog(context, view, widthInPercent, gravity, animationResId);
	}
	
	public final View getContentView(){
		return contentView;
	}
}
