/* Stand-in for the vivo ad SDK sample's settings helper: settings in SharedPreferences, read with a default. */
package com.vivo.mobilead.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSp {
    private final SharedPreferences sp;

    private SettingSp(Context context) {
        sp = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    public static SettingSp getInstance(Context context) {
        return new SettingSp(context);
    }

    public String getStringValue(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }
}
