package com.lorbefen.mall.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.brilelia.lib.business.order.comment.MKOrderComment;

import java.io.File;
import java.io.Serializable;

/**
 * The photo of one slot (0 to 4) of a goods comment: the file named by the goods' sku and the
 * slot, its reduction and saving. Serializable, so the activity keeps it across a restart while
 * the camera is open.
 */
public class CommentPhotoHelper implements Serializable {

    private final String path;

    public CommentPhotoHelper(MKOrderComment comment, int photoToken) {
        this.path = getCommentPhotoPath(comment, photoToken);
    }

    public static String getCommentPhotoPath(MKOrderComment comment, int photoToken) {
        return FileUtil.getDirPath(MediaUtils.IMAGE_DIR) + "comment_" + comment.getSku_uid() + "_" + photoToken + ".jpg";
    }

    public String getCommentPhotoPath() {
        return path;
    }

    public File getCommentPhotoFile() {
        return new File(path);
    }

    /** The captured photo, reduced for upload and turned upright. */
    public Bitmap compressPhoto() {
        return PhotoHelperSupport.uprightPhoto(path);
    }

    /** Saves the bitmap over the slot's file, then sends the handler a message. */
    public void saveBitmap(Bitmap bitmap, Handler handler) {
        PhotoHelperSupport.saveBitmap(bitmap, getCommentPhotoFile(), handler);
    }

    public static Bitmap compressPhoto(String path, int size) {
        return PhotoHelperSupport.compressPhoto(path, size);
    }
}
