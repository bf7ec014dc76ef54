package com.dalviren.jixianmotuo;

import static com.dalviren.jixianmotuo.StartTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app as Android does and plays Unity's part, calling the activity's public methods.
 * Every log line goes to stdout; what reached the game is logged under the tag "Unity".
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playUnitysPart() {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity game = controller.get();

        game.login();
        idle();
        game.loginGame();
        game.OrderPrice(1);
        idle();
        // The store's purchase screen answers; the host hands its answer back to the activity.
        ShadowActivity.IntentForResult purchase = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(purchase.intent, Activity.RESULT_OK, purchase.intent);
        idle();
        game.showAD(1);
        idle();
        game.showVideoAD(0);
        idle();
        game.xy();
        idle();
        game.zc();
        idle();
        controller.pause().resume().pause().stop().destroy();
    }
}
