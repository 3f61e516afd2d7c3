package com.brirolor.hf.function.setting.dto;

/**
 * The newest app release the server knows: version is its versionCode as decimal text, url where
 * it is had; an empty url means there is nothing newer to offer.
 */
public class UpdatedVersionDTO {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
