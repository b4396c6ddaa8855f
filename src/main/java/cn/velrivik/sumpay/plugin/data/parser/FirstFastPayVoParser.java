/*
 * Turns the JSON reply to a first quick-pay payment into a FastPayResultVo. parseBase fills the
 * common fields and sets json, and then eight result keys such as status and succ_amt are copied.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.FastPayResultVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

/**
 * 首次快捷支付返回结果解析类
 *
 */
public class FirstFastPayVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及支付结果字段
	 * @param result
	 * @return 解析失败时返回null
	 */
	public FastPayResultVo parse(String result){
		FastPayResultVo cvo = new FastPayResultVo();
		try {
			super.parseBase(cvo, result);
			// optString gives an empty string for each absent key, so a reply without result
			// fields still parses.
			cvo.setMer_id(json.optString("mer_id"));
			cvo.setOrder_no(json.optString("order_no"));
			cvo.setOrder_time(json.optString("order_time"));
			cvo.setSerial_no(json.optString("serial_no"));
			cvo.setStatus(json.optString("status"));
			cvo.setSucc_time(json.optString("succ_time"));
			cvo.setSucc_amt(json.optString("succ_amt"));
			cvo.setRemark(json.optString("remark"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.error("result is not json object");
			// Null means the text was not valid JSON or parsing failed in some other way.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return cvo;
	}
	
}
