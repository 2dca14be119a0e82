package com.fenredor.syverio.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Implemented by the class that SYVERIOShareUtils loads by name; callers go through SYVERIOShareUtils.
 */
public abstract class SYVERIOShare {

    /**
     * Keys of the JSON built by SYVERIOShareUtils.createInitParam.
     */
    public static final String KEY_CHANNELID = "channelId"; //渠道ID
    public static final String KEY_ZONEID = "zoneId";       //战区ID
    public static final String KEY_SERVERID = "serverId";   //大区ID
    public static final String KEY_ACCOUNTID = "accountId"; //登录帐号
    public static final String KEY_ACCOUNTNAME = "accountName"; //登录帐号名称
    public static final String KEY_ROLEID = "roleId";           //角色ID
    public static final String KEY_ROLENAME = "roleName";           //角色名称

    /**
     * Values of the type field in the media JSON built by SYVERIOShareUtils.
     */
    public static final String TYPE_TEXT="TEXT";           //分享内容类型：TEXT=文字
    public static final String TYPE_IMAGE="IMAGE";         //分享内容类型：IMAGE=图片
    public static final String TYPE_WEBPAGE="WEBPAGE";     //分享内容类型：WEBPAGE=网页

    /**
     * These equal names in the SYVERIOShareUtils id map, which also holds channels that have no
     * constant here.
     */
    public static final String CHANNEL_SINA="SINA";       //分享渠道类型:SINA=微博
    public static final String CHANNEL_QZONE="QZONE";      //分享渠道类型:QZONE=QQ空间
    public static final String CHANNEL_QQ="QQ";          //分享渠道类型:QQ=QQ
    public static final String CHANNEL_WEIXIN="WEIXIN";     //分享渠道类型:WEIXIN=微信好友
    public static final String CHANNEL_WEIXIN_CIRCLE="WEIXIN_CIRCLE";   //分享渠道类型:WEIXIN_CIRCLE=微信朋友圈


	public abstract void init(Activity context, String sdkAppid, String sdkAppkey, String jsonParam);

	public abstract void openShare(String mediaObject);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void openShare(Activity context, String mediaObject);

	/**
	 * channel is null when SYVERIOShareUtils is given an unmapped id.
	 */
	public abstract void directShare(String channel, String mediaObject);

	public abstract void directShare(Activity context, String channel, String mediaObject);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

}
