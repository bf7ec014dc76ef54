/*
 * Robolectric tests of the purchase path that OrderPrice starts: the sign-in checks, the purchase
 * screen opened for a result, and how its answer becomes delivery, consumption and the result
 * string sent to the game. Each test sets the store client up with a paid purchase, a forced
 * answer or a signed-out state, then hands the answer back as the host would. doCheck is tested on
 * its own with a freshly generated RSA key pair.
 */
package com.dalviren.jixianmotuo;

import static com.dalviren.jixianmotuo.StartTest.idle;
import static com.dalviren.jixianmotuo.StartTest.lastToGame;
import static com.dalviren.jixianmotuo.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * These are the two results the game can receive from a purchase, compared against the last
     * line sent to the game.
     */
    private static final String OK = "InAppPayments.GetJavaResulte(STATE_COMPLETE_OK)";
    private static final String CANCEL = "InAppPayments.GetJavaResulte(STATE_COMPLETE_CANCEL)";

    private static UnityPlayerNativeActivity signedIn() {
        UnityPlayerNativeActivity activity = start();
        activity.login();
        idle();
        return activity;
    }

    private static ShadowActivity.IntentForResult openPurchase(UnityPlayerNativeActivity activity) {
        activity.OrderPrice(1);
        idle();
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        // 8888 is the request code expected for the purchase screen, so another code means some
        // other screen was started.
        assertEquals(8888, purchase.requestCode);
        return purchase;
    }

    /** Hands the store's answer back to the activity as the host does; returns what reached the game. */
    private static String answer(UnityPlayerNativeActivity activity, ShadowActivity.IntentForResult purchase) {
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, purchase.intent);
        idle();
        return lastToGame();
    }

    private static String order(UnityPlayerNativeActivity activity) {
        return answer(activity, openPurchase(activity));
    }

    /**
     * Probes ownership by trying to consume the token. The flag is read right after the call, so
     * this returns true only if the success listener ran during the call. A successful probe also
     * consumes the purchase, which failedConsumeCancels relies on.
     */
    private static boolean owned(IapClient store, String token) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(token);
        boolean[] consumed = {false};
        store.consumeOwnedPurchase(req).addOnSuccessListener(result -> consumed[0] = true);
        return consumed[0];
    }

    @Test
    public void unpaidPurchaseIsCancelledAndAPaidOneIsDeliveredConsumedAndOk() throws Exception {
        UnityPlayerNativeActivity activity = signedIn();
        // With no paid purchase set on the store, an order ends as CANCEL.
        assertEquals(CANCEL, order(activity));

        IapClient store = Iap.getIapClient(activity);
        // Once the store holds a paid purchase of sty9, the order must be delivered and already
        // consumed (so owned returns false), with no toast shown.
        store.setPaidPurchase("sty9", "token-1", "signature-1");
        assertEquals(OK, order(activity));
        assertTrue(DeliveryUtils.isDelivered(activity, "token-1"));
        assertFalse(owned(store, "token-1"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ownedAnswerDeliversAndConsumesWhatIsOwned() throws Exception {
        UnityPlayerNativeActivity activity = signedIn();
        IapClient store = Iap.getIapClient(activity);
        store.setPaidPurchase("sty9", "owned", "signature");
        // Forcing the product-owned answer sends the order down the already-owned path, which must
        // deliver and consume the purchase and show the expected toast.
        store.setAnswer(OrderStatusCode.ORDER_PRODUCT_OWNED);
        assertEquals(OK, order(activity));
        assertTrue(DeliveryUtils.isDelivered(activity, "owned"));
        assertFalse(owned(store, "owned"));
        assertEquals("道具已到账，请查收！", ShadowToast.getTextOfLatestToast());

        // Delivered before: consumed, not delivered again.
        DeliveryUtils.deliverProduct(activity, "earlier", "delivered");
        // Token delivered was recorded earlier with product earlier. The owned path must consume
        // it but keep that record rather than overwrite it with sty9.
        store.setPaidPurchase("sty9", "delivered", "signature");
        store.setAnswer(OrderStatusCode.ORDER_PRODUCT_OWNED);
        assertEquals(OK, order(activity));
        assertFalse(owned(store, "delivered"));
        assertEquals("earlier", activity.getSharedPreferences("Delivered_Purchases", Context.MODE_PRIVATE)
                .getString("delivered", null));
    }

    @Test
    public void failedConsumeCancels() throws Exception {
        UnityPlayerNativeActivity activity = signedIn();
        IapClient store = Iap.getIapClient(activity);
        store.setPaidPurchase("sty9", "gone", "signature");
        ShadowActivity.IntentForResult purchase = openPurchase(activity);
        // Consuming the token between opening the purchase screen and answering it makes the
        // activity's own consume fail, and that must end as CANCEL.
        owned(store, "gone");
        assertEquals(CANCEL, answer(activity, purchase));
    }

    @Test
    public void minorNoPlayerAndStoreSignedOutReachNoPurchase() {
        // This extra info makes the player a minor here. The field is static, so finally restores
        // (true, true) for the checks that follow and for later tests.
        PlayersClient.extraInfo = new PlayerExtraInfo(true, false);
        try {
            UnityPlayerNativeActivity minor = signedIn();
            minor.OrderPrice(1);
            idle();
            assertEquals(CANCEL, lastToGame());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("未成年人"));
            assertNull(shadowOf(minor).getNextStartedActivityForResult());
        } finally {
            PlayersClient.extraInfo = new PlayerExtraInfo(true, true);
        }

        UnityPlayerNativeActivity noPlayer = start();
        noPlayer.OrderPrice(1);
        idle();
        // Without a login, the order goes to the login panel instead of a purchase screen.
        assertEquals("LoginPanel.GetDataByJava(" + HttpUtils.isBtnVisable + ")", lastToGame());
        assertNull(shadowOf(noPlayer).getNextStartedActivityForResult());

        UnityPlayerNativeActivity signedOut = signedIn();
        Iap.getIapClient(signedOut).setSignedIn(false);
        signedOut.OrderPrice(1);
        idle();
        // With the store signed out, request code 6666 is started instead of the purchase screen,
        // and the game gets CANCEL.
        assertEquals(6666, shadowOf(signedOut).getNextStartedActivityForResult().requestCode);
        assertEquals(CANCEL, lastToGame());
    }

    @Test
    public void doCheckAcceptsOnlyAGoodSignature() throws Exception {
        // A fresh RSA pair signs the exact JSON with SHA256withRSA. doCheck gets the Base64
        // signature and the Base64 X.509 public key, and must reject a changed payload, a null
        // signature or a null key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"purchaseToken\":\"t\"}".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        UnityPlayerNativeActivity activity = start();
        assertTrue(activity.doCheck("{\"purchaseToken\":\"t\"}", sign, publicKey));
        assertFalse(activity.doCheck("{\"purchaseToken\":\"u\"}", sign, publicKey));
        assertFalse(activity.doCheck("{\"purchaseToken\":\"t\"}", null, publicKey));
        assertFalse(activity.doCheck("{\"purchaseToken\":\"t\"}", sign, null));
    }
}
