package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that a purchase went through: set only by MainActivity.setPro after Billing verified
 * the purchase, read by the start dialogs.
 */
public final class PurchaseHelper {
    private static final String PREFS = "purchase_pref";
    private static final String KEY_PURCHASED = "purchased";
    private static Boolean purchased;

    private PurchaseHelper() {
    }

    public static void init(Context context) {
        purchased = prefs(context).getBoolean(KEY_PURCHASED, false);
    }

    public static boolean isPurchased(Context context) {
        if (purchased == null) init(context);
        return purchased;
    }

    public static void onPurchased(Context context) {
        prefs(context).edit().putBoolean(KEY_PURCHASED, true).apply();
        purchased = true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
