/*
 * Runs on a worker thread for each result that DataService posts. It parses the raw JSON reply and
 * stores either data or a DataError on the scheduler's matching DataJobItem. It then signals the
 * scheduler's ResultReceiver with the job id.
 */
package com.lorrevo.dataware.core;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.lorrevo.dataware.DataJobScheduler;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackService extends IntentService {

    static public final String EXTRA_ID = "id";
    static public final String EXTRA_RESULT = "result";

    public CallbackService() {
        super("CallbackService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing id extra reads as 0.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        String result = intent.getStringExtra(EXTRA_RESULT);
        DataJobScheduler scheduler = DataJobScheduler.getInstance();
        DataJobItem jobItem = scheduler.getJobItem(id);
        if (jobItem != null) {
            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON, such as an HTML error page, is kept whole as the
                // message of a CODE_PARSE_ERROR error.
                jobItem.setError(new DataError(Constants.CODE_PARSE_ERROR, result));
            }

            if (resultObject != null) {
                // A reply with no "code" field reads as 0, which is not CODE_SUCCESS, so it
                // becomes an error with code 0. When "data" is an object or array, optString
                // yields its JSON text, which setData then parses.
                int code = resultObject.optInt("code");
                String msg = resultObject.optString("msg");
                String data = resultObject.optString("data");
                if (code == Constants.CODE_SUCCESS) {
                    if (data != null) {
                        jobItem.setData(data);
                    }
                } else {
                    jobItem.setError(new DataError(code, msg));
                }

            }
        }

        // Sent even when no job item matched the id, so the receiver is signalled once for every
        // posted result.
        scheduler.getResultReceiver().send(id, null);
    }
}
