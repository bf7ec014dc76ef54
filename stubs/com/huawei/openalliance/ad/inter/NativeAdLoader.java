// Stand-in for the phone maker's native ad loader (no ad server is reached): answers one big-image ad per slot id.
// Its image is a framework drawable, shown through the app's own resources; a click on the ad is recorded on it.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private static final int BIG_IMAGE = 3;

    private final Context context;
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.context = context;
        this.adIds = adIds;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
        // The stand-in answers big-image ads only.
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<INativeAd>> ads = new HashMap<String, List<INativeAd>>();
        for (String adId : adIds) {
            ads.put(adId, Collections.<INativeAd>singletonList(new StandInNativeAd(adId, context.getPackageName())));
        }
        listener.onAdsLoaded(ads);
    }

    private static class StandInNativeAd implements INativeAd {
        private final String adId;
        private final String imageUrl;
        private boolean clicked;

        StandInNativeAd(String adId, String packageName) {
            this.adId = adId;
            this.imageUrl = "android.resource://" + packageName + "/" + android.R.drawable.ic_dialog_info;
        }

        @Override
        public String getTitle() {
            return "Stand-in ad " + adId;
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            return Collections.singletonList(new ImageInfo(imageUrl));
        }

        @Override
        public int getCreativeType() {
            return BIG_IMAGE;
        }

        @Override
        public boolean isClicked() {
            return clicked;
        }

        @Override
        public void triggerClick(Context context, Bundle extraInfo) {
            clicked = true;
            Log.i("HMS", "ad clicked: " + adId);
        }
    }
}
