/*
 * Defines the constant key strings for stored app-wide settings, plus, in Value, the two boolean
 * values paired with the login flag.
 */
package com.app.yuanzhen.xjmm.sharedprefer;

/**
 * Key值定义
 */
public class AppSharedperKeys {
	//首次登陆
    public static final String IsFirstIn          		= "isFirstLogin";
    //是否登陆
    public static final String IsLOGIN                  = "isLogin";
    //更新
    public static final String VersionCode    			= "VersionCode";

	public static final String login_phone 				= "phone";
	public static final String login_pw 				= "Pw";

	/**
	 * Latitude and longitude have separate keys, so a position is stored as two entries.
	 */
	public static final String Latitude       			= "Latitude";
	public static final String Longitude       			= "Longitude";


	public static final String HttpRoot               	= "HttpRoot";
	public static final String HttpH5Root               = "HttpH5Root";
	public static final String HttpH5ShareRoot          = "HttpH5ShareRoot";
	public static final String HttpResourceRoot         = "HttpResourceRoot";
	public static final String NET_HTTP_HEAD            = "NET_HTTP_HEAD";
	public static final String CodeTime                 = "CodeTime";//验证码倒计时
	public static final String Status        			= "status";//开关
	public static final String OnlineTime        	    = "online";//在线


	/**
	 * Value holds the true and false constants paired with the IsLOGIN key; they are the plain
	 * boolean literals under readable names.
	 */
	public static class Value{
    	
    	public static final boolean IsLOGIN_True = true;   //登录
    	public static final boolean IsLOGIN_False = false;  //没有登录
    }
}
