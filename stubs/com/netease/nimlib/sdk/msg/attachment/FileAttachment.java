// Stand-in for the NetEase NIM file attachment: the file's path, shown name and size.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    private final String path;
    private final String displayName;
    private final long size;

    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.displayName = displayName;
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        try {
            // The JSON has only path, name and size; the NIM attachment also carries url and md5.
            return new JSONObject().put("path", path).put("name", displayName).put("size", size).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
