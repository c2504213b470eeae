/*
 * Provides one shared BaseSharedper named "tj". It is created when the class first loads, so
 * TJApplication.getInstance() must already return the application by then.
 */
package com.app.yuanzhen.xjmm.sharedprefer;

import android.content.Context;

import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseSharedper;

public class AppSharedper  extends BaseSharedper {
	private static AppSharedper instance = new AppSharedper(TJApplication.getInstance());
	public AppSharedper(Context context) {
		super(context, "tj");
	}

	public static AppSharedper getInstance(){
		return instance;
	}

}
