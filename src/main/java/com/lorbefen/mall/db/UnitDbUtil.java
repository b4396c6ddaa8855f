/*
 * Looks up region names by code in a JSON object loaded from assets on the first request. The four
 * public getters share the same flat table and lookup, so a code is found whatever level it is
 * asked for.
 */
package com.lorbefen.mall.db;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Names of the administrative regions by their code, from the app's region table (assets
 * mall_units.json: code -> name). An unknown code gives "".
 */
public class UnitDbUtil {

    /**
     * Stays null until the first lookup; after that it is shared by all getters and never
     * reloaded.
     */
    private static JSONObject units;

    public static String getProvinceName(Context context, String code) {
        return getName(context, code);
    }

    public static String getCityName(Context context, String code) {
        return getName(context, code);
    }

    public static String getAreaName(Context context, String code) {
        return getName(context, code);
    }

    public static String getTownName(Context context, String code) {
        return getName(context, code);
    }

    /**
     * Synchronized, so calls made at the same time load the file only once.
     */
    private static synchronized String getName(Context context, String code) {
        if (units == null) {
            units = load(context);
        }
        // A null code, or a code not in the table, gives "".
        return code == null ? "" : units.optString(code, "");
    }

    private static JSONObject load(Context context) {
        try (InputStream in = context.getAssets().open("mall_units.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4KB blocks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // A missing or malformed file is cached as an empty table, so every name is "" and the
            // file is not read again.
            return new JSONObject();
        }
    }
}
