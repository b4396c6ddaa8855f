/*
 * Turns the JSON reply to payment initialisation into a DataInitVo. parseBase fills the common
 * reply fields and sets the inherited json object, which is then read for two extra keys.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.DataInitVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

/**
 * 初始化支付参数的返回结果解析类
 *
 */
public class DataInitVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及mPay_passSet,sdk_bottom_info
	 * @param result
	 * @return 解析失败时返回null
	 */
	public DataInitVo parse(String result){
		
		DataInitVo cvo = new DataInitVo();
		try {
			super.parseBase(cvo, result);
			String res_data = "";
			// Each extra key is copied only when present; otherwise the field keeps its default.
			if(json.has("mPay_passSet")) {
				res_data = json.getString("mPay_passSet");
				cvo.setSessionKey(res_data);
			}
			if(json.has("sdk_bottom_info")){
				res_data = json.getString("sdk_bottom_info");
				cvo.setSessionValue(res_data);
			}


		} catch (JSONException e) {
			e.printStackTrace();
			Log.error("result is not json object");
			// Any parse failure yields null instead of a partly filled object, so callers must
			// check for null.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return cvo;
	}
	
}
