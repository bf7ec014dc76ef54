// Stand-in for the phone maker's reward ad loader (no ad server is reached): answers one reward ad per slot id,
// which, shown, plays through: shown, rewarded, completed, closed.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls back inside loadAds and ignores the context, device type and test flag, unlike the real
 * loader, which fetches ads from the ad server and answers later.
 */
public class RewardAdLoader {
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<IRewardAd>> ads = new HashMap<String, List<IRewardAd>>();
        for (final String adId : adIds) {
            IRewardAd ad = new IRewardAd() {
                @Override
                public boolean isValid() {
                    return true;
                }

                @Override
                public void show(Activity activity, IRewardAdStatusListener statusListener) {
                    Log.i("HMS", "reward ad played: " + adId);
                    statusListener.onAdShown();
                    statusListener.onRewarded();
                    statusListener.onAdCompleted();
                    statusListener.onAdClosed();
                }
            };
            ads.put(adId, Collections.singletonList(ad));
        }
        listener.onAdsLoaded(ads);
    }
}
