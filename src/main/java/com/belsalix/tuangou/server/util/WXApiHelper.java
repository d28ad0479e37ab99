/*
 * Wraps a single WeChat IWXAPI instance for payment, sharing and login. The api field is static:
 * the first constructor call creates and registers it, and the static pay and check methods use it
 * directly, so an instance must be constructed before they run. Check methods return false and
 * leave a string resource id in lastErrorRes for the caller to show. Share methods build a media
 * message with a 150x150 JPEG thumbnail and send it to the scene chosen by setScene.
 */
package com.belsalix.tuangou.server.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.WXPay;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 微信api帮助类
 */
public final class WXApiHelper{

	/**
	 * String resource id for the last failed availability or version check; the checks set it only
	 * on failure, so read it right after a check returns false.
	 */
	public static int lastErrorRes = 0;
	public static int spareErrorRes = 0;

	/**
	 * OpenApi对象
	 */
	private static IWXAPI api;
	private Context context;
	
	/**
	 * 使用的场景携带，默认在朋友圈
	 * WXSceneSession: 聊天场景<br/>
	 * WXSceneTimeline:朋友圈场景
	 */
	private int scene = SendMessageToWX.Req.WXSceneTimeline;
	
	public WXApiHelper(Context context) {
		this.context = context;
		// Created on the first construction and shared afterwards; later constructors only store
		// their context.
		if(api == null){
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
	}
	
	/**
	 * 解析微信支付json数据
	 * @param json
	 * @return 解析失败时为null
	 */
    public static WXPay parsePayInfo(String json) {  
    
        WXPay wxPayInfo = null;  
        try {  
            // Blank input or any exception yields null. "package" is a Java keyword and can't be a
            // field name, so its value is copied into packageValue by hand after the bean mapping.
            if (json != null && !"".equals(json)) {  
                JSONObject jsonObject = new JSONObject(json);  
                wxPayInfo = JsonUtil.fromJson3(json, WXPay.class);  
                if (wxPayInfo != null) {  
                    wxPayInfo.setPackageValue(jsonObject.optString("package")); //package 字段单独读取
                }
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
            wxPayInfo = null;
        }  
        return wxPayInfo;  
    } 
	
    /**
     * 发起支付请求
     * @param wxPayInfo
     */
    public static void sendPay(WXPay wxPayInfo) {  
    
        // A null WXPay sends nothing; the fields map one to one onto PayReq, with the signature
        // taken from app_signature.
        if(wxPayInfo != null){
        	
        	PayReq req = new PayReq();  
        	req.appId = wxPayInfo.getAppid();  
        	req.partnerId = wxPayInfo.getPartnerid();  
        	req.prepayId = wxPayInfo.getPrepayid();  
        	req.nonceStr = wxPayInfo.getNoncestr();  
        	req.timeStamp = wxPayInfo.getTimestamp();  
        	req.packageValue = wxPayInfo.getPackageValue();  
        	req.sign = wxPayInfo.getApp_signature();  
        	
        	api.sendReq(req);  
    	}  
    }
    
	/**
	 * 获取图片缩略图
	 * 
	 * @param bitmap
	 * @return JPEG数据
	 */
	private static byte[] toThumbBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 80 and then recycles the given bitmap, so callers pass a copy
		// they no longer need, such as the scaled thumbnail.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bitmap.recycle();
		byte[] thumbData = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thumbData;
	}
	
	/**
	 * 生成请求的唯一标识
	 * 
	 * @param type
	 * @return transaction
	 */
	private static String createTransaction(String type){
		// Appends the current millisecond time to the type, e.g. "Example_Share" plus 1234 gives
		// "Example_Share1234"; a null type gives the bare time.
		return type == null 
				? String.valueOf(System.currentTimeMillis()) 
						: new StringBuilder(type).append(System.currentTimeMillis()).toString();
	}	
	
	/**
	 * 判断 微信版本是否支持openid
	 * 
	 * @return 是否支持
	 */
	public static boolean checkOpenIdSupported(){
		
		boolean isSupported = false;
		if(isWXAvailable()){
			
			int wxSdkVersion = api.getWXAppSupportAPI();
			// A reported API level below this threshold fails with the openid message;
			// checkPaySupported applies the same threshold.
			if (wxSdkVersion < 570425345) {
				lastErrorRes = R.string.wx_version_notsupport_openid;
			}else{
				isSupported = true;
			}
		}
		return isSupported;
	}
	
	/**
	 * 判断 微信是否支持微信支付功能
	 * 
	 * @return 是否支持
	 */
	public static boolean checkPaySupported(){
		
		boolean isSupported = false;
		if(isWXAvailable()){
			
			int wxSdkVersion = api.getWXAppSupportAPI();
			if (wxSdkVersion < 570425345) {
				lastErrorRes = R.string.wx_version_notsupport_pay;
			}else{
				isSupported = true;
			}
		}
		return isSupported;
	}

	/**
	 * 判断 微信 是否可用
	 * 
	 * @return 是否可用
	 */
	private static boolean isWXAvailable(){
		boolean isAvailable = false;
		// Installation is checked before API support, so lastErrorRes names the first condition
		// that fails.
		if(!api.isWXAppInstalled()){
			lastErrorRes = R.string.wx_unInstalled;
		}else if(!api.isWXAppSupportAPI()){
			lastErrorRes = R.string.wx_notsupport;
		}else{
			isAvailable = true;
		}
		return isAvailable;
	}
	
	/**
	 * 获取微信接口对象实例
	 * 
	 * @return 微信接口对象
	 */
	public IWXAPI getApi() {
		if(api == null){
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		return api;
	}

	/**
	 * 设置打开场景<br>
	 * WXSceneSession : 聊天界面<br>
	 * WXSceneTimeline : 朋友圈<br>
	 * 
	 * @param scene
	 */
	public void setScene(int scene) {
		this.scene = scene;
	}

	/**
	 * 分享图片
	 * 
	 * @param bitmap 图片
	 * @param title 标题
	 * @param description 信息描述
	 * @param mediaTagName 标签
	 */
	public void shareImage(Bitmap bitmap,String description,String title,String mediaTagName){

		//初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject(bitmap);
		//用WXImageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.description = description == null ? "" :description;
		msg.title = title == null ? "" : title;
		msg.mediaTagName = mediaTagName;
		//设置缩略图
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		msg.thumbData = toThumbBytes(thumb);
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("Example_Share"); //transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = scene;
		//调用api接口发送数据到微信
		api.sendReq(req);
	}
	
	/**
	 * 网页分享
	 * 
	 * @param bitmap 预览的缩略图
	 * @param description 信息描述
	 * @param title 标题
	 * @param webpageUrl 网页
	 * @param mediaTagName 标签
	 */
	public void shareWebpage(Bitmap bitmap,String description,String title,String webpageUrl,String mediaTagName){
		
		//初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = description == null ? "" :description;
		msg.title = title == null ? "" :title;
		msg.mediaTagName = mediaTagName;
		//设置缩略图
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		msg.thumbData = toThumbBytes(thumb);
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("Example_Share"); //transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = scene;
		//调用api接口发送数据到微信
		api.sendReq(req);
	}
	
	/**
	 * 分享文本
	 * 
	 * @param webpageUrl 网页
	 * @param description 信息描述
	 * @param mediaTagName 标签
	 */
	public void shareText(String webpageUrl,String description,String mediaTagName){
		
		//初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		// The shared text is the description, a space, then the URL.
		textObj.text = new StringBuilder(String.valueOf(description)).append(" ").append(webpageUrl).toString();
		//用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = description;
		msg.mediaTagName = mediaTagName;
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("Example_Share"); //transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = scene;
		//调用api接口发送数据到微信
		api.sendReq(req);
	}
	
	/**
	 * 判断微信是否支持朋友圈
	 * 
	 * @return 是否支持
	 */
	public boolean checkTimelineSupported() {
		
		boolean isSupported = false;
		if(isWXAvailable()){
			
			// Only the timeline scene is gated by the version threshold; other scenes pass once
			// WeChat is available.
			if(scene == SendMessageToWX.Req.WXSceneTimeline){
				int wxSdkVersion = api.getWXAppSupportAPI();
				if (wxSdkVersion < 553779201) {
					lastErrorRes = R.string.wx_version_notsupport_timeline;
				}else{
					isSupported = true;
				}
			}else{
				
				isSupported = true;
			}
		}
		return isSupported;
	}
	
	/**
	 * 发起微信授权请求
	 */
	public void sendAuthRequest(){
		
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
		req.state = "none";
		req.openId = "YOUR_WECHAT_APP_ID";
		// 向微信发送请求让微信跳转到授权界面
		api = getApi();
		LogUtil.info("example_WXAPI_Ustils", "send the codeReq");
		api.sendReq(req);
	}
}
