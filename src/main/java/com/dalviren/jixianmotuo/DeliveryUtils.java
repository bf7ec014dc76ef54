/*
 * Keeps a private SharedPreferences file that maps each delivered purchase token to its product
 * ID, so a token can be checked before delivering again.
 */
package com.dalviren.jixianmotuo;

import android.content.Context;
import android.content.SharedPreferences;

public class DeliveryUtils {
    // 已发货的购买token：token -> 商品ID
    private static final String DELIVERED = "Delivered_Purchases";

    private static SharedPreferences delivered(Context context) {
        return context.getSharedPreferences(DELIVERED, Context.MODE_PRIVATE);
    }

    public static boolean isDelivered(Context context, String purchaseToken) {
        return delivered(context).contains(purchaseToken);
    }

    public static boolean deliverProduct(Context context, String productId, String purchaseToken) {
        // commit blocks until the write finishes and returns whether it succeeded; reusing a token
        // overwrites the stored product ID.
        return delivered(context).edit().putString(purchaseToken, productId).commit();
    }
}
