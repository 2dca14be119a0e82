package com.fenredor.syverio.share;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.SYVERIOLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static front for the optional share component. Every forwarding method does nothing when no
 * component was loaded. Each one catches Throwable, so failures inside the component are only
 * logged and never reach the caller.
 */
public abstract class SYVERIOShareUtils {

    /**
     * Maps platform id to channel name. Ids are not contiguous: 2, 10, 15, 16, 23, 25, 28, 30 and
     * 31 have no entry. It is written only in the static block, so class initialization makes it
     * visible to all threads.
     */
    private static final Map<Integer, String> SHARE_CHANNEL = new HashMap<Integer, String>();  //分享渠道

    private static SYVERIOShare syverioShare;

    /**
     * Only setActivity writes this. The forwarding methods take their Activity as a parameter and
     * never read it.
     */
    private static Activity activity;

    static {
        /**
         * 微信：                id=0
         * 微信朋友圈：        id=1
         * QQ：            id=3
         * QQ空间：        id=4
         * 腾讯微博：        id=5
         * 新浪微博：        id=6
         * 短信：            id=7
         * 邮件：            id=8
         * 人人网：        id=9
         * Twitter           id=11
         * GooglePlus        id=12
         * 易信：        id=13
         * 易信朋友圈：        id=14
         * 豆瓣：            id=17
         * 印象笔记：        id=18
         * Facebook：        id=19
         * 领英：            id=20
         * Pinterest：       id=21
         * Pocket：          id=22
         * 有道云笔记：    id=24
         * Flickr        id=26
         * Tumblr        id=27
         * Instagram    id=29
         * LINE        id=32
         * WhatsApp    id=33
         * KaKao        id=34
         */

        SHARE_CHANNEL.put(0, SYVERIOShare.CHANNEL_WEIXIN);
        SHARE_CHANNEL.put(1, SYVERIOShare.CHANNEL_WEIXIN_CIRCLE);
        SHARE_CHANNEL.put(3, SYVERIOShare.CHANNEL_QQ);
        SHARE_CHANNEL.put(4, SYVERIOShare.CHANNEL_QZONE);

        // The other channel names have no CHANNEL_ constant in SYVERIOShare, except SINA.
        SHARE_CHANNEL.put(5, "TENCENT");
        SHARE_CHANNEL.put(6, SYVERIOShare.CHANNEL_SINA);
        SHARE_CHANNEL.put(7, "SMS");
        SHARE_CHANNEL.put(8, "EMAIL");
        SHARE_CHANNEL.put(9, "RENREN");
        SHARE_CHANNEL.put(11, "TWITTER");
        SHARE_CHANNEL.put(12, "GOOGLEPLUS");
        SHARE_CHANNEL.put(13, "YIXIN");
        SHARE_CHANNEL.put(14, "YIXIN_CIRCLE");
        SHARE_CHANNEL.put(17, "DOUBAN");
        SHARE_CHANNEL.put(18, "EVERNOTE");
        SHARE_CHANNEL.put(19, "FACEBOOK");
        SHARE_CHANNEL.put(20, "LINKEDIN");
        SHARE_CHANNEL.put(21, "PINTEREST");
        SHARE_CHANNEL.put(22, "POCKET");
        SHARE_CHANNEL.put(24, "YNOTE");
        SHARE_CHANNEL.put(26, "FLICKR");
        SHARE_CHANNEL.put(27, "TUMBLR");
        SHARE_CHANNEL.put(29, "INSTAGRAM");
        SHARE_CHANNEL.put(32, "LINE");
        SHARE_CHANNEL.put(33, "WHATSAPP");
        SHARE_CHANNEL.put(34, "KAKAO");

        // Uses a fixed fully qualified name, unlike the push and customer-service fronts, which
        // derive it from their own package. On any of the three caught exceptions, syverioShare
        // stays null.
        try {
            Class<?> clazz=Class.forName("com.fenredor.powerking.shareclient.service.SyverioShareAndroidService");
            // newInstance needs an accessible no-argument constructor. Any exception the
            // constructor throws is not among those caught, so it escapes the static block and
            // fails class initialization.
            Object obj=clazz.newInstance();
            // A loaded class that does not extend SYVERIOShare also leaves syverioShare null, without
            // a log line.
            if(obj instanceof SYVERIOShare){
                syverioShare=(SYVERIOShare)obj;
                SYVERIOLog.logI("XGShare component have initialized.");
            }
        } catch (ClassNotFoundException e) {
            SYVERIOLog.logI("XGShare component can not be initialized.");
        } catch (InstantiationException e) {
            SYVERIOLog.logI("XGShare component can not be initialized.");
        } catch (IllegalAccessException e) {
            SYVERIOLog.logI("XGShare component can not be initialized.");
        }

    }

    /**
     * Returns null for ids with no entry, e.g. 2 or -1.
     */
    public static final String getShareChannel(int platformId){
        return SHARE_CHANNEL.get(platformId);
    }

    /**
     * Stored as given; null is accepted.
     */
    public static void setActivity(Activity activity) {
        SYVERIOShareUtils.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }


    /**
     * 初始化分享组件.
     * @param context Activity
     * @param sdkAppid APPID
     * @param sdkAppkey APPKEY
     * @param jsonParam 初始化可选项, 请调用{@link #createInitParam(String, String, String, String, String, String, String)}生成
     */
    public static void init(Activity context, String sdkAppid, String sdkAppkey, String jsonParam) {
        // A failed init is only logged; later calls still reach the same component.
        if(syverioShare!=null){
            try{
                syverioShare.init(context, sdkAppid, sdkAppkey, jsonParam);
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare init have exception:"+e.getMessage(), e);
            }
        }
    }

    /**
     * 打开多渠道分享界面.
     * @param mediaObject  {分享内容}, 请调用{@link #createTextMedia(String, String)}或者下面的方法生成
     * @see {@link #createImageMedia(String, String, String)}
     * @see {@link #createWebpageMedia(String, String, String, String)}
     */
    public static void openShare(String mediaObject) {
        // This overload passes no Activity; the one below supplies it explicitly.
        if(syverioShare!=null){
            try{
                syverioShare.openShare(mediaObject);
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare openShare have exception:"+e.getMessage(), e);
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if(syverioShare!=null){
            try{
                syverioShare.onActivityResult(requestCode, resultCode, data);
            }catch (Throwable e){
                SYVERIOLog.logE("XGShare onActivityResult have exception:"+e.getMessage(), e);
            }
        }
    }

    /**
     * 打开多渠道分享界面.
     * @param context Activity
     * @param mediaObject  {@link #createTextMedia(String, String)}或者{@link #createImageMedia(String, String, String)}或者{@link #createWebpageMedia(String, String, String, String)}生成
     */
    public static void openShare(Activity context, String mediaObject) {
        if(syverioShare!=null){
            try{
                syverioShare.openShare(context, mediaObject);
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare openShare have exception:"+e.getMessage(), e);
            }
        }
    }

    /**
     * 打开指定渠道分享界面.
     * @param platformId 分享平台ID
     * @see {@link #SHARE_CHANNEL}
     * @param mediaObject  {@link #createTextMedia(String, String)}或者{@link #createImageMedia(String, String, String)}或者{@link #createWebpageMedia(String, String, String, String)}生成
     */
    public static void directShare(int platformId, String mediaObject) {
        if(syverioShare!=null){
            try{
                // An unmapped id reaches the component as a null channel. Example: 0 sends
                // "WEIXIN", while 2 sends null.
                syverioShare.directShare(getShareChannel(platformId), mediaObject);
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare directShare have exception:"+e.getMessage(), e);
            }
        }
    }

    /**
     * 打开指定渠道分享界面.
     * @param context Activity
     * @param platform 分享平台
     * @see {@link #SHARE_CHANNEL}
     * @param mediaObject  {@link #createTextMedia(String, String)}或者{@link #createImageMedia(String, String, String)}或者{@link #createWebpageMedia(String, String, String, String)}生成
     */
    public static void directShare(Activity context, String platform, String mediaObject) {
        if(syverioShare!=null){
            try{
                // platform is passed as given and is not checked against the id map; use names
                // such as SYVERIOShare.CHANNEL_QQ.
                syverioShare.directShare(context, platform, mediaObject);
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare directShare have exception:"+e.getMessage(), e);
            }
        }
    }


    /**
     * Each lifecycle method forwards only to the same-named method of the component.
     */
    public static void onResume(){
        if(syverioShare!=null){
            try {
                syverioShare.onResume();
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare onResume have exception:"+e.getMessage(), e);
            }
        }
    }

    public static void onPause(){
        if(syverioShare!=null){
            try {
                syverioShare.onPause();
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare onPause have exception:"+e.getMessage(), e);
            }
        }
    }

    public static void onStop(){
        if(syverioShare!=null){
            try {
                syverioShare.onStop();
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare onStop have exception:"+e.getMessage(), e);
            }
        }

    }

    public static void onDestroy(){
        if(syverioShare!=null){
            try {
                syverioShare.onDestroy();
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare onDestroy have exception:"+e.getMessage(), e);
            }
        }

    }

    public static void onRestart(){
        if(syverioShare!=null){
            try {
                syverioShare.onRestart();
            }catch(Throwable e){
                SYVERIOLog.logE("XGShare onRestart have exception:"+e.getMessage(), e);
            }
        }

    }

    /**
     * 创建文本分享内容.
     * @param text 标题
     * @param description  描述
     * @return {分享内容}
     */
    public static String createTextMedia(String text, String description){
        // The output has the keys title, description and type; fastjson leaves out a key whose
        // value is null. The resulting JSON string is what openShare and directShare take as
        // mediaObject.
        JSONObject json = new JSONObject();
        json.put("title", text);
        json.put("description", description);
        json.put("type", SYVERIOShare.TYPE_TEXT);

        return json.toJSONString();
    }

    /**
     * 创建图片分享内容.
     * @param imageUrl 图片URL
     * @return {分享内容}
     */
    public static String createImageMedia(String imageUrl){
        JSONObject json = new JSONObject();

        // These are empty strings, not absent keys, so the image-only form still carries title and
        // description.
        json.put("title", "");
        json.put("description", "");

        JSONArray jsonArray = new JSONArray();
        // The array is stored before it is filled. The object keeps the reference, so the later
        // add still shows in the output.
        json.put("imageUrls", jsonArray);

        // A null imageUrl becomes a null element, giving imageUrls [null] rather than an empty
        // array.
        jsonArray.add(imageUrl);

        json.put("type", SYVERIOShare.TYPE_IMAGE);

        return json.toJSONString();
    }

    /**
     * 创建图片分享内容.
     * @param text 标题
     * @param description  描述
     * @param imageUrl 图片URL
     * @return {分享内容}
     */
    public static String createImageMedia(String text, String description, String imageUrl){
        // Same as the one-URL form above, but with caller-supplied title and description.
        JSONObject json = new JSONObject();

        json.put("title", text);
        json.put("description", description);

        JSONArray jsonArray = new JSONArray();
        json.put("imageUrls", jsonArray);

        jsonArray.add(imageUrl);

        json.put("type", SYVERIOShare.TYPE_IMAGE);

        return json.toJSONString();
    }

    /**
     * 创建图片分享内容.
     * @param text 标题
     * @param description  描述
     * @param imageUrls 图片URL列表
     * @return {分享内容}
     */
    public static String createImageMedia(String text, String description, List<String> imageUrls){
        JSONObject json = new JSONObject();

        json.put("title", text);
        json.put("description", description);

        JSONArray jsonArray = new JSONArray();
        json.put("imageUrls", jsonArray);

        // A null list throws NullPointerException; an empty list gives an empty imageUrls array.
        jsonArray.addAll(imageUrls);

        json.put("type", SYVERIOShare.TYPE_IMAGE);

        return json.toJSONString();
    }

    /**
     * 创建链接分享内容.
     * @param text 标题
     * @param description  描述
     * @param imageUrl 图片URL
     * @param webpageUrl 网页链接URL
     * @return {分享内容}
     */
    public static String createWebpageMedia(String text, String description, String imageUrl, String webpageUrl){
        JSONObject json = new JSONObject();

        json.put("title", text);
        json.put("description", description);

        JSONArray jsonArray = new JSONArray();
        json.put("imageUrls", jsonArray);

        jsonArray.add(imageUrl);

        // Webpage media always carries exactly one image URL beside the link.
        json.put("webpageUrl", webpageUrl);

        json.put("type", SYVERIOShare.TYPE_WEBPAGE);

        return json.toJSONString();
    }

    /**
     * 创建初始化参数. <p>{@link #init(Activity, String, String, String)}
     * @param channelId 渠道ID
     * @param zoneId 战区ID
     * @param serverId 大区ID
     * @param accountId 登录帐号
     * @param accountName 登录帐户
     * @param roleId 角色ID
     * @param roleName 角色名
     * @return {可选参数}
     */
    public static String createInitParam(String channelId, String zoneId, String serverId, String accountId, String accountName, String roleId, String roleName){
        // Keys come from the SYVERIOShare.KEY_ constants, and the result is meant as the jsonParam
        // of init. Null arguments are left out of the output.
        JSONObject initParam=new JSONObject();
        initParam.put(SYVERIOShare.KEY_CHANNELID, channelId);
        initParam.put(SYVERIOShare.KEY_ZONEID, zoneId);
        initParam.put(SYVERIOShare.KEY_SERVERID, serverId);
        initParam.put(SYVERIOShare.KEY_ACCOUNTID, accountId);
        initParam.put(SYVERIOShare.KEY_ACCOUNTNAME, accountName);
        initParam.put(SYVERIOShare.KEY_ROLEID, roleId);
        initParam.put(SYVERIOShare.KEY_ROLENAME, roleName);

        return initParam.toJSONString();
    }


}
