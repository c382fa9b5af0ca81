/*
 * Checks buying coins, from the game's call to the billing result. BuyCoins picks a product by
 * index and logs an unpaid attempt. A completed purchase reported to the activity is answered with
 * a game callback and, when its state is paid, with a verification that carries the current level.
 * Game.logs and Game.received expose the billing and verification steps and the messages sent to
 * the game.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Buying coins. The billing stand-in answers unpaid; a paid purchase is made here, by test code alone. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The product id that BuyCoins(2) resolves to, as the logged purchase shows.
     */
    private static final String COINS_500 = "g7_cpba011812001.coins500.499";

    @Test
    public void buyCoinsIsAnsweredUnpaidAndAPaidPurchaseIsVerifiedWithTheLevel() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        // Level 33 reappears at the end of the verification info.
        LongAdSDK.SetLevel(33);

        LongAdSDK.BuyCoins(2);
        assertEquals(List.of("setup with 19 in-app SKUs", "purchase " + COINS_500 + ": unpaid"), Game.logs("GoogleBillingUtil"));
        assertEquals(List.of(), Game.received());

        // Purchase state 0 counts as paid and leads to verification.
        activity.onPurchaseCompleted(BillingResponseCode.OK, purchase(COINS_500, 0));
        assertEquals(List.of("verify [" + COINS_500 + "] with info 001,33"), Game.logs("VerifyPurchaseUtil"));
        assertEquals(List.of("GameInterface.BuyCoinsOk_CallBack(2)", "GameInterface.BuyCoinsVerify(2)"), Game.received());
    }

    @Test
    public void aRefusedVerificationSendsNoVerify() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        LongAdSDK.BuyCoins(2);

        activity.onPurchaseCompleted(BillingResponseCode.OK, purchase(COINS_500, 4)); // pending, not paid
        // The purchase callback is still sent; only the verify message is held back.
        assertEquals(List.of("GameInterface.BuyCoinsOk_CallBack(2)"), Game.received());
    }

    /**
     * Builds a Purchase from the JSON the billing library parses, setting only product id, state
     * and token, with a fixed signature.
     */
    private static Purchase purchase(String sku, int purchaseState) throws JSONException {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"token-1\"}", "signature");
    }
}
