/*
 * Turns the JSON reply to a transaction application into a TransApplyVo. parseBase fills the
 * common fields and sets json, and then six further keys are copied, each into the setter written
 * beside it.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.TransApplyVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

/**
 * 交易申请的返回结果解析类
 *
 */
public class TransApplyVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及交易申请的结果字段
	 * @param result
	 * @return 解析失败时返回null
	 */
	public TransApplyVo parse(String result){
		
		TransApplyVo cvo = new TransApplyVo();
		try {
			super.parseBase(cvo, result);
			String res_data = "";
			// Each key is read only when present, so an absent key leaves the matching field at
			// its default instead of turning it into an empty string as optString would.
			if(json.has("mer_id")) {
				res_data = json.getString("mer_id");
				cvo.setOrderNo(res_data);
			}
			if(json.has("order_no"))  {
				res_data = json.getString("order_no");
				cvo.setAmount(res_data);
			}
			if(json.has("order_time"))  {
				res_data = json.getString("order_time");
				cvo.setCurrency(res_data);
			}
			if(json.has("serial_no"))  {
				res_data = json.getString("serial_no");
				cvo.setPayeeName(res_data);
			}
			if(json.has("remark"))  {
				res_data = json.getString("remark");
				cvo.setNotifyUrl(res_data);
			}
			if(json.has("mer_name"))  {
				res_data = json.getString("mer_name");
				cvo.setRemark(res_data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.error("result is not json object");
			// Any failure returns null, discarding fields already copied.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return cvo;
	}
	
}
