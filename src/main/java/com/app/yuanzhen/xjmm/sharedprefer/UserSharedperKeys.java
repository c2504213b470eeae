/*
 * Defines the constant key strings for stored user data: account and session fields, profile and
 * birthday details, per-feature background music, and a flag recording whether speech is muted.
 */
package com.app.yuanzhen.xjmm.sharedprefer;

public class UserSharedperKeys {

	public static final String Yuanfen   = "yuanfen";//缘分
	public static final String Cprice    = "cprice";//合盘价格
	/**
	 * UserSharedper reads Uid, Sessionid, Sex, Isvip and IsAppvip as strings; for both vip keys
	 * only the value "1" means yes.
	 */
	public static final String Uid	     = "uid";
	public static final String HeadIcon  = "headicon";
	public static final String Inactive  = "inactive";
	public static final String Username  = "username";
	public static final String Sessionid = "sessionid";
	public static final String Current   = "current";
	public static final String Rytoken   = "rytoken";
	public static final String IsAppvip  = "isappvip";
	public static final String Email     = "email";
	public static final String Lock      = "lock";
	public static final String Mid       = "mid";
	/**
	 * Sex is stored as a code string, and UserSharedper.getSex turns "1" and "2" into display
	 * text.
	 */
	public static final String Sex       = "sex";
	public static final String Isvip     = "isvip";
	public static final String Birthday  =  "birthday";
	public static final String Connect   =  "connect";
	public static final String UnreadCount   =  "unread_count";//未读消息
	public static final String IsWritePersMsg   =  "iswritepersmsg";
	public static final String BIRTHDAY_LUNAR   = "lunar_birthday";

	public static final String BIRTHDAYTYPE = "birthdayType";//生日类型
	public static final String BIRTHDAYTIME = "birthdayTime";//生日时间
	public static final String BIRTHDAYTEXT = "birthdayText";//生日描述
	public static final String BIRTHDAYLEAP = "isleap";//生日闰月

	public static final String MusicLoveTree = "music_lovetree";//成熟缘分树背景
	public static final String MusicSetfree   = "music_setfree";//放生背景音乐
	public static final String MusicBook      = "music_book";//解签背景音乐
	public static final String MusicLamp      = "music_lamp";//点灯



	/*记录是否禁语*/
	public static final String Voide     = "voide";

}
