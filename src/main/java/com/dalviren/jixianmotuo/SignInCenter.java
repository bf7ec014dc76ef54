/*
 * Eager singleton that holds the account most recently passed in; the getter returns null until
 * updateAuthHuaweiId is first called.
 */
package com.dalviren.jixianmotuo;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }
}
