/*
 * Turns the JSON reply to a quick-pay card query into a FastPaySearchVo that holds the raw
 * bank_card_list text and a list of FastPayCardInfoVo built from it. parseBase runs first and sets
 * the inherited json object that the rest of the method reads.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.FastPayCardInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPaySearchVo;
import cn.velrivik.sumpay.plugin.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询快捷支付卡的解析类
 *
 */
public class FastPaySearchVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及卡列表bank_card_list
	 * @return 解析失败时返回null
	 */
	public FastPaySearchVo parse(String result){
		
		FastPaySearchVo cvo = new FastPaySearchVo();
		try {
			super.parseBase(cvo, result);
			// Without bank_card_list the object is returned with only the common fields and no
			// card list set.
			if(json.has("bank_card_list")){
				cvo.setBank_card_list(json.getString("bank_card_list"));
			}else{
				return cvo;
			}
			// The stored text is parsed as a JSON array, and an element that is not an object
			// makes getJSONObject throw, so the whole result becomes null.
			JSONArray array = new JSONArray(cvo.getBank_card_list());
			JSONObject jobj;
			List<FastPayCardInfoVo> listcard = new ArrayList<FastPayCardInfoVo>();
			FastPayCardInfoVo card;
			for(int i=0;i<array.length();i++){
				jobj = array.getJSONObject(i);
				// Missing card keys default to empty strings, and cards keep the order of the
				// array.
				card = new FastPayCardInfoVo();
				//银行id
				card.setBank_id(jobj.optString("bank_id", ""));
				//银行卡名称
				card.setBank_name(jobj.optString("bank_name", ""));
				//绑卡标识
				card.setAuth_code(jobj.optString("auth_code", ""));
				//卡号
				card.setCard_no(jobj.optString("card_no", ""));
				//卡类型
				card.setCard_type(jobj.optString("card_type", ""));
				
				listcard.add(card);
			}
			
			cvo.setCards(listcard);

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
