package io.drew.record.service.bean.response;

/**
 * Temporary credentials for uploading to the object store: OSSManager puts each file to
 * endpoint + bucketName + "/" + object name, sending securityToken with it.
 */
public class StsInfo {
    public String endpoint;
    public String bucketName;
    public String securityToken;
}
