// Stand-in for the NetEase NIM SDK sign-in service: no IM server here, a sign-in with an account and a token is kept in memory.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthService {

    private static final AuthService INSTANCE = new AuthService();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in when both the account and the token are given; otherwise answers code 302 and stays
     * signed out.
     */
    public void login(String account, String token, RequestCallback<String> callback) {
        // Checks only that the account and the token are non-empty in this stub, and answers at
        // once on the calling thread, while the NIM SDK checks them with its server and answers
        // later.
        if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
            setStatus(StatusCode.UNLOGIN);
            if (callback != null) {
                callback.onFailed(302);
            }
            return;
        }
        setStatus(StatusCode.LOGINING);
        synchronized (this) {
            this.account = account;
        }
        setStatus(StatusCode.LOGINED);
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    public void logout() {
        synchronized (this) {
            account = null;
        }
        setStatus(StatusCode.UNLOGIN);
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        synchronized (statusObservers) {
            if (register) {
                statusObservers.add(observer);
            } else {
                statusObservers.remove(observer);
            }
        }
    }

    /**
     * Calls the observers on the caller's thread in this stub, while the NIM SDK delivers status
     * changes on the main thread.
     */
    private void setStatus(StatusCode code) {
        List<Observer<StatusCode>> observers;
        synchronized (this) {
            if (status == code) {
                return;
            }
            status = code;
        }
        synchronized (statusObservers) {
            observers = new ArrayList<>(statusObservers);
        }
        for (Observer<StatusCode> observer : observers) {
            observer.onEvent(code);
        }
    }
}
