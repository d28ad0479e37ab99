// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a message to share, holding one media object.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public String mediaTagName;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
