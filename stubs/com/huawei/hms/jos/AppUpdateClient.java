// Stand-in for the phone maker's app-update service: answers "no update" unless a test offers one; the update
// dialog only logs.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** For tests: the update that the next check offers; null for none. */
    public static ApkUpgradeInfo offeredUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent info = new Intent();
        if (offeredUpdate != null) {
            info.putExtra("updatesdk_update_info", offeredUpdate);
        }
        callBack.onUpdateInfo(info);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Log.i("HMS", "showUpdateDialog force=" + forceUpdate);
    }
}
