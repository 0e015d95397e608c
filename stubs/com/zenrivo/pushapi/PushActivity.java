// Stand-in for the push service's client library: it records the registration
// in the app's SharedPreferences ("push") and sends nothing.
package com.zenrivo.pushapi;

import android.content.Context;

public class PushActivity {
    public static void register(Context context, int icon, String appId) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putInt("icon", icon).putString("appId", appId).apply();
    }
}
