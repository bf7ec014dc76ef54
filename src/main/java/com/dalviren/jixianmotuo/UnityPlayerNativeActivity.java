/*
 * Hosts the Unity player inside a NativeActivity and connects it to HMS account sign-in,
 * anti-addiction checks, in-app purchase, ads, update checks and Umeng analytics. Public methods
 * such as login, OrderPrice, showAD and showVideoAD start these flows. SDK callbacks, the
 * play-time Timer and those methods post integer codes to the shared handler, which runs each next
 * step on the main thread. Sign-in leads to getCurrentPlayer and then gamePlayExtra, whose adult
 * or minor result decides whether the game proceeds, is timed or exits. Purchases go through a
 * ready check, a product lookup, a purchase intent, onActivityResult, delivery and consumption,
 * and their outcomes reach Unity through PayByResult and PayResult.
 */
package com.dalviren.jixianmotuo;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * onCreate stores the running activity in the static instance and mContext, so anonymous
 * callbacks, toasts and Umeng calls can reach it.
 */
public class UnityPlayerNativeActivity extends NativeActivity{

    /**
     * Request code for the explicit sign-in screen; onActivityResult sends results that carry it
     * to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private HuaweiIdAuthService mAuthManager;
    private HuaweiIdAuthParams mAuthParam;

    private static UnityPlayerNativeActivity instance;
    private static Context mContext;
    protected UnityPlayer mUnityPlayer;

    private IapClient mClient;
    /**
     * Pending payment result passed from PayByResult to PayResult through handler message 4: 0 is
     * cancel, 1 is success and 2 is failure. It is reset to -1 once sent, and -1 matches no case,
     * so a repeated PayResult sends nothing.
     */
    private int Resulte = 0;
    /**
     * True only while a purchase from this session is being delivered; consumeOwnedPurchase uses
     * it to tell a direct purchase from a redelivery found by HuaWeiQueryPurchases.
     */
    private boolean isBuy = false;
    /**
     * Set by initSDK, so showFloatWindowNewWay skips the SDK init once it has run.
     */
    private boolean hasInit = false;
    private String transactionId = null;
    AlertDialog.Builder builder;
    /**
     * Daily play budget in minutes for minors, checked by the gameScheduleTime timer. It is raised
     * to 100000 once the limit tip has been posted, so the tip is not posted again every five
     * minutes.
     */
    int playLimitMinutes = 90;
    /**
     * Play-time timer; each gameScheduleTime call replaces it and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Set when the player's extra info reports a non-adult; OrderPrice then refuses purchases.
     */
    boolean isMinor = false;

    private final String TAG = "opposdk";
    private int num = 0;

    // 华为ID
    private String playerId;
    /**
     * Product for the current purchase; OrderPrice sets it before HuaWeiProductId and HuaWeiPay
     * read it.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView install the
        // window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        instance = this;

        // NativeActivity.onCreate claims the window surface for native code; passing null hands it
        // back, so the UnityPlayer view added below does the rendering.
        getWindow().takeSurface(null);
        //隐藏状态栏方法
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

        getWindow().setFormat(PixelFormat.RGBX_8888);


        mUnityPlayer = new UnityPlayer(this);
        // Unity's player settings decide full screen; when the setting is absent, the default true
        // still hides the status bar.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // SDK init runs here, before onResume shows the floating buoy, so hasInit is already true
        // by then.
        initSDK();

        // Kept in mClient for HuaWeiQueryPurchases and consumeOwnedPurchase; the ready, product
        // and purchase steps each fetch their own client.
        mClient = Iap.getIapClient(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its background thread from posting play-time messages after the
        // activity is destroyed.
        if (timer != null) timer.cancel();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        // 隐藏浮标
        hideFloatWindowNewWay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);

        // 显示浮标
        showFloatWindowNewWay();
        // nativeAd is the last interstitial shown. If the user tapped it and has now come back,
        // its container is emptied so the ad no longer covers the game.
        if (nativeAd != null && nativeAd.isClicked()) {
            if (InterstitialContainer != null) {
                // 点击后消失
                InterstitialContainer.removeAllViews();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Other key events take normal dispatch,
        // which ends in onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*用于处理 Generic Motion Event 的方法*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    //************************************      Unity启动调用函数      ***********************************//

    public void login() {
        // Starts with silent sign-in; the interactive sign-in screen is shown only if that fails
        // with an ApiException.
        Log.d("opposdk", "java  login");
        HuaWeiLogin();

    }

    public void loginGame() {
        // Tells Unity's LoginPanel to continue with the value "0", without any HMS sign-in or
        // anti-addiction check.
        UnityPlayer.UnitySendMessage("LoginPanel", "GetDataByJava", "0");
        Log.d("opposdk", " HttpUtils.isBtnVisable:" + HttpUtils.isBtnVisable);
    }

    private void HuaWeiLogin() {
        // Silent sign-in with the game auth parameters. On success the account is stored in
        // SignInCenter, which gamePlayExtra later reads, and player lookup follows.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.getService(this, getHuaweiIdParams()).silentSignIn();
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiId) {
                // The sign-in is successful, and the authHuaweiId is obtained.
                Log.d("opposdk", "signIn success");
                SignInCenter.get().updateAuthHuaweiId(huaweiId);
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The sign-in fails. Try to sign in explicitly using getSignInIntent().
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d("opposdk", "signIn failed:" + apiException.getStatusCode());
                    signInNewWay();
                }
            }
        });
    }

    public HuaweiIdAuthParams getHuaweiIdParams() {//设置帐号登录请求参数；
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return authParamsHelper.createParams();
    }

    public void signInNewWay() {
        // Opens the account sign-in UI; its result comes back to onActivityResult under
        // SIGN_IN_INTENT.
        Intent intent = HuaweiIdAuthManager.getService(this, getHuaweiIdParams()).getSignInIntent();
        this.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    /**
     * Parses the JSON that the sign-in screen puts in the intent extra. Only status code 0 counts
     * as success and continues to getCurrentPlayer; a missing intent, an empty result, any other
     * status or bad JSON just logs and stops.
     */
    private void handleSignInResult(Intent data) {
        if (null == data) {
            Log.d("opposdk", "signIn inetnt is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.d("opposdk", "SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.d("opposdk", "Sign in success.");
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                getCurrentPlayer();
            } else {
                Log.d("opposdk", "Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException json) {
            Log.d("opposdk", "Failed to convert json from signInResult.");
        }
    }

    private void signInCode() {
        // Passes HttpUtils.isBtnVisable to Unity's LoginPanel; this is the message 1 step that
        // lets the game proceed once the anti-addiction check allows it.
        UnityPlayer.UnitySendMessage("LoginPanel", "GetDataByJava", HttpUtils.isBtnVisable);
    }

    /**
     * 查询存储在华为游戏中心上的游戏内商品及用户购买的商品信息
     **/
    private void CheckQuery() {


        // Message 5 runs HuaWeiQueryPurchases on the main thread to redeliver purchases that were
        // not consumed.
        handler.sendEmptyMessage(5);
    }

    public void OrderPrice(int pp) {
        // The pp argument is only logged; the product requested is always sty9.
        Log.d("opposdk", "java  OrderPrice:" + pp);
        // Minors get a toast and an immediate cancel result, so Unity is not left waiting.
        if (isMinor) {
            Toast.makeText(this, "您是未成年人，本游戏暂不向您提供道具支付功能，请谅解!", Toast.LENGTH_SHORT).show();
            PayByResult(0);
            return;
        }

        // Without a player id the call only starts sign-in and returns. The purchase is not
        // resumed afterwards, so OrderPrice has to be called again.
        if (playerId == null) {
            HuaWeiLogin();
        } else {
            // 付费显示
            productId = "sty9";
            // Message 0 starts the purchase chain: HuaWeiReady, then message 2 for
            // HuaWeiProductId, then message 3 for HuaWeiPay.
            handler.sendEmptyMessage(0);
        }
    }
    //*************************************          初始化游戏()      ***************************************/

    private void initSDK() {

        JosAppsClient appsClient = JosApps.getJosAppsClient(this, null);
        // hasInit is set right after the init call without waiting for any result, and the update
        // check follows.
        appsClient.init();

        hasInit = true;
        checkUpdate();
    }

    public void checkUpdate() {
        Log.i("opposdk", "checkUpdate:");
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        // The check result arrives asynchronously at UpdateCallBack.
        client.checkAppUpdate(this, new UpdateCallBack());

    }

    /**
     * Receives the app-update check result. Only an ApkUpgradeInfo found under the
     * updatesdk_update_info extra leads to the update dialog; other results are ignored and store
     * errors are only logged.
     */
    private class UpdateCallBack implements CheckUpdateCallBack {
        @Override
        public void onUpdateInfo(Intent infoIntent) {
            if (infoIntent == null) {
                return;
            }

            Serializable info = infoIntent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                AppUpdateClient client = JosApps.getAppUpdateClient(UnityPlayerNativeActivity.this);
                client.showUpdateDialog(UnityPlayerNativeActivity.this, apkUpgradeInfo, true);
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {
            Log.i("opposdk", "onMarketStoreError:" + i);
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.i("opposdk", "onUpdateStoreError:" + i);
        }
    }

    public void checkUpdatePop(boolean isCheckUpdateSeilent) {
        Log.i("opposdk", "checkUpdatePop success");
    }

    /**
     * 显示浮标的方式
     */
    private void showFloatWindowNewWay() {
        if (!hasInit) {
            initSDK();
        }
        Games.getBuoyClient(this).showFloatWindow();

    }

    /**
     * 隐藏浮标的方式
     */
    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(this).hideFloatWindow();

    }

    /**
     * 获得用户信息,拿到id的一个简单方法
     */
    public void getCurrentPlayer() {

        // Fetches the signed-in player. The id stored here is what OrderPrice checks for sign-in
        // and what gamePlayExtra needs before it runs.
        Task<Player> playerTask = Games.getPlayersClient(this).getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String info = "display:" + player.getDisplayName() + "\nplayerId:" + player.getPlayerId() +
                        "\nplayerLevel:" + player.getLevel() + "\ntimestamp:" + player.getSignTs() +
                        "\nplayerSign:" + player.getPlayerSign();
                Log.i("opposdk", info);
                playerId = player.getPlayerId();
                // 开启调用防沉迷接口
                gamePlayExtra();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.i("opposdk", "rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    /**
     * 防沉迷接口
     */
    public void gamePlayExtra() {
        // Needs the id from getCurrentPlayer. Called earlier, it just logs and returns, and no
        // message that lets the game proceed is sent.
        if (TextUtils.isEmpty(playerId)) {
            Log.i("opposdk", "GetCurrentPlayer first.");
            return;
        }
        // Uses the account saved in SignInCenter by the sign-in handlers to ask for real-name and
        // age data.
        PlayersClient player = Games.getPlayersClient(this, SignInCenter.get().getAuthHuaweiId());
        Task<PlayerExtraInfo> playerTask = player.getPlayerExtraInfo(null);
        playerTask.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    String items = "IsRealName: " + playerExtraInfo.getIsRealName()
                            + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    Log.i("opposdk", items);
                    // 判断是否成年人
                    if (!playerExtraInfo.getIsAdult()) {
                        // For minors the curfew is checked first. Inside 22:00–08:00, message 19
                        // shows the exit dialog; otherwise message 20 starts play-time tracking
                        // through gameBegin.
                        isMinor = true;
                        /**
                         * 宵禁检查，以晚上22点到次日早上8点不能玩为例
                         * 如果当前时间在宵禁内，游戏对用户强制退出，否则游戏正常运行
                         */
                        if (isCurrentInTimeScope(22, 0, 8, 0)) {
                            handler.sendEmptyMessage(19);
                        } else {
                            handler.sendEmptyMessage(20);
                        }
                        Log.i("opposdk", "The player is underage");
                    } else {
                        // 成人判断合格，游戏接入接口正常执行，不需要考虑宵禁或者游戏时长等
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // Empty extra info is treated like an unknown failure: message 9 exits the
                    // app.
                    handler.sendEmptyMessage(9);
                    Log.i("opposdk", "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errCode = apiException.getStatusCode();
                    Log.i("opposdk", "rtnCode:" + errCode);
                    // Status 7022 takes the adult path: message 1 lets the game proceed with no
                    // time tracking.
                    if (errCode == 7022) {
                        handler.sendEmptyMessage(1);
                        Log.i("opposdk", "The player is an adult or has not been authenticated by real name");
                        return;
                    }
                    // && binds tighter than ||, so this reads as (7002 with network available) or
                    // 7006; either one lets the game proceed untracked.
                    if (errCode == 7002 && NetworkUtil.isNetworkAvailable(UnityPlayerNativeActivity.this)
                            || errCode == 7006) {
                        handler.sendEmptyMessage(1);
                        Log.i("opposdk", "Allow the player to enter the game without checking the remaining time");
                        return;
                    }
                }
                // Any other status, or a failure that is not an ApiException, exits the app
                // through message 9.
                handler.sendEmptyMessage(9);
            }
        });
    }

    /**
     * 宵禁判断逻辑
     */
    public boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        // Returns whether the current time falls in the daily window from begin to end, which may
        // wrap past midnight. Each Time object starts as now with only hour and minute
        // overwritten, so it keeps today's date and the current seconds.
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();
        Time now = new Time();
        now.set(currentTimeMillis);
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;
        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;
        // A start that is not before the end means the window wraps midnight. For 22:00–08:00 the
        // start moves back to yesterday 22:00. At 07:00 today the time lies between yesterday
        // 22:00 and today 08:00, so it is inside. At 23:30 that test fails, but the check against
        // today 22:00 below passes. At 12:00 both tests fail.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // Same-day window, for example 09:00–17:00: the time is inside when it is neither
            // before the start nor after the end.
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;
    }

    public void Anti_AddictionTips() {
        // Dialog that cannot be cancelled; its only button finishes the activity and ends the
        // process, so play cannot continue during the curfew.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("防沉迷提示");
        builder.setMessage("抱歉！根据未成年人相关法规，每日22时到次日8时不会为您提供游戏服务，请您退出游戏");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.show().dismiss();
                        finish();
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());//获取PID
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    public void gameBegin() {
        Time time = new Time();
        time.setToNow();
        int nowDay = time.monthDay;
        // Tracks play time per day of the month in the Anti_AddictionTime preferences. The default
        // 32 never equals a day of the month, so the first run always takes the reset branch.
        SharedPreferences share = getSharedPreferences("Anti_AddictionTime", Context.MODE_PRIVATE);
        int startDay = share.getInt("startDay", 32);
        boolean isToday = share.getBoolean("isToday", false);
        if (startDay == nowDay) {
            // FrceToExit sets isToday after the limit dialog, so a relaunch on the same day shows
            // the limit tip at once through message 21 and does not start the timer.
            if (isToday) {

                handler.sendEmptyMessage(21);

            } else {
                gameScheduleTime();

            }
        } else {
            // New day: clear the exit flag, record today and zero the minute counter before timing
            // starts.
            SharedPreferences.Editor editor = share.edit();
            editor.putBoolean("isToday", false);
            editor.putInt("startDay", nowDay);
            editor.putInt("Data", 0);
            editor.commit();
            gameScheduleTime();
        }
    }

    private void gameScheduleTime() {
        // Message 1 lets the game proceed while the timer counts in the background.
        handler.sendEmptyMessage(1);

        if (timer != null) timer.cancel();
        timer = new Timer();
        // Runs on the Timer's thread and reaches the UI only through the handler. The first run
        // happens at once and adds 5, so time is charged in 5-minute steps in advance. Starting
        // from 0, the runs at 0, 5 … 85 minutes raise Data to 90, and the run at 90 minutes posts
        // message 21.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SharedPreferences share = getSharedPreferences("Anti_AddictionTime", Context.MODE_PRIVATE);
                int playedMinutes = share.getInt("Data", 0);
                if (playedMinutes >= playLimitMinutes) {
                    handler.sendEmptyMessage(21);
                    playLimitMinutes = 100000;

                } else {
                    playedMinutes = playedMinutes + 5;

                    SharedPreferences.Editor editor = share.edit();
                    editor.putInt("Data", playedMinutes);
                    editor.commit();
                }
            }
        }, 0, 1000 * 60 * 5);
    }

    public void gameTips() {
        Log.i("opposdk", "gameTips");
        // The builder is kept in a field because FrceToExit, which its button calls, reuses it.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("防沉迷提示");
        builder.setMessage("您已经累计在线1.5小时，根据相关法规，请您退出游戏");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FrceToExit();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    public void FrceToExit() {
        // Saves isToday so gameBegin shows the tip straight away on a later launch the same day,
        // then ends the activity and the process. It reads the builder field, so gameTips must
        // have run first.
        SharedPreferences share = getSharedPreferences("Anti_AddictionTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("isToday", true);
        editor.commit();

        builder.show().dismiss();
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());//获取PID
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("opposdk", "onActivityResult ");
        // Sign-in results and purchase results share this callback and are told apart by request
        // code; 8888 is the code HuaWeiPay passes to startResolutionForResult.
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }
        // 买东西
        if (requestCode == 8888) {
            Log.d("opposdk", "REQ_CODE_BUY");
            // A missing result intent returns without reporting anything to Unity.
            if (data == null) {
                return;
            }
            IapClient iapClient = Iap.getIapClient(this);
            PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                // Success delivers the product with isBuy set, so the consume step treats it as a
                // direct purchase.
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    Log.d("opposdk", "ORDER_STATE_SUCCESS");
                    isBuy = true;
                    // 验证签名并发货
                    deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                // A failed order and an already-owned product both trigger a scan of owned
                // purchases, which delivers and consumes anything left unconsumed.
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // 查询待发货列表
                    isBuy = false;
                    HuaWeiQueryPurchases();
                    break;
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // 用户取消
                    Log.d("opposdk", "Order has been canceled!");
                    isBuy = false;
                    PayByResult(0);
                    break;
                default:
                    Log.d("opposdk", "default");
                    break;
            }
            return;
        }
    }

    // ====================购买=========================
    private void HuaWeiQueryPurchases() {
        // Queries owned purchases with type 0, the same price type the purchase request uses, and
        // runs each one through deliverProduct. With isBuy false, a successful consume also shows
        // the arrival toast.
        IapRequestHelper.obtainOwnedPurchases(mClient, 0, new QueryPurchasesCallback() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 商品信息处理
                if (result == null) {

                    return;
                }
                Log.i("opposdk", "obtainOwnedPurchases, success");
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> purchaseItemList = result.getInAppPurchaseDataList();
                    List<String> signatureList = result.getInAppSignature();
                    // The data list and the signature list are read by the same index, pairing
                    // each purchase with its signature.
                    for (int i = 0; i < purchaseItemList.size(); i++) {
                        String inAppPurchaseData = purchaseItemList.get(i);
                        String inAppSignature = signatureList.get(i);
                        // 验证签名并发货
                        deliverProduct(inAppPurchaseData, inAppSignature);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e("opposdk", "obtainOwnedPurchases, type=0, " + e.getMessage());
            }
        });
    }

    /**
     * Empty data or an empty signature reports cancel. Otherwise the JSON is parsed and only
     * purchase state 0 goes on. A token already recorded as delivered goes straight to
     * consumption; a new one is delivered through DeliveryUtils first. Success is reported to
     * Unity only after consumption.
     */
    private void deliverProduct(String inAppPurchaseData, String inAppPurchaseDataSignature) {
        if (TextUtils.isEmpty(inAppPurchaseData) || TextUtils.isEmpty(inAppPurchaseDataSignature)) {
            PayByResult(0);
            return;
        }
        Log.i("opposdk", "deliverProduct");
        // 验证签名过程可能导致阻塞，建议在子线程中验证（本demo略过了这一步）。

        InAppPurchaseData inAppPurchaseDataBean = null;
        try {
            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);

            // 如果是消耗型商品，则可以搜索平台发货，并进行本地发货，最后调用消耗接口，将商品在用户购买记录中清除，这样用户才能对该商品进行再次购买。
            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
            // Any other state returns without sending a result to Unity.
            if (purchaseState != 0) {
                return;
            }
            // 获取发货token
            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            // 商品信息
            String productId = inAppPurchaseDataBean.getProductId();
            // Checking the delivered record first means a purchase that was delivered but not
            // consumed is consumed again rather than granted a second time.
            if (DeliveryUtils.isDelivered(this, purchaseToken)) {
                consumeOwnedPurchase(mClient, purchaseToken);
            } else {
                //发放道具
                if (DeliveryUtils.deliverProduct(this, productId, purchaseToken)) {
                    //发货成功
                    consumeOwnedPurchase(mClient, purchaseToken);
                } else {
                    PayByResult(0);
                }
            }
        } catch (JSONException e) {
            Log.d("opposdk", "delivery:" + e.getMessage());
        }
    }

    /**
     * Checks a SHA256withRSA signature over the UTF-8 bytes of content, with the public key given
     * as Base64 X.509 data. A null sign or key returns false, and checked exceptions such as a bad
     * key spec also return false. Runtime exceptions, including bad Base64 or null content, are
     * rethrown.
     */
    public boolean doCheck(String content, String sign, String publicKey) {
        if (sign == null) {
            return false;
        }
        if (publicKey == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] signFromApp = Base64.decode(sign, Base64.DEFAULT);
            return signature.verify(signFromApp);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Consuming removes the purchase from the owned list so the same product can be bought again.
     * The parameter shadows the mClient field; callers pass that field.
     */
    public void consumeOwnedPurchase(IapClient mClient, String purchaseToken) {
        Log.i("opposdk", "call consumeOwnedPurchase");
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                // 区分本地发货和补偿推送的成功
                if (isBuy) {
                    // 本地发货成功，发送成功消息
                    PayByResult(1);
                    // Reset so that later consume successes from a scan count as redeliveries.
                    isBuy = false;
                    Log.i("opposdk", "consumeOwnedPurchase success:" + isBuy);
                } else {
                    // 补单
                    PayByResult(1);
                    Toast.makeText(instance, "道具已到账，请查收！", Toast.LENGTH_SHORT).show();
                    Log.i("opposdk", "consumeOwnedPurchase success:");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Consume failed
                PayByResult(0);
                // A failed consume reports cancel to Unity before the error is logged.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.d("opposdk", "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);
                } else {
                    Log.d("opposdk", e.getMessage());
                }
            }
        });
    }

    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();

        req.setPurchaseToken(purchaseToken);
        // The same fixed challenge string is sent with every consume request.
        req.setDeveloperChallenge("testConsume");//不可以包含中文字符

        return req;
    }

    private void HuaWeiReady() {
        // Checks that the IAP environment is ready; success moves on with message 2. A
        // not-signed-in failure that has a resolution opens the sign-in UI under request code
        // 6666. Any IapApiException failure reports cancel; other exception types report nothing.
        Task<IsEnvReadyResult> isEnvReadyTask = Iap.getIapClient(this).isEnvReady();
        isEnvReadyTask.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {

                handler.sendEmptyMessage(2);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(UnityPlayerNativeActivity.this, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                    PayByResult(0);
                }
            }
        });
    }

    /**
     * 拿到商品信息
     */
    private void HuaWeiProductId() {
        // Asks for details of the one product set by OrderPrice, price type 0. The returned
        // details are not read: success only moves on to message 3, and failure reports cancel.
        ArrayList<String> inAppProductList = new ArrayList<String>();
        //注意inAppProductList.add()中的参数应为您在AppGallery Connect网站配置的商品ID。
        inAppProductList.add(productId);

        ProductInfoReq req = new ProductInfoReq();
        //修改或新增消耗型或非消耗型商品请使用PriceType: IAP.IN_APP_CONSUMABLE; 0
        //修改或新增订阅型商品请使用PriceType: IAP.IN_APP_SUBSCRIPTION; 2
        req.setPriceType(0);
        req.setProductIds(inAppProductList);

        Task<ProductInfoResult> task = Iap.getIapClient(this).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                handler.sendEmptyMessage(3);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PayByResult(0);
            }
        });
    }

    /**
     * 调用start IAP Activity
     */
    private void HuaWeiPay() {
        // Builds a purchase intent for productId. Its resolution opens the payment screen, whose
        // result comes back to onActivityResult under 8888. If there is no resolution or the
        // launch fails, nothing is reported.
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        req.setDeveloperPayload("sty");
        Task<PurchaseIntentResult> task = Iap.getIapClient(this).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(UnityPlayerNativeActivity.this, 8888);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PayByResult(0);
            }
        });
    }

    /**
     * 预留调用接口：可设置跳转到我们公司的更多游戏封面
     */
    public void MoreGames() {
        Log.d("opposdk", "java  MoreGames");
    }

    /**
     * 预留调用接口：
     **/
    public void ExitGame() {

        // Exit goes through handler message 9 so that exitApp runs on the main thread.
        handler.sendEmptyMessage(9);
    }

    /**
     * 预留调用接口：
     **/
    public void jg() {
        Log.d("opposdk", "java  jg");
    }

    /**
     * 展示广告调用接口
     **/
    public void showAD(int num) {
        Log.d("opposdk", "java  showAD:" + num);
        // Needs HttpUtils.isAdState. num 1 also needs isAllinterAd and num 2 needs isLevelAd; both
        // post message 10 for an interstitial. Other values do nothing.
        if (HttpUtils.isAdState) {
            if (num == 1&&HttpUtils.isAllinterAd) {
                handler.sendEmptyMessage(10);
            }
            else  if(num == 2&&HttpUtils.isLevelAd){
                handler.sendEmptyMessage(10);
            }
        }
    }

    public void showBannerAD(int num) {
        Log.d("opposdk", "java  showBannerAD:" + num);

    }

    /**
     * 关闭横幅广告调用接口
     **/
    public void closeBanner() {
        Log.d("opposdk", "java  closeBanner:");

    }

    /**
     * 展示广告调用接口
     **/
    public void showVideoAD(int num) {
        Log.d("opposdk", "java  num:" + num);
        if (HttpUtils.isAdState) {
            // The reward slot is stored as a string for VideoResultAndUmeng, which reads it when
            // the reward callback fires later.
            videoResult = "" + num;
            handler.sendEmptyMessage(11);
        }
    }

    /**
     * 支付结果反馈java调用unity接口
     * */
    private void PayByResult(int flag) {
        // The value goes through a field and handler message 4 so the Unity message is sent from
        // the main thread, even when the caller is an SDK callback.
        Resulte = flag;
        handler.sendEmptyMessage(4);
    }

    /**
     * 支付结果反馈java调用unity接口
     * */
    public void PayResult() {
        // For example, PayByResult(1) arrives here and sends STATE_COMPLETE_OK.
        switch (Resulte) {
            case 0:
                javaResluteFunc("STATE_COMPLETE_CANCEL");
                break;
            case 1:
                javaResluteFunc("STATE_COMPLETE_OK");
                break;
            case 2:
                javaResluteFunc("STATE_COMPLETE_FAIL");
                break;
        }
        Resulte = -1;
    }


    /**
     * 调用unity支付回调的java接口
     * */
    public void javaResluteFunc(String str) {
        // Sends the payment result string to Unity's InAppPayments object, method GetJavaResulte.
        UnityPlayer.UnitySendMessage("InAppPayments", "GetJavaResulte", str);
        Log.d("opposdk", "javaResluteFunc Java Send = " + str);
    }


    private void exitApp() {
        this.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());//获取PID
    }

    private String infoStr;

    public void zc() {
        Log.d("opposdk", "zc:");
        // infoStr selects which text showAppInfo loads; message 14 shows it.
        infoStr = "ZC";
        handler.sendEmptyMessage(14);

    }

    public void xy() {
        Log.d("opposdk", "xy:");
        infoStr = "XY";
        handler.sendEmptyMessage(14);

    }

    private ViewGroup mAppInfoView;

    //显示隐私政策
    public void showAppInfo() {

        // Each call adds a new full-screen layer above the Unity view. It relies on zc or xy
        // having set infoStr first: XY shows the xy strings, and anything else shows the zc
        // strings.
        mAppInfoView = new RelativeLayout(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_info, null);

        ImageView DeleteInfo = view.findViewById(R.id.info_close);//关闭
        TextView nameText = view.findViewById(R.id.info_name);
        TextView infoText = view.findViewById(R.id.info);

        if (infoStr.equals("XY")) {
            nameText.setText(R.string.title_xy);
            infoText.setText(R.string.show_xy);
        } else {
            nameText.setText(R.string.title_zc);
            infoText.setText(R.string.show_zc);
        }

        // Lets the long text scroll inside its TextView.
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //关闭
        DeleteInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing empties the layer but leaves it attached to the window.
                mAppInfoView.removeAllViews();
            }

        });

        mAppInfoView.addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.addContentView(mAppInfoView, params);

    }

    /**
     * The handler is created during field initialisation on the main thread, so the no-argument
     * Handler binds to the main looper and every code below runs there, whichever thread posted
     * it. Codes 12 and 13 and any unknown code do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    HuaWeiReady();
                    break;
                case 1:
                    signInCode();
                    break;
                case 2:
                    HuaWeiProductId();
                    break;
                case 3:
                    HuaWeiPay();
                    break;
                case 4:
                    PayResult();
                    break;
                case 5:
                    HuaWeiQueryPurchases();
                    break;

                case 9:
                    exitApp();
                    break;
                case 10:
                    InterstitialAD_huawei();
                    break;
                case 11:
                    RewardVideo_HuaWei();
                    break;
                case 12:

                    break;

                case 13:

                    break;
                case 14:
                    showAppInfo();
                    break;
                case 19:
                    Anti_AddictionTips();
                    break;
                case 20:
                    gameBegin();
                    break;
                case 21:
                    gameTips();
                    break;
                default:
                    break;
            }
        }
    };


    //*****************************  华为广告UI展示  =*******************************

    private String curNativeAdId = "YOUR_NATIVE_AD_ID";// 插屏广告位ID

    //用于展示插屏广告的容器
    private RelativeLayout InterstitialContainer;

    private void InterstitialAD_huawei() {
        // 插屏广告可以用NativeAd，插屏需要自己渲染，这里不做赘述
        // 如果使用PPS SDK提供的模板广告，这里不做演示

        InterstitialContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addContentView(InterstitialContainer, params);

        HiAd.getInstance(this).enableUserInfo(true);

        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, new String[]{curNativeAdId});
        // 支持直接返回视频广告
        nativeAdLoader.enableDirectReturnVideoAd(true);
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
                // checkAdMap rejects empty results and results that arrive after the activity has
                // started finishing.
                if (!checkAdMap(ads)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + ((ads == null) ? null : ads.size()));
                    return;
                }
                Log.d(TAG, "onAdsLoaded");

                //展示广告
                addNativeAdView(ads.get(curNativeAdId));
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.d(TAG, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });

        // 请求广告
        nativeAdLoader.loadAds(4, false);
    }

    private INativeAd nativeAd;

    private void addNativeAdView(List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(TAG, "addNativeAdView, nativeAdList is empty");
            return;
        }
        // Only the first ad is shown, and only if it has images and a creative type that
        // createNativeView supports.
        nativeAd = nativeAdList.get(0);
        Log.d(TAG, "addNativeAdView, ad.id:" + curNativeAdId + ", ad.size:" + ((nativeAdList != null) ? nativeAdList.size() : 0));
        if (nativeAd != null && nativeAd.getImageInfos() != null && !nativeAd.getImageInfos().isEmpty()) {
            View view = createNativeView(nativeAd);
            if (view != null) {
                InterstitialContainer.removeAllViews();
                InterstitialContainer.addView(view);
            }
        }
    }

    private View createNativeView(INativeAd ad) {
        // 只支持创意类型 103 和 3
        if (ad.getCreativeType() == 103
                || ad.getCreativeType() == 3) {
            return NativeViewFactory.createBigImgAdView(ad, InterstitialContainer);
        }// 不支持的广告类型
        else {
            return null;
        }
    }


    //*****************************  华为开发指南  =*******************************
    private RewardAdLoader rewardAdLoader;

    private String rewardAdId = "YOUR_REWARD_AD_ID";// 激励视频广告位ID

    private void RewardVideo_HuaWei() {
        Log.d("opposdk", "RewardVideo_HuaWei");
        HiAd.getInstance(this).enableUserInfo(true);

        // A new loader is built for each request; its listener plays the first ad returned under
        // rewardAdId.
        rewardAdLoader = new RewardAdLoader(this, new String[]{rewardAdId});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                if (!checkAdMap(ad)) {
                    Log.d(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + ((ad == null) ? null : ad.size()));
                    return;
                }
                List<IRewardAd> rewardAdList = ad.get(rewardAdId);
                addRewardAdView(rewardAdList);
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.d(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
            }

        });
        rewardAdLoader.loadAds(4, false);
    }

    /**
     * Guard shared by both ad listeners: it returns false when the activity is destroyed or
     * finishing, or when the map is null or empty.
     */
    private boolean checkAdMap(Map ad) {
        if (isDestroyed() || isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + isDestroyed()
                    + ", activity.isFinishing:" + isFinishing());
            return false;
        }
        if (ad == null || ad.isEmpty()) {
            Log.e(TAG, "checkAdMap failed, ad.size:" + ((ad == null) ? null : ad.size()));
            return false;
        }
        return true;
    }

    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.d(TAG, "addRewardAdView, rewardAdList is empty");
            return;
        }
        Log.d(TAG, "addRewardAdView, ad.id:" + rewardAdId + ", ad.size:" + ((rewardAdList == null) ? 0 : rewardAdList.size()));
        // Only the first ad is played, on the activity stored in instance.
        IRewardAd rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            return;
        }
        rewardAd.isValid();
        // 激励广告播放
        rewardAd.show(instance, new IRewardAdStatusListener() {
            @Override
            public void onRewarded() {
                // 激励广告播放完成回调，此接口会先于onAdCompleted和onAdClosed回调
                // 用户在此回调中获得激励
                VideoResultAndUmeng();
            }

            @Override
            public void onAdClicked() {
                // 广告被点击回调
            }

            // 激励广告播放错误时回调该接口，errorCode参数请参见IRewardAd类ERROR_中的相关定义
            @Override
            public void onAdError(int i, int i1) {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdCompleted() {
                // 激励广告播放结束回调
            }

            @Override
            public void onAdShown() {

            }
        });
    }

    String videoResult;
    /**
     * Number of rewards granted since the process started; each analytics event includes it.
     */
    int count = 0;//激励次数

    String videoInde = null;

    /**
     * Tells Unity's VideoSuccessPanel which reward slot finished, then logs one event for that
     * slot and one combined event. videoInde marks the slot in six underscore-separated positions:
     * videoResult "3" gives 0_0_0_1_0_0, and an unknown value gives an empty string.
     */
    private void VideoResultAndUmeng() {
        count++;
        UnityPlayer.UnitySendMessage("InAppPayments", "VideoSuccessPanel", videoResult);
        switch (videoResult) {
            case "0":
                videoInde = "1_0_0_0_0_0";
                MobclickAgent.onEvent(mContext, "huawei_mainPower", videoResult);
                break;
            case "1":

                videoInde = "0_1_0_0_0_0";
                MobclickAgent.onEvent(mContext, "huawei_mainRevive", videoResult);
                break;
            case "2":

                videoInde = "0_0_1_0_0_0";
                MobclickAgent.onEvent(mContext, "huawei_jump", videoResult);
                break;
            case "3":

                videoInde = "0_0_0_1_0_0";
                MobclickAgent.onEvent(mContext, "huawei_power", videoResult);
                break;
            case "4":

                videoInde = "0_0_0_0_1_0";
                MobclickAgent.onEvent(mContext, "huawei_revive", videoResult);
                break;
            case "5":

                videoInde = "0_0_0_0_0_1";
                MobclickAgent.onEvent(mContext, "huawei_overRevive", videoResult);
                break;
            default:
                videoInde = "";
                break;
        }
        //Umeng提示
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(System.currentTimeMillis());
        // The combined event string holds the device values from HttpUtils, the slot marker, the
        // running count and a local timestamp in the pattern above.
        MobclickAgent.onEvent(mContext, "RewardVideo_huawei", "Imei_" + HttpUtils.mPhoneImei + "_video_" + videoInde + "_Count_" + count + "_Brand_" + HttpUtils.brand + "_" + date);

    }



}
