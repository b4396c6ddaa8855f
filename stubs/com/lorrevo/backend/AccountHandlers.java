// Part of the backend stand-in (stubs/com/lorrevo/backend): verify codes, log-in, register, bind, reset, user info.
package com.lorrevo.backend;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * The account endpoints. Passwords arrive as the client's md5 hash and are compared with the
 * user's stored hash; verify codes are the ones this server "sent" (printed, not texted).
 */
final class AccountHandlers {

    /** sendMsg types with a rule: register (the mobile must be new), reset password (it must exist). */
    static final String TYPE_REGISTER = "1";
    static final String TYPE_RESET = "2";

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private AccountHandlers() {
    }

    static void register(Router router) {
        router.add("/message/verify_code/send", AccountHandlers::sendVerifyCode)
                .add("/user/login", AccountHandlers::login)
                .add("/user/mobile_login", AccountHandlers::mobileLogin)
                .add("/user/wechat/login", AccountHandlers::wechatLogin)
                .add("/user/register", AccountHandlers::registerUser)
                .add("/user/open_info/bind", AccountHandlers::bindMobile)
                .add("/user/password/reset", AccountHandlers::resetPassword)
                .add("/user/user_extra_info/get", AccountHandlers::userInfo);
    }

    static JsonObject sendVerifyCode(Call call) throws ApiError {
        String mobile = mobile(call, "mobile");
        String type = call.require("type");
        JsonObject user = call.store().find("users", "mobile", mobile);
        if (TYPE_REGISTER.equals(type) && user != null) {
            throw new ApiError(ApiError.MOBILE_REGISTERED, "该手机号已注册");
        }
        if (TYPE_RESET.equals(type) && user == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "该手机号未注册");
        }
        String code = call.store().newSmsCode(mobile);
        System.out.println("[backend] verify code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    /**
     * login_type 1: login_name is a mobile, 2: an email.
     */
    static JsonObject login(Call call) throws ApiError {
        String loginName = call.require("login_name");
        String field = "2".equals(call.param("login_type")) ? "email" : "mobile";
        JsonObject user = call.store().find("users", field, loginName);
        if (user == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "账号不存在");
        }
        if (!user.has("password_hash") || !user.get("password_hash").getAsString().equalsIgnoreCase(call.require("password"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
        }
        return loggedIn(call, user);
    }

    /**
     * SMS log-in; a mobile nobody holds yet becomes a new account.
     */
    static JsonObject mobileLogin(Call call) throws ApiError {
        String mobile = mobile(call, "mobile");
        verify(call, mobile, call.param("mobile_verify"));
        JsonObject user = call.store().find("users", "mobile", mobile);
        if (user == null) {
            user = call.store().newUser(mobile);
        }
        JsonObject data = new JsonObject();
        data.add("login", loggedIn(call, user));
        return data;
    }

    /**
     * The WeChat auth code names the WeChat account (the stand-in's openid); an unknown one gets a
     * new account without a phone (bind_mark 0), which the app then binds.
     */
    static JsonObject wechatLogin(Call call) throws ApiError {
        String openid = call.require("auth_code");
        JsonObject user = call.store().find("users", "wx_openid", openid);
        if (user == null) {
            user = call.store().newUser(null);
            user.addProperty("wx_openid", openid);
            user.addProperty("name", "微信用户" + user.get("user_id").getAsString());
        }
        return loggedIn(call, user);
    }

    static JsonObject registerUser(Call call) throws ApiError {
        String mobile = mobile(call, "mobile");
        String password = call.require("password");
        if (call.store().find("users", "mobile", mobile) != null) {
            throw new ApiError(ApiError.MOBILE_REGISTERED, "该手机号已注册");
        }
        verify(call, mobile, call.param("verify_code"));
        JsonObject user = call.store().newUser(mobile);
        user.addProperty("password_hash", password);
        return loggedIn(call, user);
    }

    /**
     * Binds a phone to the signed-in (WeChat) account. When the phone already has an account, the
     * WeChat account joins it and the access token now signs in that account.
     */
    static JsonObject bindMobile(Call call) throws ApiError {
        JsonObject user = call.user();
        String mobile = mobile(call, "mobile");
        verify(call, mobile, call.param("verify_code"));
        JsonObject owner = call.store().find("users", "mobile", mobile);
        if (owner != null && owner != user) {
            if (user.has("wx_openid")) {
                owner.add("wx_openid", user.get("wx_openid"));
                user.remove("wx_openid");
            }
            call.store().moveAccessToken(call.param("access_token"), owner.get("user_id").getAsLong());
            user = owner;
        } else {
            user.addProperty("mobile", mobile);
        }
        if (call.param("password") != null) {
            user.addProperty("password_hash", call.param("password"));
        }
        JsonObject data = publicUser(user);
        data.addProperty("access_token", call.param("access_token"));
        data.addProperty("bind_mark", 1);
        return data;
    }

    static JsonObject resetPassword(Call call) throws ApiError {
        String mobile = mobile(call, "mobile");
        String password = call.require("password");
        JsonObject user = call.store().find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "该手机号未注册");
        }
        verify(call, mobile, call.param("verify_code"));
        user.addProperty("password_hash", password);
        return loggedIn(call, user);
    }

    /**
     * The profile of the access token's user, flat (the app's bean) and under "user" (the SDK's).
     */
    static JsonObject userInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject data = new JsonObject();
        data.add("user_id", user.get("user_id"));
        data.addProperty("name", string(user, "name"));
        data.addProperty("phone", string(user, "mobile"));
        data.addProperty("email", string(user, "email"));
        data.addProperty("head_url", string(user, "head_url"));
        data.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
        data.addProperty("birthday", string(user, "birthday"));
        data.addProperty("push_id", "user_" + user.get("user_id").getAsString());
        // The user's NetEase IM account (AVChatService signs in with it); the token is the session's.
        data.addProperty("netease_accid", "user_" + user.get("user_id").getAsString());
        data.addProperty("netease_token", call.param("access_token"));
        data.add("user", publicUser(user));
        return data;
    }

    /**
     * New tokens for the user, with the user's public fields: the log-in answer.
     */
    private static JsonObject loggedIn(Call call, JsonObject user) {
        JsonObject data = publicUser(user);
        JsonObject tokens = call.store().issueTokens(user.get("user_id").getAsLong());
        data.add("access_token", tokens.get("access_token"));
        data.add("refresh_token", tokens.get("refresh_token"));
        data.addProperty("bind_mark", user.has("mobile") ? 1 : 0);
        return data;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("id", user.get("user_id"));
        data.add("user_id", user.get("user_id"));
        data.addProperty("user_name", string(user, "name"));
        data.addProperty("invitation_code", string(user, "invitation_code"));
        data.addProperty("level_name", string(user, "level_name"));
        return data;
    }

    private static String mobile(Call call, String name) throws ApiError {
        String mobile = call.require(name).replace(" ", "");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(ApiError.PARAM_INVALID, "手机号格式不正确");
        }
        return mobile;
    }

    private static void verify(Call call, String mobile, String code) throws ApiError {
        if (!call.store().takeSmsCode(mobile, code)) {
            throw new ApiError(ApiError.WRONG_VERIFY_CODE, "验证码错误或已过期");
        }
    }

    static String string(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
