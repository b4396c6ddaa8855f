// Stand-in for the NetEase NIM UIKit user cache: the chat partners' profiles, kept in memory by IM account.
package com.netease.nim.uikit.cache;

import com.lorrevo.beautylive.im.msg.IMHistory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInformationDataCache {

    private static final UserInformationDataCache INSTANCE = new UserInformationDataCache();

    private final Map<String, IMHistory> profiles = new ConcurrentHashMap<>();

    public static UserInformationDataCache getInstance() {
        return INSTANCE;
    }

    /** The profile cached for the account, or null. */
    public IMHistory getIMComBination(String account) {
        return account == null ? null : profiles.get(account);
    }

    public void putIMComBination(String account, IMHistory profile) {
        if (account != null && profile != null) {
            profiles.put(account, profile);
        }
    }
}
