/*
 * Maps the NIM SDK's login status codes onto the app's status event types; four codes map by name
 * and every other code becomes UNKNOWN_ERROR.
 */
package com.lorrevo.mobile.ipc;

import com.netease.nimlib.sdk.StatusCode;
import com.lorrevo.mobile.ipc.models.StatusEvent;

public class EventTypeConverter {

    public static StatusEvent.StatusEventType convertStatus(StatusCode code) {

        StatusEvent.StatusEventType statusEvent;
        // A null code throws NullPointerException, since switching on an enum reads its ordinal.
        switch (code) {

            case LOGINED:
                statusEvent = StatusEvent.StatusEventType.LOGINED;
                break;
            case LOGINING:
                statusEvent = StatusEvent.StatusEventType.LOGINING;
                break;
            case UNLOGIN:
                statusEvent = StatusEvent.StatusEventType.UNLOGIN;
                break;
            case NET_BROKEN:
                statusEvent = StatusEvent.StatusEventType.NET_BROKEN;
                break;
            default:
                statusEvent = StatusEvent.StatusEventType.UNKNOWN_ERROR;
        }
        return statusEvent;
    }
}
