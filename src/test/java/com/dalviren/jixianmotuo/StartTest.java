/*
 * Shared Robolectric helpers for the activity tests, plus tests of startup. start builds a fully
 * set-up activity, idle runs work posted to the main looper, game and logs read ShadowLog lines by
 * tag, and exits detects System.exit by installing a security manager that refuses it. The two
 * tests check that the Unity player is hosted, that lifecycle calls and input are forwarded, and
 * that the update dialog shows when an update is offered.
 */
package com.dalviren.jixianmotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.privera.traincrisis.iqiyi.MainApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static UnityPlayerNativeActivity start() {
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    static void idle() {
        // Work the activity posts to the main looper runs only when idled, so tests call this
        // after each step that posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game. */
    static List<String> game() {
        return logs(UnityPlayer.TAG);
    }

    static String lastToGame() {
        List<String> game = game();
        // Throws if nothing has reached the game yet.
        return game.get(game.size() - 1);
    }

    /** Runs the step and the messages it posts; tells whether it asked for System.exit, which is refused here. */
    static boolean exits(Runnable step) {
        // The previous manager is restored in finally, so later code is not left with exits
        // refused.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitRefused());
        try {
            step.run();
            idle();
            return false;
        } catch (RuntimeException e) {
            // The refusal may arrive wrapped in other exceptions, so the whole cause chain is
            // searched; any other exception is rethrown.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof SecurityException) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @DoNotInstrument
    static class ExitRefused extends SecurityManager {
        /**
         * Every other permission is allowed, so only exit is blocked.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void startHostsUnityAndPassesLifecycleAndInput() {
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity activity = controller.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));

        controller.pause().resume().pause().destroy();
        List<String> unity = game();
        assertEquals("[resume, injectEvent MotionEvent, injectEvent KeyEvent, pause, resume, pause, quit]",
                unity.subList(unity.indexOf("resume"), unity.size()).toString());
        assertTrue(logs("HMS").containsAll(List.of("JosAppsClient init", "buoy shown", "buoy hidden")));
        // With no update offered at startup, the forced update dialog must not be logged.
        assertFalse(logs("HMS").contains("showUpdateDialog force=true"));
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        AppUpdateClient.offeredUpdate = new ApkUpgradeInfo();
        try {
            start();
        } finally {
            // The static offer is cleared in finally so it cannot reach later tests; the check
            // comes afterwards because the dialog is requested during start.
            AppUpdateClient.offeredUpdate = null;
        }
        assertTrue(logs("HMS").contains("showUpdateDialog force=true"));
    }
}
