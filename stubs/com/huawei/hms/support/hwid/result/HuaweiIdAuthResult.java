// Stand-in for the phone maker's sign-in screen result, read from its JSON:
// {"status":{"statusCode":0},"huaweiId":{}}.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any huaweiId key gives an empty account here, whereas the real class parses the account's
 * fields.
 */
public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getJSONObject("status").getInt("statusCode"));
        huaweiId = result.has("huaweiId") ? new AuthHuaweiId() : null;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
