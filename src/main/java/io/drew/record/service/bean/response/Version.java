/*
 * Plain holder for the version the app is told about. The version, force flag and description each
 * have a getter and a setter; url has only a getter, so nothing in this class can change it after
 * the object is built.
 */
package io.drew.record.service.bean.response;

/**
 * The newest app version: isForceUpdate "1" = forced, url = the APK.
 */
public class Version {
    private String version;
    /**
     * Kept as text, not a boolean, so callers compare it with the string "1".
     */
    private String isForceUpdate;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }
}
