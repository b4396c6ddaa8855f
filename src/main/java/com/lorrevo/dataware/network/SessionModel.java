package com.lorrevo.dataware.network;

import com.google.gson.annotations.SerializedName;

/**
 * DTO holding the session token received from the server
 */
public class SessionModel {
    public int code;
    public SessionWrapper data;

    @Override
    public String toString() {
        // Returns only the token. It needs data to be non-null.
        return data.sessionToken;
    }

    public static class SessionWrapper {
        /**
         * Maps the JSON field session_token onto this field.
         */
        @SerializedName(value = "session_token")
        public String sessionToken;
    }
}
