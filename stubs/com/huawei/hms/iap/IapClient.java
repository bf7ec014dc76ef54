// Stand-in for the phone maker's in-app purchase client (no store is reached): the store is kept in this app's
// SharedPreferences. The environment is ready unless a test signs the player out, and product info is found.
// A purchase's resolution is an Intent that carries the store's answer, which the host hands back to
// onActivityResult: unpaid (cancelled) unless a test's own call sets a paid purchase, which stays owned until
// it is consumed.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    private static final String DATA = "data:";
    private static final String SIGNATURE = "signature:";
    private static final int PRODUCT_NOT_OWNED = 60052;

    private final SharedPreferences store;

    IapClient(Context context) {
        store = context.getSharedPreferences("iap_stand_in_store", Context.MODE_PRIVATE);
    }

    /** For tests: signs the player out of the store, or back in. */
    public void setSignedIn(boolean signedIn) {
        store.edit().putBoolean("signedOut", !signedIn).commit();
    }

    /** For tests: the next purchase is paid, and the purchase stays owned until it is consumed. */
    public void setPaidPurchase(String productId, String purchaseToken, String signature) throws JSONException {
        String data = new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken)
                .put("purchaseState", 0).toString();
        store.edit().putString(DATA + purchaseToken, data).putString(SIGNATURE + purchaseToken, signature)
                .putString("paid", purchaseToken).putInt("answer", OrderStatusCode.ORDER_STATE_SUCCESS).commit();
    }

    /** For tests: the store's answer to the next purchase. */
    public void setAnswer(int returnCode) {
        store.edit().putInt("answer", returnCode).commit();
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (store.getBoolean("signedOut", false)) {
            Intent signIn = new Intent("com.huawei.hms.iap.SIGN_IN");
            return Task.fromException(new IapApiException(new Status(OrderStatusCode.ORDER_HWID_NOT_LOGIN, signIn)));
        }
        return Task.fromResult(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.fromResult(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        int answer = store.getInt("answer", OrderStatusCode.ORDER_STATE_CANCEL);
        Intent purchase = new Intent("com.huawei.hms.iap.PURCHASE").putExtra("returnCode", answer);
        String token = store.getString("paid", null);
        if (answer == OrderStatusCode.ORDER_STATE_SUCCESS && token != null) {
            purchase.putExtra("inAppPurchaseData", store.getString(DATA + token, null))
                    .putExtra("inAppDataSignature", store.getString(SIGNATURE + token, null));
        }
        store.edit().remove("answer").remove("paid").commit();
        return Task.fromResult(new PurchaseIntentResult(new Status(0, purchase)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<String>();
        List<String> signatures = new ArrayList<String>();
        for (String key : store.getAll().keySet()) {
            if (key.startsWith(DATA)) {
                data.add(store.getString(key, null));
                signatures.add(store.getString(SIGNATURE + key.substring(DATA.length()), null));
            }
        }
        return Task.fromResult(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        if (!store.contains(DATA + token)) {
            return Task.fromException(new IapApiException(new Status(PRODUCT_NOT_OWNED)));
        }
        store.edit().remove(DATA + token).remove(SIGNATURE + token).commit();
        return Task.fromResult(new ConsumeOwnedPurchaseResult());
    }
}
