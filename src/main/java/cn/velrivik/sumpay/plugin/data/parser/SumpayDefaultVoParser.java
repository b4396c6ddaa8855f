/*
 * Parses replies that carry only the common fields, handing all the work to parseBase and
 * returning null instead of throwing when the text is not valid JSON or any other exception
 * occurs.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.SumpayDefaultVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

/**
 * 默认接口的返回结果解析类
 *
 */
public class SumpayDefaultVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type
	 * @param result
	 * @return 解析失败时返回null
	 */
	public SumpayDefaultVo parse(String result){
		SumpayDefaultVo cvo = new SumpayDefaultVo();
		try {
			super.parseBase(cvo, result);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.error("result is not json object");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return cvo;
	}
	
}
