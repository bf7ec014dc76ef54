// Stand-in for the phone maker's signed-in account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
