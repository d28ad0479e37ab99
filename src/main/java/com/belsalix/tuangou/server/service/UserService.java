/*
 * Handles login, registration, profile loading, membership cards and avatar upload, mostly by
 * delegating to the remote service. loadUser and uploadHeadImage also read and write the locally
 * cached user. filterValidCards is a static helper that needs no service instance.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.FormFile;
import com.belsalix.tuangou.server.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息相关的服务
 */
public final class UserService extends BaseService {

	public UserService (Context context) {
		super(context);
	}
	
	/**
	 * 对用户会员卡进行筛选
	 * @param list
	 */
	public static List<BelsalixCardInfo> filterValidCards(List<BelsalixCardInfo> list) {
		// A null or empty list is returned as the same reference; otherwise a new list keeps only
		// non-null cards with status "1" whose deadline DateUtils reports as not expired.
		List<BelsalixCardInfo> filterCards = list;
		if(filterCards != null && filterCards.size() > 0) {
			filterCards = new ArrayList<BelsalixCardInfo>();
			for(BelsalixCardInfo cardInfo : list) {
				if(cardInfo == null) {
					continue;
				}
				
				if("1".equals(cardInfo.getCardStatus())) {
					// 判断卡是否过期
					if(DateUtils.isDateExpired(cardInfo.getDeadLine())) {
						continue;
					}
					filterCards.add(cardInfo);
				}
			}
		}
		return filterCards;
	}

	/**
	 * 获取用户信息对象
	 * 
	 * @param userName
	 * @param sessionKey
	 * @return 用户信息对象
	 */
	public final User fetchUser(String userName, String sessionKey, String imgPath) {
		// Delegates to the remote thirdLogin call; registerUser likewise delegates to the remote
		// login call.
		return getRemote().thirdLogin(userName, sessionKey, imgPath);
	}
	
	/**
	 * 用户注册
	 * 
	 * @param phone
     * @param userName
     * @param verify
     * @param timelimit
     * @param trade
     * @param number
     */
	public final User registerUser(String phone, String userName, String verify, String timelimit,
								   String trade, String number) {
		return getRemote().login(phone, userName, verify, timelimit, trade, number);
	}
	
	/**
	 * 加载用户(根据是否需要缓存读取本地数据)
	 * @param userId
	 * @param sessionKey
	 */
	public final User loadUser(String userId, String sessionKey, boolean isCache) {
		User user = null;
		// With isCache false the cache is not read, but the freshly fetched user is still written
		// to it below.
		if(isCache) {
			user = getCache().getUser(userId);
		}
		
		if(user == null) {
			user = getRemote().getUserInfo(userId, sessionKey);
			// Each remote fetch is written back to the cache, so a later cached load can skip the
			// network.
			getCache().addUser(user);
		}
		
		return user;
	}
	
	/**
	 * 获取会员卡信息列表
	 * @param userName
	 * @param sessionKey
	 */
	public final List<BelsalixCardInfo> fetchCards(String userName, String sessionKey, StringBuffer errorCode){
		if(userName == null || "".equals(userName)
		|| sessionKey == null || "".equals(sessionKey)) {
			// Blank credentials return null without calling the remote service.
			return null;
		}
		List<BelsalixCardInfo> belsalixCardInfos = getRemote().getMyCards(userName, sessionKey, errorCode);
		if(belsalixCardInfos != null){
			int sizes = belsalixCardInfos.size();
		}
		return belsalixCardInfos;
	}
	
    /**
     * 上传用户的头像
     * @param userName
     * @param sessionKey
     * @param imgPath
     */
    public final Boolean uploadHeadImage(String userName, String sessionKey, String imgPath) {
        // Returns false for blank arguments, a missing file or an empty remote path, and true once
        // the upload has returned a path.
        if(userName == null || "".equals(userName) ||
                sessionKey == null || "".equals(sessionKey) ||
                imgPath == null || "".equals(imgPath)) {
            return false;
        }
        
        // 判断图片文件是否存在
        File headImg = new File(imgPath);
        if(!headImg.exists()) {
            return false;
        }
        
        // For example, "/sdcard/img/head.jpg" gives "head.jpg"; a path with no slash gives
        // lastIndexOf -1, so the whole path is used.
        String fileName = imgPath.substring(imgPath.lastIndexOf("/")+1);
        FormFile formFile = new FormFile(fileName, "imgFile", imgPath, null);
        String headImgPath = getRemote().uploadHeadImage(userName, sessionKey, formFile);
        
        // 更新本地数据
        if(headImgPath == null || "".equals(headImgPath)) {
            return false;
        }
        
        // The local copy is refreshed only when the user is already cached; otherwise the upload
        // still returns true.
        User userData = getCache().getUser(userName);
        if(userData != null) {
            
            if(userName == null || "".equals(userName) ||
                    sessionKey == null || "".equals(sessionKey) ||
                    imgPath == null || "".equals(imgPath)) {
                return true;
            }
            
            // The new path is set on the cached copy, but it is the freshly fetched remote user
            // that is then written to the cache.
            userData.setHeadImgPath(headImgPath);
            
            // 获取最新的用户信息数据
            User user = getRemote().getUserInfo(userName, sessionKey);
            
            // 更新本地数据
            getCache().addUser(user);
        }
        
        return true;
    }
}
