/*
 * Builds a vertical LinearLayout for a native ad in code: a black title above the ad's first
 * image, on a white background, and a click anywhere on it is reported to the ad.
 */
package com.dalviren.jixianmotuo;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;

public class NativeViewFactory {

    /**
     * 大图广告：标题 + 大图，点击上报给广告
     */
    public static View createBigImgAdView(final INativeAd nativeAd, ViewGroup parent) {
        // The views are created with the parent's context but are never added to parent, so the
        // caller must attach the returned view itself.
        final Context context = parent.getContext();
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        adView.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setText(nativeAd.getTitle());
        adView.addView(title);

        ImageView image = new ImageView(context);
        // Only the first image is used, and an ad whose image list is empty makes get(0) throw.
        image.setImageURI(Uri.parse(nativeAd.getImageInfos().get(0).getUrl()));
        adView.addView(image);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.triggerClick(context, null);
            }
        });
        return adView;
    }
}
