/*
 * Gives one shared BaseSharedper named "user", created at class load. Its helpers read keys from
 * UserSharedperKeys, each with a default, and turn the stored code strings into display text or
 * booleans.
 */
package com.app.yuanzhen.xjmm.sharedprefer;

import android.content.Context;

import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseSharedper;

public class UserSharedper extends BaseSharedper {
	private static UserSharedper instance = new UserSharedper(TJApplication.getInstance());

	public UserSharedper(Context context) {
		super(context, "user");
	}

	public static UserSharedper getInstance() {
		return instance;
	}

	/**
	 * With no stored sex the default code "1" applies, so the result is 男.
	 */
	public String getSex(){
		String code = getString(UserSharedperKeys.Sex ,"1");

		return getSex(code);
	}
	/**
	 * "1" maps to 男 and "2" to 女, and any other code gives an empty string; the argument must not
	 * be null because equals is called on it.
	 */
	public String getSex(String mSexStr){
		if(mSexStr.equals("1")){
			mSexStr = "男";
		}else if(mSexStr.equals("2")){
			mSexStr = "女";
		}else{
			mSexStr = "";
		}
		return mSexStr;
	}

	public String getUid(){
		String uid = getString(UserSharedperKeys.Uid,"");
		return uid;
	}

	public String  getSessionId(){
		String sessionid = getString(UserSharedperKeys.Sessionid,"");
		return sessionid;
	}

	public boolean  isVip(){
		String sessionid = getString(UserSharedperKeys.Isvip,"0");
		if(sessionid.equals("1")){
			return true;
		}
		return false;
	}

	/**
	 * True when isVip holds or the isappvip entry equals "1"; a missing isappvip entry defaults to
	 * empty and counts as false.
	 */
	public boolean  isVipApp(){
		if(isVip()){
			return true;
		}

		String sessionid = getString(UserSharedperKeys.IsAppvip,"");
		if(sessionid.equals("1")){
			return true;
		}
		return false;
	}


}
