// Part of the backend stand-in (stubs/com/lorrevo/backend): the upload credentials for the object store stand-in.
package com.lorrevo.backend;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * Temporary credentials for an upload: the bucket, the folder per upload kind and the domain the
 * stored files are read from (the stand-in's folder, system property "stubs.oss.dir").
 */
final class UploadHandlers {

    static final String BUCKET = "lorrevo-media";

    private UploadHandlers() {
    }

    static void register(Router router) {
        router.add("/sts/auth", UploadHandlers::stsAuth);
    }

    static JsonObject stsAuth(Call call) {
        String dir = System.getProperty("stubs.oss.dir");
        JsonObject sts = new JsonObject();
        sts.addProperty("region", "oss-local");
        sts.addProperty("accessKeyId", "local");
        sts.addProperty("accessKeySecret", "local");
        sts.addProperty("securityToken", java.util.UUID.randomUUID().toString());
        sts.addProperty("bucket", BUCKET);
        sts.addProperty("fileDomain", dir == null || dir.isEmpty() ? "oss://" + BUCKET
                : new File(dir, BUCKET).toURI().toString().replaceAll("/$", ""));
        JsonObject files = new JsonObject();
        files.addProperty("5", "article");
        sts.add("files", files);
        JsonObject data = new JsonObject();
        data.add("stsInfo", sts);
        return data;
    }
}
