/*
 * Static helpers for the SDK client: a blocking HTTP GET with timeouts, MD5 hex digests and sorted
 * key=value signing strings, asset properties that load lazily and are then cached, and channel
 * parameters fetched from a config server. Key lookups merge the fetched channelParams JSON with
 * sdk_config.properties, and which source wins depends on the channel id. The fetch runs on a
 * helper thread, and the volatile initState tracks its progress; init polls that state until
 * success or failure. An activity or context must be set before any properties can be read,
 * because assets are opened through them. getGameSDK loads a GameSDK implementation by reflection,
 * with two fallbacks.
 */
package com.fenredor.powerking.sdkclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.syverio.GameSDK;
import com.fenredor.syverio.GameSDKNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Util extends AndroidUtils {
	/**
	 * Queried by isMIUI for system build property keys.
	 */
	private static BuildProperties prop = new BuildProperties(); 
	public static final String ENCODING = "UTF-8";
	public static final String REQUEST_EQUAL = "=";
	public static final String REQUEST_SEPARATOR = "&";
	public static final String TAG = "SYVERIO_Util";
	// CI：集成验证环境 SENDBOX：沙盒环境(审核渠道) ONSITE:现网环境
	public static enum MODEL{CI,SENDBOX,ONSITE};
	
	private static String sdkConfigFileName = "sdk_config.properties";
	private static String sdkDataConfigFileName = "syverio_service_data.properties";
	private static final String sdkUpdateConfigFileName = "syverio_service_update.properties";
	/**
	 * Each Properties stays null until its getter first runs, and it is then loaded from the
	 * matching asset file name above.
	 */
	private static Properties sdkConfig ;
	private static Properties sdkDataConfig ;
	private static Properties sdkUpdateConfig;
	

	public static void setDebug(MODEL _model){
		switch (_model) {
		case CI:
			break;
		case SENDBOX:
			break;
		case ONSITE:
			break;
		default:
			break;
		}
	}

	/**
	 * Used for both the connect timeout and the read timeout in executeHttpGet, in milliseconds.
	 */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT=3000;
	/**
	 * How long callers block in join on a background request, 30 000 ms, before they treat it as
	 * unfinished.
	 */
	public static final int DEFAULT_THREAD_WAIT_TIMEOUT=30*1000;
    
    public static String executeHttpGet(String urlsrc){
    	return executeHttpGet(urlsrc, true);
    }
    
    /**
     * 采用HTTP GET方式获取网页
     */
    public static String executeHttpGet(String urlsrc, boolean printLog){
    	// Any exception, including one thrown by getInputStream on an HTTP error status, is logged
    	// and yields null, which callers treat as failure. Lines are appended with no separator,
    	// so line breaks in the body are lost.
    	URL url = null;
    	HttpURLConnection conn = null;
    	InputStreamReader in = null;
    	String result = null;
    	
    	try {
			url = new URL(urlsrc);
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
			
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffered = new BufferedReader(in);//缓冲
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = buffered.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
			if(printLog) SYVERIOLog.logD("url={0},result={1}", urlsrc, result);
		} catch (Exception e) {
			SYVERIOLog.logE(e.getMessage(), e);
		} finally {
			// Close failures are only printed and do not change the returned result.
			if (conn != null)  conn.disconnect();
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return result;
    }
    
    /**
     * 在线程中启动doget网络请求
     * @param urlSrc
     * @return doget结果，超时未完成时为null
     * @throws Exception
     */
    public static String doGetInThread(final String urlSrc) throws Exception{
    	// The request runs on a new thread. If it has not finished after
    	// DEFAULT_THREAD_WAIT_TIMEOUT, null is returned and the thread keeps running. Because
    	// isDone is checked first, future.get() does not block here, and it yields null when
    	// executeHttpGet failed.
    	Callable<String> callable = new Callable<String>() {
			@Override
			public String call() throws Exception {
				return executeHttpGet(urlSrc);
			}
		};
		FutureTask<String> future = new FutureTask<String>(callable);
		Thread thread = new Thread(future);
		thread.start();
		thread.join(DEFAULT_THREAD_WAIT_TIMEOUT);
        return future.isDone() ? future.get() : null;
    }

    /**
     * Md5，失败时返回空串
     */
    public static String getMD5Str(String str) {
        // Hashes the UTF-8 bytes of str. A null str throws NullPointerException, which is not
        // caught here.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes(ENCODING));

            byte[] byteArray = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            // Each byte becomes two lowercase hex digits, with a leading zero for small values
            // (byte 0x0A gives "0a"), so a successful digest is always 32 characters long.
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
                	md5StrBuff.append("0").append(Integer.toHexString(0xFF& byteArray[i]));
                }else{
                    md5StrBuff.append(Integer.toHexString(0xFF& byteArray[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        // Reached only after one of the caught exceptions.
        SYVERIOLog.logE("Util.getMD5Str failed, return empty.");
        return "";
    }

    /**
     * 生成请求的sign
     * @param object 请求obj
     * @param signFieldName 签名字段名，生成sign弧岛该字段时忽略
     * @param secretKey 密钥
     * @param urlEncode 是否需要url encode
     * @return sign 签名
     */
	public static String getMd5(Object object, String signFieldName,
                                String appId, String secretKey, boolean urlEncode){
		// Hashes signingString + appId + secretKey, with blank values skipped and keys not
		// lowercased. Fields a=1 and b=2 with appId A and key K hash "a=1&b=2AK". Any Throwable
		// yields "".
		try{
			String requestText = getSigningString(object, signFieldName, false, urlEncode, false);
			StringBuilder signingBuilder = new StringBuilder(requestText);
			signingBuilder.append(appId).append(secretKey);
			SYVERIOLog.logD(new StringBuilder().append("begin to verify the SignCore sign.")
					.append(requestText).toString());
			String sign = getMD5Str(signingBuilder.toString());
			SYVERIOLog.logD(sign);
			return sign;
		}catch(Throwable e){
			SYVERIOLog.logE(e.getMessage(), e);
			return "";
		}
	}

	public static String getMd5(Object object, String signFieldName,
                                String secretKey, boolean urlEncode){
		try{
			// Same as the appId overload, but only secretKey is appended to the signing string.
			String requestText = getSigningString(object, signFieldName, false, urlEncode, false);
			StringBuilder signingBuilder = new StringBuilder(requestText);
			signingBuilder.append(secretKey);
			SYVERIOLog.logD(new StringBuilder().append("begin to verify the SignCore sign.")
					.append(requestText).toString());
			String sign = getMD5Str(signingBuilder.toString());
			SYVERIOLog.logD(sign);
			return sign;
		}catch(Throwable e){
			SYVERIOLog.logE(e.getMessage(), e);
			return "";
		}
	}

    /**
     * 获取定制的签名
     *
     * @param object
     * @param signFieldName
     * @param allowEmpty    是否需要使用全部签名
     * @param urlEncode     是否需要urlencode
     * @return
     */
	public static String getSigningString(Object object, String signFieldName,
                                          boolean allowEmpty, boolean urlEncode, boolean fieldKeyToLowerCase) {
        // Round-trips the object through fastjson so that beans and maps alike become a
        // JSONObject. The sign field is removed so it is not part of its own input.
        String json = JSON.toJSONString(object);
		JSONObject obj = JSON.parseObject(json);
		obj.remove(signFieldName);
		List<String> list = new ArrayList<String>();
		list.addAll(obj.keySet());
		// Keys are sorted case-sensitively before any lowercasing, so "B" sorts ahead of "a" even
		// when fieldKeyToLowerCase is set.
		Collections.sort(list);
		StringBuilder sb = new StringBuilder();
		for (String key : list) {
			String value = obj.getString(key);
			// Lowercasing uses the default locale.
			if(fieldKeyToLowerCase) key = key.toLowerCase(Locale.getDefault());
			if(value!=null && !"".equals(value.trim())){
				if(urlEncode){
					try {
						// URLEncoder writes spaces as '+', and the replace turns them into %20: "x
						// y" becomes "x%20y". A literal '+' is already encoded as %2B, so it is
						// unaffected.
						value = URLEncoder.encode(value, ENCODING).replace("+", "%20");
					} catch (UnsupportedEncodingException e) {
						SYVERIOLog.logE(e.getMessage(), e);
					}
				}
            }
			// Blank values (null or only whitespace) are skipped unless allowEmpty is set, in
			// which case "key=" is written. {b:"x y", a:"1", c:""} with urlEncode gives
			// "a=1&b=x%20y", or "a=1&b=x%20y&c=" with allowEmpty.
			if (value==null || "".equals(value.trim())) {
				if(allowEmpty){
					sb.append(key).append(REQUEST_EQUAL).append("")
							.append(REQUEST_SEPARATOR);
				}
			} else {
				sb.append(key).append(REQUEST_EQUAL).append(value)
						.append(REQUEST_SEPARATOR);
			}
		}
		// Removes the trailing '&'. An object with no kept fields yields "".
		if (sb.length() > 0) sb.delete(sb.length() - REQUEST_SEPARATOR.length(), sb.length());
		return sb.toString();
	}

    public static void main(String[] args) {
        String s = getMD5Str(generateToken());
        System.out.println(s);
    }

    /**
     * 生成16位十六进制随机串
     *
     * @return
     */
    private static String generateToken() {
        // Each nextInt supplies up to 8 hex digits, lowest nibble first. The first int fills
        // positions 0–7 and the second fills 8–15, giving 16 characters.
        Random random = new Random();
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        char[] buf = new char[16];
        for (int i = 0; i < buf.length; ) {
            int rnd = random.nextInt();
            int n = Math.min(buf.length - i, 8);
            for (; n-- > 0; rnd >>= 4, i += 1) {
                buf[i] = digits[rnd & 0xF];
            }
        }
        return String.valueOf(buf);
    }

	/**
	 * Fetched by initChannelParam and null until a fetch returns an object, so after a failure the
	 * next initChannelParam call fetches again.
	 */
	private static JSONObject channelParams ;
	
	/**
	 * Asset sources for getProperties: activity is preferred and context is the fallback.
	 */
	private static Context context;
	private static Activity activity;

	private static final String SYVERIO_CLASS_NAME = "com.fenredor.syverio.SYVERIOImpl";
	private static final String SYVERIO_GOD_CLASS_NAME = "com.fenredor.god.syverio.SYVERIOImpl";

    public static GameSDK getGameSDK(Activity activity){
		// Stored first because getSyverioConfig reads assets through the activity.
		setActivity(activity);
        int orientationParam = GameSDK.ORIENTATION_LANDSCAPE;
        try {
            // The orientation comes from sdk_config.properties with default "1". A non-numeric
            // value keeps ORIENTATION_LANDSCAPE.
            orientationParam = Integer.parseInt(Util.getSyverioConfig("orientation", "1"));
        } catch (Exception e) {
            SYVERIOLog.logE("get orientation error", e);
        }
        // Tries SYVERIO_CLASS_NAME, then SYVERIO_GOD_CLASS_NAME, then GameSDKNull. The result is
        // null only when a class loads but is not a GameSDK.
        GameSDK gameSDK = null;
        try {
            SYVERIOLog.logI("syverio 构造开始..");
            Class clazz = Class.forName(SYVERIO_CLASS_NAME);
            Object obj = clazz.newInstance();

            if (obj instanceof GameSDK) {
                gameSDK = (GameSDK) obj;
                gameSDK.setActivity(activity);
            }
        } catch (Exception e) {
            try {
                SYVERIOLog.logI("channel is not exit,god channel test run.");
                Class clazz = Class.forName(SYVERIO_GOD_CLASS_NAME);
                Object obj = clazz.newInstance();
                if (obj instanceof GameSDK) {
                    gameSDK = (GameSDK) obj;
                    gameSDK.setActivity(activity);
                }
            } catch (Exception ex) {
                SYVERIOLog.logE("test channel not exist.", ex);
                gameSDK =  new GameSDKNull();
            }
        }
        if(gameSDK != null){
            gameSDK.setOrientation(orientationParam);
        }
        return gameSDK;
	}
	
	/**
	 * 判断是否为空
	 */
	public static boolean strIsEmpty(String str){
		// A string of only whitespace counts as non-empty here.
		if(str == null || str.length()<1){
			return true;
		}
		return false;
	}
	
	public static String getMetaData(String key, String defaultValue){
		return getChannelParam(key, defaultValue, true);
	}
	
	/**
	 * The activity argument is ignored, and the lookup is the same as the two-argument form.
	 */
	public static String getMetaData(Activity activity, String key, String defaultValue){
		return getChannelParam(key, defaultValue, true);
	}

	public static String getSyverioConfig(String key, String defaultValue){
		// An empty load, from a missing file or no activity yet, is discarded so the next call
		// tries again. getDataConfig and getUpdateConfig, by contrast, keep an empty result.
		if(Util.sdkConfig == null){
			Util.sdkConfig = getProperties(activity, sdkConfigFileName);
			if(Util.sdkConfig.isEmpty()){
				Util.sdkConfig = null;
			}
		}
		String v = defaultValue;
		if(Util.sdkConfig != null){
			v = Util.sdkConfig.getProperty(key, defaultValue);
		}
		return v;
	}

	public static String getDataConfig(String key, String defaultValue){
		if(Util.sdkDataConfig == null){
			Util.sdkDataConfig = getProperties(activity, sdkDataConfigFileName);
		}
		String v = Util.sdkDataConfig.getProperty(key, defaultValue);
		SYVERIOLog.logD(new StringBuilder().append("data config [key=").append(key)
				.append(",value=").append(v).append("]").toString());
		return v;
	}

    public static String getUpdateConfig(String key, String defaultValue){
        if(Util.sdkUpdateConfig == null){
            Util.sdkUpdateConfig = getProperties(activity, sdkUpdateConfigFileName);
        }
        String v = Util.sdkUpdateConfig.getProperty(key, defaultValue);
        SYVERIOLog.logD(new StringBuilder().append("data config [key=").append(key)
                .append(",value=").append(v).append("]").toString());
        return v;
    }

	public static Properties getProperties(Activity activity,
			String propFileName) {
		Properties properties = new Properties();
		InputStream input = null;
		try {
			AssetManager assets;
			// Returns an empty Properties, not null, when no activity or context is set or when
			// the asset cannot be opened or parsed.
			if (activity != null) {
				assets = activity.getAssets();
			} else {
				if (context != null) {
					assets = context.getAssets();
				} else {
					SYVERIOLog.logE("activity is null.");
					return properties;
				}
			}
			input = assets.open(propFileName);
			properties.load(input);
		} catch (Exception e) {
			SYVERIOLog.logI("Error:{0}", e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}

	static String getChannelParam(String key, String defaultValue, boolean printLog){
		String value = "";
		// For the yingyongbao channel, sdk_config.properties takes precedence over channelParams;
		// for every other channel, channelParams does. The result can be null when neither source
		// has the key and defaultValue is null.
		if("yingyongbao".equalsIgnoreCase(ProductConfig.getChannelId())){
			value = getValueYingYongBao(key, defaultValue, printLog);
		}else{
			value = getValue(key, defaultValue, printLog);
		}
		
		// Only non-empty values are trimmed, so null and "" pass through unchanged.
		if(!TextUtils.isEmpty(value)){
			value = value.trim();
		}
		return value;
	}
	
	private static String getValue(String key, String defaultValue, boolean printLog){
		String value = "";
		if(channelParams != null){
			value = channelParams.getString(key);
		}
		// A key that is missing or empty in channelParams falls back to sdk_config with
		// defaultValue.
		if(strIsEmpty(value)){
			value = getSyverioConfig(key, defaultValue);
		}
		if(printLog) SYVERIOLog.logD(new StringBuilder().append("get config [key=").append(key)
				.append(",value=").append(value).append("]").toString());
		return value;
	}
	
	private static String getValueYingYongBao(String key, String defaultValue, boolean printLog){
		String value = "";
		// getSyverioConfig returns defaultValue for an absent key. channelParams is therefore
		// consulted only when that default, or the stored value, is empty.
		value = getSyverioConfig(key, defaultValue);
		if(strIsEmpty(value)){
			if(channelParams != null){
				value = channelParams.getString(key);
			}
		}
		if(printLog) SYVERIOLog.logD(new StringBuilder().append("get config [key=")
				.append(key).append(",value=").append(value).append("]").toString());
		return value;
	}
	
	/**
	 * 获取渠道json参数，获取失败返回null。
	 * @param channelId
	 * @return
	 */
	public static JSONObject getChannelParam(String channelId){
		JSONObject ret = null;
		try{
        	// A config URL of "false" skips the network and returns an empty object, which
        	// initChannelParam counts as set.
        	String url = ProductConfig.getConfigUrl();
        	if("false".equalsIgnoreCase(url)){
        		return new JSONObject();
       		}
        	// Marks the fetch as in progress before any network work, so that init keeps polling
        	// instead of starting a second fetch.
        	initState = INIT_STATE_PROCESSING;
        	String sdkAppid = ProductConfig.getXgAppId();
        	String sdkAppkey = ProductConfig.getXgAppKey();
        	long ts = System.currentTimeMillis();
        	// The parts are concatenated with no separators and the app key appended:
        	// "channelId=<id>sdkAppid=<appid>ts=<ms><appkey>", where ts is the current time in
        	// milliseconds.
        	StringBuilder tmp = new StringBuilder();
        	tmp.append("channelId=").append(channelId)
        	.append("sdkAppid=").append(sdkAppid)
        	.append("ts=").append(ts).append(sdkAppkey);
        	String sign = Util.getMD5Str(tmp.toString());
        	// The request URL is
        	// <configUrl><GET_CHANNEL_PARAM_URI>/<channelId>/<sdkAppid>?ts=<ms>&sign=<md5>.
        	final StringBuilder sb = new StringBuilder();
        	sb.append(url);
        	sb.append(ProductConfig.GET_CHANNEL_PARAM_URI);
        	sb.append("/").append(channelId);
        	sb.append("/").append(sdkAppid);
        	sb.append("?ts=").append(ts);
        	sb.append("&sign=").append(sign);
        	Callable<String> callable = new Callable<String>() {
				@Override
				public String call() throws Exception {
					String s = null;
					// Tries up to 10 times and stops at the first non-null body. At 3 s connect
					// plus 3 s read per try, this can exceed the 30 s join below; in that case
					// null is used and the thread keeps running.
					for (int i = 0; i < 10; i++) {
						s = Util.executeHttpGet(sb.toString(), false);
						if(s!=null){
							break;
						}
					}
					return s;
				}
			};
			FutureTask<String> future = new FutureTask<String>(callable);
			Thread thread = new Thread(future);
			thread.start();
			thread.join(DEFAULT_THREAD_WAIT_TIMEOUT);
	        String tmpRet = future.isDone() ? future.get() : null;
	        SYVERIOLog.logD(tmpRet);
			// A missing or empty body marks the state as failed and returns null.
			if(strIsEmpty(tmpRet)){
				initState = INIT_STATE_FAIL;
				return ret;
			}
			JSONObject rsp = NetworkUtils.parseJson(tmpRet);
			String code = rsp.getString("code");
			// Only code "1" counts as success. A response without "data" still yields null.
			if("1".equals(code)){
				ret = rsp.getJSONObject("data");
			}else{
	        	initState = INIT_STATE_FAIL;
				SYVERIOLog.logE(new StringBuilder().append("code=")
						.append(rsp.getString("code")).append(",msg=")
						.append(rsp.getString("msg")).toString());
				ret = null;
			}
        }catch(Exception e){
			initState = INIT_STATE_FAIL;
			SYVERIOLog.logE(new StringBuilder().append("getChannelParam Error:")
					.append(e.getMessage()).toString());
        }
		return ret;
	}
	
	/**
	 * Fetches only while channelParams is null, so a non-null result is kept for the life of the
	 * process. Returns whether channelParams is now set. This method does not set initState to
	 * SUCCESS.
	 */
	public static boolean initChannelParam(){
		if(channelParams == null){
			channelParams = getChannelParam(ProductConfig.getChannelId());
		}
		if(channelParams != null){
			return true;
		}
		return false;
	}
	
	/**
	 * States of the channel-param fetch: BEGIN until init starts it, PROCESSING while it runs,
	 * then FAIL from getChannelParam or SUCCESS from doSuccessInitState, which is the only place
	 * in this class that sets it.
	 */
	public final static int INIT_STATE_BEGIN = 0;
	public final static int INIT_STATE_PROCESSING = 1;
	public final static int INIT_STATE_SUCCESS = 2;
	public final static int INIT_STATE_FAIL = 3;
	/**
	 * Volatile because the fetch thread writes it while init reads it on another thread.
	 */
	private static volatile int initState = INIT_STATE_BEGIN;
	
	public static void doSuccessInitState(){
    	initState = INIT_STATE_SUCCESS;
	}
	
	public static void doFailInitState(){
    	initState = INIT_STATE_FAIL;
	}
	/**
	 * 检测server config是否获取完毕
	 */
	public static boolean checkInitState(){
		// Returns false without polling until Callback reports that it has been initialised.
		if(!Callback.isHasInit()) return false;
		return init();
	}
	
	private static boolean init(){
		// Loops up to 100 times, sleeping 1 s each time the state is PROCESSING, so it gives up
		// after roughly 100 s. BEGIN starts a background fetch. FAIL, or running out of
		// iterations, fires the fail callback and throws RuntimeException. It returns true only
		// after doSuccessInitState has been called.
		for(int i=0;i<100;i++){
			SYVERIOLog.logI(new StringBuilder().append("initState=").append(initState).toString());
			try {
				if(initState == INIT_STATE_BEGIN){
					initState = INIT_STATE_PROCESSING;
					new Thread(){
						public void run() {
							Util.initChannelParam();
						};
					}.start();
				}else if(initState == INIT_STATE_PROCESSING){
					Thread.sleep(1000);
				}else if(initState == INIT_STATE_FAIL){
					Callback.doInitFailCallback("初始化失败");
					throw new RuntimeException("初始化失败");
				}else if(initState == INIT_STATE_SUCCESS){
					return true;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Callback.doInitFailCallback("初始化失败");
		throw new RuntimeException("初始化失败");
	}

	/**
	 * A non-null context with no channelParams runs initChannelParam on the calling thread, which
	 * can block for up to the 30 s join.
	 */
	public static void setContext(Context context) {
		Util.context = context;
		if(Util.context != null && channelParams == null){
			initChannelParam();
		}
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		Util.activity = activity;
	}
	
	//MIUI相关开始
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"; 
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"; 
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	
	public static boolean isMIUI(){
		// True when any one of the three MIUI build properties is present.
		if(prop.getProperty(KEY_MIUI_VERSION_CODE, null) == null 
				&& prop.getProperty(KEY_MIUI_VERSION_NAME, null) == null 
				&& prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) == null){
			return false;
		}else{
			return true;
		}
	}
	
	/** 
     * 获取设备识别码 
     */  
    public static String getImei(Context context) {  
        // Returns null when there is no telephony service. getDeviceId itself needs the
        // phone-state permission.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
        if (mTelephonyMgr != null) {  
            return mTelephonyMgr.getDeviceId();  
        }  
 
        return null;  
    }

	public static String getTimestamp(){
		return getTimestamp(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTimestamp(Date time){
		// Uses the default time zone with millisecond precision, giving a 23-character string.
		DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return dataFormat.format(time);
	}

	//Map转JSONObject
	public static JSONObject map2Json(Map<String, String> map){
		// A null map gives an empty object. Entries are copied one by one, so null values are
		// passed to put unchanged.
		JSONObject json = new JSONObject();
		if(map!=null){
			Set<Entry<String, String>> set = map.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while(it.hasNext()){
				Entry<String, String> entry = it.next();
				json.put(entry.getKey(), entry.getValue());
			}
		}
		return json;
	}

	//JSONObject转Map
	public static Map<String, String> json2Map(JSONObject json){
		Map<String, String> map = new HashMap<String, String>();
		if(json!=null){
			Set<Entry<String, Object>> set = json.entrySet();
			Iterator<Entry<String, Object>> it = set.iterator();
			while(it.hasNext()){
				Entry<String, Object> entry = it.next();
				// Null values become "" and all other values become their toString, so nested JSON
				// objects appear as JSON text.
				if(entry.getValue() != null){
					map.put(entry.getKey(), entry.getValue().toString());
				}else{
					map.put(entry.getKey(), "");
				}
			}
		}
		return map;
	}

	//1.pendingIntent打开Activity
	public static void showNotificationOpenActivity(Context context,Intent realIntent,String title,String description, int showId) throws ClassNotFoundException {
		// showId is both the PendingIntent request code and the notification id. Reusing it
		// replaces the earlier notification, and FLAG_UPDATE_CURRENT updates the extras of the
		// existing pending intent.
		PendingIntent pi = PendingIntent.getActivity(context, showId, realIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(context, title, description, showId, pi);
	}

	//2.pendingIntent打开BroadCastReceiver
	public static void showNotificationOpenReceiver(Context context,Intent realIntent,String title,String description, int showId) throws ClassNotFoundException {
		PendingIntent pi = PendingIntent.getBroadcast(context, showId, realIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(context, title, description, showId, pi);
	}

	// android >= sdk 16
	@SuppressLint("NewApi")
	private static void showNotification(Context context,String title,String description, int showId,PendingIntent pi){
		// DEFAULT_ALL turns on the default sound, vibration and lights. The flags added after
		// build make the notification use its lights and disappear when tapped.
		Notification.Builder builder = new Notification.Builder(context)
        .setTicker(title)
        .setContentIntent(pi)
        .setContentTitle(title)
        .setContentText(description)
        .setWhen(System.currentTimeMillis())
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(Util.getIcon(context));
		Notification no = builder.build();
    	no.flags |= Notification.FLAG_SHOW_LIGHTS;
    	no.flags |= Notification.FLAG_AUTO_CANCEL;
		getNotificationManager(context).notify(showId, no);
	}
	
	public static NotificationManager getNotificationManager(Context context){
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

}
