// Stand-in for the Udesk customer-service SDK's JSON helper (cn.udesk.JsonUtils).
package cn.udesk;

import org.json.JSONException;
import org.json.JSONObject;

import cn.udesk.model.AgentInfo;

public class JsonUtils {

    /** Reads {"code": n, "message": "..."}; text that is not such an object gives code 0. */
    public static AgentInfo parseAgentResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new AgentInfo(object.optInt("code"), object.optString("message"));
        } catch (JSONException | NullPointerException e) {
            return new AgentInfo(0, null);
        }
    }
}
