/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier, so code
 * can refer to layouts, strings, drawables and other resources by a runtime string instead of a
 * compiled R constant. Every method differs only in the resource type string it passes, such as
 * "layout" or "raw". A name with no matching resource of that type yields 0, which callers must
 * check before inflating or loading.
 */
package com.android.volley.toolbox;

import android.content.Context;

public class ResourceUtil {


	public static int getLayoutId(Context mContext, String layout) {
		return mContext.getResources().getIdentifier(layout, "layout", mContext.getPackageName());
	}

	public static int getStringId(Context mContext, String string) {
		return mContext.getResources().getIdentifier(string, "string", mContext.getPackageName());
	}

	public static int getDrawableId(Context mContext, String drawable) {
		return mContext.getResources().getIdentifier(drawable, "drawable", mContext.getPackageName());
	}

	public static int getStyleId(Context mContext, String style) {
		return mContext.getResources().getIdentifier(style, "style", mContext.getPackageName());
	}

	public static int getId(Context mContext,String id) {
		return mContext.getResources().getIdentifier(id, "id", mContext.getPackageName());
	}
	
    public static int getColorId(Context mContext,String color) {
        return mContext.getResources().getIdentifier(color, "color", mContext.getPackageName());
    }
    
    public static int getAnimId(Context mContext,String anim) {
        return mContext.getResources().getIdentifier(anim, "anim", mContext.getPackageName());
    }
    
    public static int getArrayId(Context mContext,String array) {
        return mContext.getResources().getIdentifier(array, "array", mContext.getPackageName());
    }
    
    
    public static int getRawId(Context mContext,String raw) {
        return mContext.getResources().getIdentifier(raw, "raw", mContext.getPackageName());
    }
}
