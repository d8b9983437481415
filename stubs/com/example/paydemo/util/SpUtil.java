/* Stand-in for the vivo union SDK sample's preferences helper. */
package com.example.paydemo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();
    public SharedPreferences sp;

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("pay_demo", Context.MODE_PRIVATE);
    }
}
