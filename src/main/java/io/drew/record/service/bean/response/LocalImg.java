package io.drew.record.service.bean.response;

/**
 * A picked image: its file, its compressed copy and, once uploaded, its remote URL.
 */
public class LocalImg {
    public String localPath;
    public String compressedPath;
    public String ossUrl;

    public boolean hasUpload() {
        return ossUrl != null && ossUrl.length() > 0;
    }
}
