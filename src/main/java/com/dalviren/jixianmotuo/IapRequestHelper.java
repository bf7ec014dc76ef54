/*
 * Wraps the IAP client's owned-purchases query so that callers get the result or the failure
 * through a QueryPurchasesCallback instead of task listeners.
 */
package com.dalviren.jixianmotuo;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

public class IapRequestHelper {

    /**
     * 查询用户已购买且未消耗的商品
     */
    public static void obtainOwnedPurchases(IapClient mClient, int priceType, final QueryPurchasesCallback callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        // The query is asynchronous. The outcome reaches the callback from the task's success or
        // failure listener, so callers must not read a result when this method returns.
        mClient.obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
