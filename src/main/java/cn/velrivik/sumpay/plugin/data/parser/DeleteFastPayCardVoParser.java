/*
 * Turns a card-deletion JSON reply into a DeleteFastPayCardVo. parseBase fills the common fields
 * and sets json, and then three more keys are copied.
 */
package cn.velrivik.sumpay.plugin.data.parser;

import cn.velrivik.sumpay.plugin.data.vo.DeleteFastPayCardVo;
import cn.velrivik.sumpay.plugin.util.Log;

import org.json.JSONException;

public class DeleteFastPayCardVoParser extends SumpayPaymentBaseParser {
    /**
     * 解析公共的结果字段resp_code,resp_msg,sign,sign_type，以及mer_id,cst_no,auth_code
     *
     * @return 解析失败时返回null
     */
    public DeleteFastPayCardVo parse(String result) {

        DeleteFastPayCardVo cvo = new DeleteFastPayCardVo();
        try {
            super.parseBase(cvo, result);
            // optString yields an empty string for a missing key instead of throwing, so absent
            // keys do not abort the parse.
            cvo.setBindId(json.optString("mer_id"));
            cvo.setCardId(json.optString("cst_no"));
            cvo.setCardType(json.optString("auth_code"));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.error("result is not json object");
            // On any failure null is returned rather than a partly filled object.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return cvo;
    }
}
