// Part of the backend stand-in (stubs/com/lorrevo/backend): the state, built from data.json and kept in memory.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of the data file (users, items with their SKUs and stock, cart lines, orders, addresses,
 * coupons, messages, member cards ...) as lists of JSON rows, its config objects (biz_info,
 * aladdin positions, TMS pages ...), and what the server hands out while it runs: session tokens,
 * access and refresh tokens, SMS verify codes. All access is serialised by the router.
 */
public class Store {

    private final JsonObject settings;
    private final Map<String, String> apps = new HashMap<String, String>();
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, JsonObject> objects = new HashMap<String, JsonObject>();

    private final Map<String, Long> sessions = new HashMap<String, Long>();
    private final Map<String, Token> accessTokens = new HashMap<String, Token>();
    private final Map<String, Token> refreshTokens = new HashMap<String, Token>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();

    private final SecureRandom random = new SecureRandom();
    private long nextUserId;
    private long nextUid = 100000;

    Store(Reader data) {
        JsonObject root = new JsonParser().parse(data).getAsJsonObject();
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                tables.put(entry.getKey(), rows);
            } else if (entry.getValue().isJsonObject()) {
                objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        for (JsonObject app : table("apps")) {
            apps.put(app.get("app_key").getAsString(), app.get("app_pwd").getAsString());
        }
        // The file names plain demo passwords; the server keeps only what clients send: the hash.
        for (JsonObject user : table("users")) {
            if (user.has("password")) {
                user.addProperty("password_hash", passwordHash(user.remove("password").getAsString()));
            }
            nextUserId = Math.max(nextUserId, user.get("user_id").getAsLong());
        }
    }

    // ---------------------------------------------------------------- data file

    /**
     * The rows of a top-level array of the data file (an empty, growable list if it has none).
     */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * The rows of a table that belong to a user (their "user_id").
     */
    public List<JsonObject> rowsOf(String name, long userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table(name)) {
            if (row.has("user_id") && row.get("user_id").getAsLong() == userId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The first row of a table whose field equals the value, or null.
     */
    public JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(name)) {
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * A top-level object of the data file, or null.
     */
    public JsonObject object(String name) {
        return objects.get(name);
    }

    public long setting(String name, long defValue) {
        return settings.has(name) ? settings.get(name).getAsLong() : defValue;
    }

    public String setting(String name, String defValue) {
        return settings.has(name) ? settings.get(name).getAsString() : defValue;
    }

    /**
     * The secret of an app key, or null for an unknown key.
     */
    public String appPwd(String appKey) {
        return appKey == null ? null : apps.get(appKey);
    }

    public String firstAppKey() {
        return table("apps").get(0).get("app_key").getAsString();
    }

    // ---------------------------------------------------------------- users

    public JsonObject user(long userId) {
        return find("users", "user_id", String.valueOf(userId));
    }

    public JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", ++nextUserId);
        if (mobile != null) {
            user.addProperty("mobile", mobile);
            user.addProperty("name", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        }
        user.addProperty("sex", 0);
        user.addProperty("invitation_code", Long.toString(nextUserId * 7919L, 36).toUpperCase());
        user.addProperty("level_name", setting("new_user_level", ""));
        table("users").add(user);
        return user;
    }

    /**
     * The password as clients send it: md5(prefix + password + suffix), lowercase hex.
     */
    public String passwordHash(String password) {
        return md5Hex(setting("psw_encrypt_prefix", "") + password + setting("psw_encrypt_suffix", ""));
    }

    // ---------------------------------------------------------------- tokens

    public String newSession() {
        String token = randomToken();
        sessions.put(token, System.currentTimeMillis());
        return token;
    }

    public boolean knowsSession(String token) {
        return token != null && sessions.containsKey(token);
    }

    /**
     * A new access and refresh token for the user: {"access_token", "refresh_token"}.
     */
    public JsonObject issueTokens(long userId) {
        long now = System.currentTimeMillis();
        String access = randomToken();
        String refresh = randomToken();
        accessTokens.put(access, new Token(userId, now + setting("access_token_ttl_s", 7200) * 1000L));
        refreshTokens.put(refresh, new Token(userId, now + setting("refresh_token_ttl_s", 2592000) * 1000L));
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        return tokens;
    }

    public JsonObject userOfAccessToken(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || t.expires < System.currentTimeMillis()) {
            return null;
        }
        return user(t.userId);
    }

    /**
     * Ends a login: the access token stops working.
     */
    public void dropAccessToken(String token) {
        if (token != null) {
            accessTokens.remove(token);
        }
    }

    /**
     * Points an access token at another user (a WeChat login bound to an existing account).
     */
    public void moveAccessToken(String token, long userId) {
        Token t = accessTokens.get(token);
        if (t != null) {
            accessTokens.put(token, new Token(userId, t.expires));
        }
    }

    /**
     * Trades a live refresh token for a new pair; the old pair stops working. Null when the refresh
     * token is unknown or expired.
     */
    public JsonObject refresh(String refreshToken, String oldAccessToken) {
        Token t = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (t == null || t.expires < System.currentTimeMillis() || user(t.userId) == null) {
            return null;
        }
        if (oldAccessToken != null) {
            accessTokens.remove(oldAccessToken);
        }
        return issueTokens(t.userId);
    }

    // ---------------------------------------------------------------- SMS codes

    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + setting("sms_code_ttl_s", 300) * 1000L));
        return code;
    }

    /**
     * True when the code is the live one last sent to the mobile; it is used up then.
     */
    public boolean takeSmsCode(String mobile, String code) {
        SmsCode sent = mobile == null ? null : smsCodes.get(mobile);
        if (sent == null || code == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    public String lastSmsCode(String mobile) {
        SmsCode sent = smsCodes.get(mobile);
        return sent == null ? null : sent.code;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A new id for a row the server creates (cart line, order, refund, group ...): prefix + number.
     */
    public String newUid(String prefix) {
        return prefix + (++nextUid);
    }

    public long newNumber() {
        return ++nextUid;
    }

    private String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    public static String md5Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >>> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * A shallow copy of a row without the named fields (e.g. what only the server may see).
     */
    public static JsonObject copy(JsonObject row, String... drop) {
        JsonObject copy = new JsonObject();
        outer:
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            for (String name : drop) {
                if (name.equals(entry.getKey())) {
                    continue outer;
                }
            }
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static final class Token {
        final long userId;
        final long expires;

        Token(long userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }
}
