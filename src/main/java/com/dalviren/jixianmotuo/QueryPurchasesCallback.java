/*
 * Receives the outcome of an owned-purchases query: the result on success, or the exception on
 * failure.
 */
package com.dalviren.jixianmotuo;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

public interface QueryPurchasesCallback {
    void onSuccess(OwnedPurchasesResult result);

    void onFail(Exception e);
}
