// Part of the backend stand-in (stubs/com/lorrevo/backend): the log host's routes, event batches and crash traces.
package com.lorrevo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The log host (MKUrl.log_base_url): POST /applog/app/event takes a batch of events as the JSON
 * array "data" beside the signed common params, and keeps each event as a row of "app_events"
 * with the device it came from; POST /app/trace takes a crash log ("version", "text") into
 * "app_traces".
 */
final class LogHandlers {

    static final String EVENT_PATH = "/applog/app/event";

    private LogHandlers() {
    }

    static void register(Router router) {
        router.addUnsigned(EVENT_PATH, "data", LogHandlers::events)
                .add("/app/trace", LogHandlers::trace);
    }

    static JsonObject events(Call call) throws ApiError {
        JsonElement events;
        try {
            events = new JsonParser().parse(call.require("data"));
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.PARAM_INVALID, "data 不是事件列表");
        }
        if (!events.isJsonArray()) {
            throw new ApiError(ApiError.PARAM_INVALID, "data 不是事件列表");
        }
        for (JsonElement event : events.getAsJsonArray()) {
            if (event.isJsonObject()) {
                JsonObject row = Store.copy(event.getAsJsonObject());
                row.addProperty("device_id", call.param("device_id"));
                call.store().table("app_events").add(row);
            }
        }
        return null;
    }

    static JsonObject trace(Call call) throws ApiError {
        JsonObject row = new JsonObject();
        row.addProperty("version", call.param("version"));
        row.addProperty("text", call.require("text"));
        row.addProperty("device_id", call.param("device_id"));
        call.store().table("app_traces").add(row);
        return null;
    }
}
