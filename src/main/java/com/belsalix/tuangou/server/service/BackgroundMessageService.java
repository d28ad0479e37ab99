/*
 * Keeps a local cache of server-sent records in two kinds, tagged with type "1" for background
 * picture info and type "2" for messages, each stored as a JSON string with a flag id and a
 * validity. Reads of either kind first purge expired entries of that type and then parse the
 * cached JSON back into objects, dropping any entry that fails to parse. syncMessages reports the
 * cached messages marked as used to the remote service and stores only the returned messages whose
 * ids are not yet cached. refreshPics stores freshly fetched pictures and then rereads the whole
 * picture cache through loadPicInfos.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.object.BgMessage;
import com.belsalix.tuangou.server.object.BgPicInfo;
import com.belsalix.tuangou.server.object.HotActivite;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.ReqMessage;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundMessageService extends BaseService {

	public BackgroundMessageService (Context context) {
		super(context);
	}
	
	/**
	 * 获取当前可用的图片信息列表
	 * @param currentTime
	 */
	public final List<BgPicInfo> loadPicInfos(long currentTime) {
		// 删除已经过期的信息
		getCache().deleteExpiredMessages(currentTime, "1");
		
		// 获取所有的背景图片信息数据
		List<BgMessage> bgMessages = getCache().getMessages("1");
		
		List<BgPicInfo> bgPicInfos = new ArrayList<BgPicInfo>();
		if(bgMessages != null) {
			for(BgMessage bgMessage : bgMessages) {
				try {
					// An entry whose content fails to parse is skipped with a stack trace, so the
					// result can be shorter than the cached list; with nothing cached the result
					// is an empty list, never null.
					BgPicInfo bgPicInfo = JsonUtil.fromJson3(bgMessage.getContent(), BgPicInfo.class);
					bgPicInfos.add(bgPicInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return bgPicInfos;
	}
	
	/**
	 * 同步消息数据
	 * @param userName
	 * @param sessionKey
	 */
	public final List<Message> syncMessages(String userName, String sessionKey) {
		// 删除已经过期的信息
		long currentTime = System.currentTimeMillis();
		// Purging before reading keeps expired messages out of both the last-seen lists sent to
		// the server and the duplicate check below.
		getCache().deleteExpiredMessages(currentTime, "2");

		// 获取所有的信息数据
		List<BgMessage> bgMessages = getCache().getMessages("2");
		
		ReqMessage reqMessage = new ReqMessage();
		List<String> lastMessages = new ArrayList<String>();
		List<String> lastPositions = new ArrayList<String>();
		List<Message> localMessages = new ArrayList<Message>();
		if(bgMessages != null) {
			for(BgMessage bgMessage : bgMessages) {
				try {
					Message message = JsonUtil.fromJson3(bgMessage.getContent(), Message.class);
					localMessages.add(message);
					// Only messages whose hasUsed is "1" are reported, and each one adds exactly
					// one id and one position, so the two lists stay index-aligned.
					if("1".equals(message.getHasUsed())) {
						lastMessages.add(message.getNewMessageID());
						lastPositions.add(message.getPositionID());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		reqMessage.setUserName(userName);
		reqMessage.setSessionKey(sessionKey);
		reqMessage.setLastMessageID(lastMessages);
		reqMessage.setPositionID(lastPositions);
		List<Message> messages = getRemote().getMessages(reqMessage);
		
		List<Message> newMessages = new ArrayList<Message>();
		if(messages != null) {
			for(Message msg : messages) {
				boolean hasMsg = true;
				for (Message message : localMessages) {
					// A remote message counts as already stored when any cached message has the
					// same non-blank id; both positions must be non-blank but are never compared.
					// For example, remote id "A" with position "" is saved again even when "A" is
					// cached.
					if(msg != null && message != null
							&& !StringUtil.isBlank(msg.getNewMessageID())
							&& !StringUtil.isBlank(message.getNewMessageID())
							&& !StringUtil.isBlank(msg.getPositionID())
							&& !StringUtil.isBlank(message.getPositionID())
							&& msg.getNewMessageID().equals(message.getNewMessageID())){
						hasMsg = false;
					}
				}
				if(hasMsg) {
					newMessages.add(msg);
				}
			}
			// Runs only when the remote call returned a list; saveMessages itself returns at once
			// when nothing new was found.
			saveMessages(newMessages);
		}
		
		// The full remote list is returned, including messages that were already cached, not just
		// the newly saved ones.
		return messages;
	}
	
	/**
	 * 保存消息到本地数据库中
	 * @param messages
	 */
	public final void saveMessages(List<Message> messages) {
		if(messages == null || messages.size() <= 0) {
			return;
		}
		
		List<BgMessage> bgMessages = new ArrayList<BgMessage>();
		for(Message message : messages) {
			BgMessage bgMessage = new BgMessage();
			// The message id becomes the flag id and the validity comes from newMessageValidity;
			// type "2" files the entry where syncMessages and getUnusedMessages read.
			bgMessage.setFlagId(message.getNewMessageID());
			String content = JsonUtil.toJson2(message);
			bgMessage.setContent(content);
			bgMessage.setValidity(message.getNewMessageValidity());
			bgMessage.setType("2");
			bgMessages.add(bgMessage);
		}
		getCache().addMessages(bgMessages);
	}
	
	/**
	 * 刷新图片文件
	 */
	public final List<BgPicInfo> refreshPics() {

		List<BgPicInfo> bgPicInfos = getRemote().getBgPics();
		
		// A null or empty remote result leaves the cache untouched and returns null rather than an
		// empty list.
		if(bgPicInfos != null && bgPicInfos.size() > 0) {
			for(BgPicInfo bgPicInfo : bgPicInfos) {
				if(bgPicInfo == null) {
					continue;
				}
				BgMessage bgMessage = new BgMessage();
				bgMessage.setFlagId(bgPicInfo.getPicSeq());
				String content = JsonUtil.toJson2(bgPicInfo);
				bgMessage.setContent(content);
				bgMessage.setValidity(bgPicInfo.getEndTime());
				bgMessage.setType("1");
				// Each picture goes into its own one-element list, so addMessages is called once
				// per non-null picture.
				List<BgMessage> bgMessages = new ArrayList<BgMessage>();
				bgMessages.add(bgMessage);
				getCache().addMessages(bgMessages);
			}
			// Rereading through loadPicInfos purges expired pictures and returns every cached
			// picture, not just the ones fetched here.
			return loadPicInfos(System.currentTimeMillis());
		}
		return null;
	}
	
	/**
	 * 获取未读取的消息数据列表
	 */
	public final List<Message> getUnusedMessages() {
		// 删除已经过期的信息
		long currentTime = System.currentTimeMillis();
		getCache().deleteExpiredMessages(currentTime, "2");

		// 获取所有的信息数据
		List<BgMessage> bgMessages = getCache().getMessages("2");
		
		List<Message> localMessages = new ArrayList<Message>();
		if(bgMessages != null) {
			for(BgMessage bgMessage : bgMessages) {
				try {
					Message message = JsonUtil.fromJson3(bgMessage.getContent(), Message.class);
					if("0".equals(message.getHasUsed())){
						// The current time in milliseconds, as a decimal string, is compared
						// lexicographically with the stored validity, so an unused message is kept
						// while its validity sorts at or after now; this matches numeric order
						// only when both strings have the same number of digits.
						if(String.valueOf(currentTime).compareTo(message.getNewMessageValidity()) <= 0){
							localMessages.add(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return localMessages;
	}
	
	/**
	 * 获取热点推广
	 */
	public final HotActivite getHotActivity() {
		return getRemote().getHotActivity();
	}
	
	/**
	 * 获取热点推广图片的url地址
	 */
	public final String getHotActivityUrl() {
		return getRemote().getServerTime();
	}
}
