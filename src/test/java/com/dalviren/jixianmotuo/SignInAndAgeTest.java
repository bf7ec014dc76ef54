/*
 * Robolectric tests of login and the minors' play-time rules. They set static sign-in and
 * player-info switches, move Robolectric's clock to chosen times of day, and read the activity's
 * Anti_AddictionTime preferences and alert dialogs. The @After method resets those switches,
 * because they outlive each test. okExits reports whether a dialog's OK button asked for
 * System.exit.
 */
package com.dalviren.jixianmotuo;

import static com.dalviren.jixianmotuo.StartTest.exits;
import static com.dalviren.jixianmotuo.StartTest.game;
import static com.dalviren.jixianmotuo.StartTest.idle;
import static com.dalviren.jixianmotuo.StartTest.lastToGame;
import static com.dalviren.jixianmotuo.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SignInAndAgeTest {
    /**
     * Built from HttpUtils.isBtnVisable when the class loads, so a later change to that static
     * does not change this expected line.
     */
    private static final String LOGIN = "LoginPanel.GetDataByJava(" + HttpUtils.isBtnVisable + ")";

    @After
    public void resetStandIns() {
        HuaweiIdAuthService.silentSignInWorks = true;
        PlayersClient.extraInfo = new PlayerExtraInfo(true, true);
        PlayersClient.extraInfoFailure = 0;
    }

    /** Moves the clock forward (it goes no other way) to the next hour:minute; returns that day of the month. */
    private static int setClock(int hour, int minute) {
        // Example: at 23:00, asking for 10:00 gives today's 10:00, which is earlier, so a day is
        // added and the clock jumps to 10:00 tomorrow; asking for 23:30 would stay on today.
        long now = ShadowSystem.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(now);
        at.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < now) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Under Robolectric this moves the shadow clock, which only goes forward; that is why an
        // earlier time is pushed to the next day.
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        return at.get(Calendar.DAY_OF_MONTH);
    }

    private static UnityPlayerNativeActivity minorLogsIn() {
        // This extra info makes the logged-in player a minor, and the @After method restores the
        // default.
        PlayersClient.extraInfo = new PlayerExtraInfo(true, false);
        UnityPlayerNativeActivity activity = start();
        activity.login();
        return activity;
    }

    private static boolean okExits(AlertDialog dialog) {
        return exits(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void loginOfAnAdultReachesLoginPanel() {
        start().login();
        idle();
        // The first line the game received is skipped, and login must add exactly one more line:
        // the login panel call.
        assertEquals(List.of(LOGIN), game().subList(1, game().size()));
    }

    @Test
    public void loginGameSendsZero() {
        start().loginGame();
        assertTrue(game().contains("LoginPanel.GetDataByJava(0)"));
    }

    @Test
    public void failedSilentSignInOpensTheSignInScreenAndOnlyAGoodResultLogsIn() {
        HuaweiIdAuthService.silentSignInWorks = false;
        UnityPlayerNativeActivity activity = start();
        activity.login();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, signIn.requestCode);

        // Each bad result (null, empty, malformed JSON or a nonzero status code) must leave the
        // game without the login line. Only status 0 with a huaweiId object logs in.
        for (String bad : new String[]{null, "", "{not json", "{\"status\":{\"statusCode\":2001}}"}) {
            Intent result = new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", bad);
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result);
            idle();
            assertFalse(bad, game().contains(LOGIN));
        }
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0},\"huaweiId\":{}}"));
        idle();
        assertTrue(game().contains(LOGIN));
    }

    @Test
    public void minorDuringCurfewIsShownTheCurfewDialogWhoseOkExits() {
        // 23:00 falls in the curfew window, so the dialog's message must mention 22 and its OK
        // must exit.
        setClock(23, 0);
        minorLogsIn();
        idle();
        AlertDialog curfew = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(curfew).getMessage().toString().contains("22"));
        assertFalse(game().contains(LOGIN));
        assertTrue(okExits(curfew));
    }

    @Test
    public void minorOutsideCurfewPlaysAndTheDaysTimeIsCountedUntilTheScreenCloses() throws InterruptedException {
        int today = setClock(10, 0);
        PlayersClient.extraInfo = new PlayerExtraInfo(true, false);
        // Threads alive before the test are recorded so that only the Timer- threads started here
        // are joined at the end.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity activity = controller.get();
        activity.login();
        idle();
        assertTrue(game().contains(LOGIN));
        SharedPreferences time = activity.getSharedPreferences("Anti_AddictionTime", Context.MODE_PRIVATE);
        assertEquals(today, time.getInt("startDay", 0));
        // The counter is written from a background timer, so the test polls for up to about two
        // seconds for a nonzero Data value and then expects 5.
        for (int wait = 0; wait < 100 && time.getInt("Data", 0) == 0; wait++) {
            Thread.sleep(20);
        }
        assertEquals(5, time.getInt("Data", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After a second login and destroy, each Timer- thread started during the test must end
        // within two seconds of being joined.
        activity.login();
        idle();
        controller.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!earlier.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void ninetyMinutesShowTheTipsWhoseOkMarksTheDayAndALaterStartGoesStraightToThem()
            throws InterruptedException {
        int today = setClock(10, 0);
        UnityPlayerNativeActivity activity = start();
        SharedPreferences time = activity.getSharedPreferences("Anti_AddictionTime", Context.MODE_PRIVATE);
        // Seeding today's total at 90 means the tips dialog comes on login from the timer thread,
        // so the loop polls and idles until it appears.
        time.edit().putInt("startDay", today).putInt("Data", 90).commit();
        minorLogsIn();
        for (int wait = 0; wait < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(okExits(ShadowAlertDialog.getLatestAlertDialog()));
        // OK must also set isToday. After that, a later login shows the tips at once, with a
        // message mentioning 1.5.
        assertTrue(time.getBoolean("isToday", false));

        ShadowAlertDialog.reset();
        minorLogsIn();
        idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.5"));
    }

    @Test
    public void extraInfoFailuresLetInOnlyForKnownCodes() {
        ConnectivityManager connectivity = (ConnectivityManager) start().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each of these failure codes must still reach the login panel without exiting.
        for (int code : new int[]{7022, 7006, 7002}) {
            PlayersClient.extraInfoFailure = code;
            UnityPlayerNativeActivity activity = start();
            assertFalse(exits(activity::login));
            assertEquals(String.valueOf(code), LOGIN, lastToGame());
        }
        // Failure 7002 is still set from the loop, yet removing the active network makes login
        // exit. Code 7001, or a null extra info with no failure, must also exit.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(exits(start()::login));
        PlayersClient.extraInfoFailure = 7001;
        assertTrue(exits(start()::login));
        PlayersClient.extraInfoFailure = 0;
        PlayersClient.extraInfo = null;
        assertTrue(exits(start()::login));
    }

    @Test
    public void timeScopeBordersAcrossAndWithinADay() {
        UnityPlayerNativeActivity activity = start();
        // hour, minute, inside 22:00-08:00, inside 12:00-14:00
        int[][] cases = {{3, 0, 1, 0}, {8, 0, 1, 0}, {8, 1, 0, 0}, {11, 59, 0, 0}, {12, 0, 0, 1}, {14, 0, 0, 1},
                {14, 1, 0, 0}, {21, 59, 0, 0}, {22, 0, 1, 0}};
        for (int[] at : cases) {
            setClock(at[0], at[1]);
            assertEquals(at[0] + ":" + at[1], at[2] == 1, activity.isCurrentInTimeScope(22, 0, 8, 0));
            assertEquals(at[0] + ":" + at[1], at[3] == 1, activity.isCurrentInTimeScope(12, 0, 14, 0));
        }
    }
}
