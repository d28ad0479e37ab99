/*
 * Marks one cached push message as used. When messageId is set, run looks the message up in the
 * background message cache under type "2" and parses its JSON content into a Message. It then sets
 * hasUsed to "1" and saves the message back as a one-item list. Callers must set messageId before
 * running: the empty default makes run do nothing.
 */
package com.belsalix.tuangou.fragment;

import com.belsalix.tuangou.server.object.BgMessage;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.service.BackgroundMessageService;
import com.belsalix.tuangou.server.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 将缓存的推送消息标记为已使用并保存
 *
 */
final class MessageUploadRunnable implements Runnable {
    public String messageId;

    /**
     * 将缓存的推送消息标记为已使用并保存
     *
     * @param page 所属页面
     */
    MessageUploadRunnable(final FragmentBase page) {
        this.page = page;
        messageId = "";
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        BackgroundMessageService service = new BackgroundMessageService(page.context);
        if (messageId != null && !"".equals(messageId)) {
            BgMessage msg = service.getCache().getMessage("2", messageId);
            if (msg != null) {
                // Any parse or save exception is printed and dropped, so a bad message ends the
                // run without being marked.
                try {
                    Message message = JsonUtil.fromJson3(msg.getContent(), Message.class);
                    if (message != null) {
                        message.setHasUsed("1");
                        List<Message> messages = new ArrayList<Message>();
                        messages.add(message);
                        service.saveMessages(messages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 所属页面
     */
    final FragmentBase page;
}
