// Stand-in for the phone maker's sign-in service: silent sign-in succeeds with a stand-in account unless a test
// turns it off; the sign-in screen is a plain Intent whose result the host hands back.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** For tests. */
    public static boolean silentSignInWorks = true;

    public Task<AuthHuaweiId> silentSignIn() {
        if (silentSignInWorks) {
            return Task.fromResult(new AuthHuaweiId());
        }
        return Task.fromException(new ApiException(new Status(2002)));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.hwid.SIGN_IN");
    }
}
