package com.lanrazo.cxktzxs.statusbar;

import android.app.Activity;

public interface IStatusBarFontHelper {
	/**
	 * @param activity
	 * @param isDarkFont 状态栏字体是否要设置成深色
	 * @return
	 */
	boolean setStatusBarLightMode(Activity activity, boolean isDarkFont);
}
