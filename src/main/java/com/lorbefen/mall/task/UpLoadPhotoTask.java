/*
 * Uploads one image file as a multipart/form-data POST on a background thread and gives the parsed
 * JSON reply to a listener. doInBackground passes its arguments to upload, which writes the text
 * form fields, then the file part, then the closing boundary, and reads the response. Every
 * failure inside the try block returns a JSON object with code -1 and a msg instead of throwing.
 * onPostExecute marks the task finished and calls onUploadSuccess, and a cancelled task calls
 * onUploadCancelled instead. The listener is read only when the task ends, so it must be set
 * before then.
 */
package com.lorbefen.mall.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brilelia.lib.R;
import com.brilelia.lib.business.base.MKUrl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPhotoTask extends AsyncTask<String, Integer, JSONObject> {
    private final Context context;
    private String filePath;
    private onUploadListener listener;
    /**
     * Only notifySuccess sets this, so it stays false after a cancel.
     */
    private boolean finished = false;

    @Override
    protected JSONObject doInBackground(String... params) {
        // upload reads params[0] outside its try block, so calling execute with no arguments
        // throws instead of producing an error result.
        return upload(params);
    }

    @Override
    protected void onCancelled(JSONObject result) {
        // AsyncTask calls this on the main thread in place of onPostExecute once cancel was
        // requested; the result may be the "已取消" object if the copy loop saw the cancel.
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        notifySuccess(result);
    }

    public String getFilePath() {
        return filePath;
    }

    public UpLoadPhotoTask(Context context) {
        this.context = context;
    }

    /**
     * The task keeps params[0] in filePath, so listeners can tell which file finished through
     * getFilePath.
     */
    protected JSONObject upload(String... params) {
        filePath = params[0];
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("media_auth_key", context.getResources().getString(R.string.postImgKey));
        fieldMap.put("biz_code", "YOUR_BIZ_CODE");
        fieldMap.put("user_id", "38699");
        fieldMap.put("parent_id", "0");
        File uploadFile = new File(filePath);

        // A random UUID as boundary is very unlikely to occur inside the file bytes or field
        // values, where it would end a part early.
        String boundary = UUID.randomUUID().toString();
        String prefix = "--";
        String line = "\r\n";
        String charset = "UTF-8";

        HttpURLConnection conn = null;
        JSONObject result;
        try {
            URL url = new URL(MKUrl.url_post_img);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(1000 * 30);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", charset);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // Each field becomes its own part: boundary line, three header lines, a blank line,
            // the value and CRLF. HashMap iteration order decides the part order.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
                sb.append(prefix)
                        .append(boundary)
                        .append(line);
                sb.append("Content-Disposition: form-data; name=\"")
                        .append(entry.getKey())
                        .append("\"")
                        .append(line);
                sb.append("Content-Type: text/plain; charset=")
                        .append(charset)
                        .append(line);
                sb.append("Content-Transfer-Encoding: 8bit")
                        .append(line);
                sb.append(line);
                sb.append(entry.getValue())
                        .append(line);
            }

            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
            outputStream.write(sb.toString().getBytes());
            StringBuilder fileHeader = new StringBuilder();
            fileHeader.append(prefix)
                    .append(boundary)
                    .append(line);
            fileHeader.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(uploadFile.getName())
                    .append("\"")
                    .append(line);
            fileHeader.append("Content-Type: image/png; charset=")
                    .append(charset)
                    .append(line);
            fileHeader.append(line);
            outputStream.write(fileHeader.toString().getBytes());
            // The file is copied in 1 KB chunks; isCancelled is checked before each write, so a
            // cancel stops the body partway and the finally block disconnects.
            InputStream is = new FileInputStream(uploadFile);
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = is.read(bytes)) != -1) {
                if (isCancelled()) {
                    result = buildErrorResult("已取消");
                    return result;
                }
                outputStream.write(bytes, 0, len);
            }
            is.close();
            outputStream.write(line.getBytes());
            // A CRLF ends the file part and "--boundary--" marks the end of the whole multipart
            // body.
            outputStream.write((prefix + boundary + prefix + line).getBytes());
            outputStream.flush();
            outputStream.close();

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getResponseCode sends the request and waits; any status other than 200, including
            // other 2xx codes, yields the "上传失败" error object.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                int nextByte;
                while ((nextByte = inputStream.read()) != -1) {
                    body.write(nextByte);
                }
                inputStream.close();
                // The bytes are decoded as UTF-8 once they are all read, so a character of several
                // bytes stays whole. A non-JSON body throws JSONException, which the catch below
                // turns into an error result.
                result = new JSONObject(body.toString(charset));
                return result;
            } else {
                result = buildErrorResult("上传失败");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return buildErrorResult("异常！");
        } finally {
            // Runs on every return path, including the early return on cancel.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Listeners tell failures by code -1; msg holds a short text, e.g. {"code":-1,"msg":"上传失败"}.
     */
    private JSONObject buildErrorResult(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 通知完成
     */
    protected void notifySuccess(JSONObject result) {
        finished = true;
        if (listener != null) {
            listener.onUploadSuccess(result, this);
        }
    }

    /**
     * 通知已取消
     */
    protected void notifyCancelled(JSONObject result) {
        if (listener != null) {
            listener.onUploadCancelled(result, this);
        }
    }

    public onUploadListener getListener() {
        return listener;
    }

    public void setListener(onUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the main thread and receive the task itself, so a caller running
     * several uploads can tell which one ended.
     */
    public interface onUploadListener {
        /**
         * 上传结束
         */
        void onUploadSuccess(JSONObject result, UpLoadPhotoTask task);

        /**
         * 上传已取消
         */
        void onUploadCancelled(JSONObject result, UpLoadPhotoTask task);
    }

    public boolean isFinished() {
        return finished;
    }
}
