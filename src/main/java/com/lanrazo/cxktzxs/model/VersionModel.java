/*
 * Holds one version record as public fields with plain accessors; nothing here validates or
 * compares versions.
 */
package com.lanrazo.cxktzxs.model;

public class VersionModel {

    public int versionId;
    public int type;
    public String url;
    /**
     * Stored as a String, unlike the int versionId, so its format is whatever the caller supplies.
     */
    public String versionCode;//版本号


    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
