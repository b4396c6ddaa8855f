/*
 * Shared parsing for gateway replies: parseBase builds a JSONObject from the reply, keeps it in
 * the protected json field for subclasses and copies the common fields into the given value
 * object.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.SumpayPaymentBaseVo;

import org.json.JSONObject;

/**
 * 网关接口的的返回类基础解析类
 *
 */
public class SumpayPaymentBaseParser {
	
	/**
	 * Overwritten by every parseBase call, so subclasses must read it only after calling parseBase
	 * on the same reply.
	 */
	protected JSONObject json;
	
	public void parseBase(SumpayPaymentBaseVo cvo,String result)throws Exception{
		
			// Invalid JSON throws JSONException here, before any field of cvo is set.
			json= new JSONObject(result);
			String res_data = "";
			if(json.has("resp_code")) {
				res_data = json.getString("resp_code");
				cvo.setResp_code(res_data);
			}
			if(json.has("resp_msg")) {
				res_data = json.getString("resp_msg");
				cvo.setResp_msg(res_data);
			}
			if(json.has("sign")) {
				res_data = json.getString("sign");
				cvo.setSign(res_data);
			}
			if(json.has("sign_type")) {
				res_data = json.getString("sign_type");
				cvo.setSign_type(res_data);
			}
	}

	/**
	 * 从startName之后起，到最后一个 ] 止取出内容
	 * @param messageSource
	 * @param startName
	 * @return
	 */
	protected String extractArray(String messageSource,String startName) {
		// For the source {"x":[1,2]} and startName "x": the start is 1 and the last ] is at 9, so
		// the result is substring(5, 10), which is [1,2].
		int start = messageSource.indexOf(startName);
		int end = messageSource.lastIndexOf("]");
		return messageSource.substring(start + startName.length(),end + 1);
	}

	
}
