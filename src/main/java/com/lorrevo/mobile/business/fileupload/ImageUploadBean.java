package com.lorrevo.mobile.business.fileupload;

/**
 * An image upload: the image is compressed to a file first, and that file is what is uploaded.
 */
public class ImageUploadBean extends FileUploadBean {

    private String compressedPath;

    public ImageUploadBean(String filePath, String fileName) {
        super(filePath, fileName);
    }

    boolean isCompressed() {
        return compressedPath != null;
    }

    void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    /**
     * Once compressed, the upload reads the compressed file.
     */
    @Override
    String getFilePath() {
        return compressedPath != null ? compressedPath : super.getFilePath();
    }
}
