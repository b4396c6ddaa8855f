/*
 * Turns the JSON reply to binding a quick-pay card into a FastPayBindVo. parseBase fills the
 * common fields and sets json, and then five more keys, including token, are copied.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.FastPayBindVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

/**
 * 添加快捷支付卡的解析类
 *
 */
public class FastPayBindVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及mer_id,order_no,serial_no,order_time,token
	 * @return 解析失败时返回null
	 */
	public FastPayBindVo parse(String result){
		
		FastPayBindVo cvo = new FastPayBindVo();
		try {
			super.parseBase(cvo, result);
			// Missing keys become empty strings through optString rather than raising
			// JSONException.
			cvo.setAccountName(json.optString("mer_id"));
			cvo.setCardNo(json.optString("order_no"));
			cvo.setBankCode(json.optString("serial_no"));
			cvo.setPhone(json.optString("order_time"));
			//获取token
			cvo.setValidCode(json.optString("token"));

		} catch (JSONException e) {
			e.printStackTrace();
			Log.error("result is not json object");
			// Null signals failure; the JSONException branch also logs that the text was not a
			// JSON object.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return cvo;
	}
	
}
