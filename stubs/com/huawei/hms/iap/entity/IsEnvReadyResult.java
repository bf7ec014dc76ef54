// Stand-in for the phone maker's in-app purchase entity.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
