// Stand-in for the phone maker's native ad.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface INativeAd {
    String getTitle();

    List<ImageInfo> getImageInfos();

    int getCreativeType();

    boolean isClicked();

    void triggerClick(Context context, Bundle extraInfo);
}
