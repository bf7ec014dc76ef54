/*
 * Robolectric tests for the activity's ads, information overlays, exit and log-only calls. They
 * start the activity with StartTest's helpers, take the newest view added under the content frame,
 * and check its children, the lines sent to the game, the logs, and analytics events captured by a
 * shadow. HttpUtils.isAdState is static, so the test that turns it off restores it in finally.
 */
package com.dalviren.jixianmotuo;

import static com.dalviren.jixianmotuo.StartTest.exits;
import static com.dalviren.jixianmotuo.StartTest.idle;
import static com.dalviren.jixianmotuo.StartTest.lastToGame;
import static com.dalviren.jixianmotuo.StartTest.logs;
import static com.dalviren.jixianmotuo.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsInfoExitTest {

    /** Records the analytics events instead of handing them to the real agent. */
    @Implements(MobclickAgent.class)
    public static class RecordedEvents {
        /**
         * Static and shared across tests, so the test using it clears it first; each entry is
         * eventId:label.
         */
        static final List<String> events = new ArrayList<String>();

        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            events.add(eventId + ":" + label);
        }
    }

    private static ViewGroup topOf(UnityPlayerNativeActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is the view added most recently. When an ad or
        // overlay is shown over the game, this returns it; when nothing is shown, it returns the
        // Unity player itself.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void interstitialAdShowsOverTheGameUntilClickedAndBack() {
        for (int slot : new int[]{1, 2}) {
            ActivityController<UnityPlayerNativeActivity> controller =
                    Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
            controller.get().showAD(slot);
            idle();
            ViewGroup container = topOf(controller.get());
            ViewGroup ad = (ViewGroup) container.getChildAt(0);
            assertEquals("Stand-in ad YOUR_NATIVE_AD_ID", ((TextView) ad.getChildAt(0)).getText().toString());
            assertTrue(((ImageView) ad.getChildAt(1)).getDrawable() != null);

            // A pause and resume alone must leave the ad in place. Only after a click does the
            // next pause and resume remove it, which leaves the container empty.
            controller.pause().resume();
            assertEquals(1, container.getChildCount());
            ad.performClick();
            controller.pause().resume();
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void adsOffLoadNothing() {
        // With the master ad switch off, neither the interstitial nor the reward video may add
        // anything over the game or log a reward playback.
        HttpUtils.isAdState = false;
        try {
            UnityPlayerNativeActivity activity = start();
            activity.showAD(1);
            activity.showVideoAD(0);
            idle();
            assertTrue(topOf(activity) == activity.mUnityPlayer);
            assertTrue(logs("HMS").stream().noneMatch(line -> line.startsWith("reward ad played")));
        } finally {
            HttpUtils.isAdState = true;
        }
    }

    @Test
    @Config(shadows = RecordedEvents.class)
    public void rewardVideoPaysOutAndIsCounted() {
        RecordedEvents.events.clear();
        start().showVideoAD(2);
        idle();
        assertEquals("InAppPayments.VideoSuccessPanel(2)", lastToGame());
        assertEquals("huawei_jump:2", RecordedEvents.events.get(0));
        // The label includes Imei_null because HttpUtils.mPhoneImei is never set. Only this prefix
        // is compared, so the rest of the label may vary.
        assertTrue(RecordedEvents.events.get(1).startsWith("RewardVideo_huawei:Imei_null_video_0_0_1_0_0_0_Count_1_"));
    }

    @Test
    public void agreementAndPrivacyOverlaysShowTheirTextAndClose() {
        UnityPlayerNativeActivity activity = start();
        activity.xy();
        idle();
        ViewGroup overlay = topOf(activity);
        // Both overlays use the same info_name, info and info_close IDs, and only the string
        // resources differ between xy and zc.
        assertEquals(activity.getString(R.string.title_xy), ((TextView) overlay.findViewById(R.id.info_name)).getText().toString());
        assertEquals(activity.getString(R.string.show_xy), ((TextView) overlay.findViewById(R.id.info)).getText().toString());
        overlay.findViewById(R.id.info_close).performClick();
        // Closing empties the overlay container rather than removing it, so the check is on its
        // child count.
        assertEquals(0, overlay.getChildCount());

        activity.zc();
        idle();
        overlay = topOf(activity);
        assertEquals(activity.getString(R.string.title_zc), ((TextView) overlay.findViewById(R.id.info_name)).getText().toString());
        assertEquals(activity.getString(R.string.show_zc), ((TextView) overlay.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void exitGameFinishesAndExits() {
        UnityPlayerNativeActivity activity = start();
        // exits runs ExitGame with System.exit refused, so true means an exit was requested; the
        // activity must also be finishing.
        assertTrue(exits(activity::ExitGame));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reservedCallsOnlyLog() {
        UnityPlayerNativeActivity activity = start();
        activity.MoreGames();
        activity.jg();
        activity.showBannerAD(3);
        activity.closeBanner();
        activity.checkUpdatePop(true);
        // Startup logs earlier lines under the same tag, so only the last five are compared, in
        // call order.
        List<String> lines = logs("opposdk");
        assertEquals(List.of("java  MoreGames", "java  jg", "java  showBannerAD:3", "java  closeBanner:",
                "checkUpdatePop success"), lines.subList(lines.size() - 5, lines.size()));
    }
}
