package com.lorrevo.beautylive.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's own IM message payloads: a type name and a data object, written as
 * {"type": type, "data": {...}}. Subclasses read and write the data object.
 */
public abstract class CustomAttachment implements MsgAttachment {

	protected final String type;

	protected CustomAttachment(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Fills the attachment from the data object of a received payload.
	 */
	public void fromJson(JSONObject data) {
		if (data != null) {
			parseData(data);
		}
	}

	@Override
	public String toJson(boolean send) {
		JSONObject object = new JSONObject();
		object.put("type", type);
		object.put("data", packData());
		return object.toJSONString();
	}

	protected abstract void parseData(JSONObject data);

	protected abstract JSONObject packData();
}
