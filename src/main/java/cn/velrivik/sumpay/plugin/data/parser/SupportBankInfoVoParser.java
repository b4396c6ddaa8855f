/*
 * Turns the JSON reply to a supported-bank query into a SupporBankInfoVo. After parseBase, the
 * bank_list text is kept as is and also parsed into BankInfoVo entries, which are split by card
 * type into a savings list and a credit list.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.BankInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.SupporBankInfoVo;
import cn.velrivik.sumpay.plugin.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *查询银行列表的解析类
 *
 */
public class SupportBankInfoVoParser extends SumpayPaymentBaseParser{

	/**
	 * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及银行列表bank_list
	 * @return 解析失败时返回null
	 */
	public SupporBankInfoVo parse(String result){
		
		SupporBankInfoVo cvo = new SupporBankInfoVo();
		try {
			super.parseBase(cvo, result);
			if(json.has("bank_list")){
				cvo.setBank_list(json.getString("bank_list"));
			}else{
				// Without bank_list only the common fields are filled and neither bank list is
				// set.
				return cvo;
			}
			// An element that is not a JSON object makes the whole parse return null rather than
			// skipping that bank.
			JSONArray array = new JSONArray(cvo.getBank_list());
			JSONObject jobj;
			List<BankInfoVo> listcredit = new ArrayList<BankInfoVo>();
			List<BankInfoVo> listsaving = new ArrayList<BankInfoVo>();
			BankInfoVo bankinfo;
			for(int i=0;i<array.length();i++){
				jobj = array.getJSONObject(i);
				bankinfo = new BankInfoVo();
				//银行id
				bankinfo.setBank_id(jobj.optString("bank_id", ""));
				//银行卡名称
				bankinfo.setBank_name(jobj.optString("bank_name", ""));
				//卡类型，借记卡：0
				bankinfo.setCard_type(jobj.optString("card_type", ""));
				//单笔交易限额
				bankinfo.setSingle_limit(jobj.optString("single_limit", ""));
				//日交易限额
				bankinfo.setDay_limit(jobj.optString("day_limit", ""));
				//月交易限额
				bankinfo.setMonth_limit(jobj.optString("month_limit", ""));
				
				// Card type "0" goes to the savings list; every other value, including an empty or
				// missing one, goes to the credit list, so a bank with card_type 1 lands in
				// creditBanks.
				if("0".equals(bankinfo.getCard_type())){
					listsaving.add(bankinfo);
				}else{
					listcredit.add(bankinfo);
				}
			}
			
			cvo.setCreditBanks(listcredit);
			cvo.setSavingsBanks(listsaving);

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
