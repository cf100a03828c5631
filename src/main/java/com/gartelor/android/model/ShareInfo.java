/*
 * Share payload of title, text, link and thumbnail. url and icon can change after creation; title
 * and content are only read.
 */
package com.gartelor.android.model;

/**
 * What the share board sends: link, thumbnail URL (may be empty), title and text.
 */
public class ShareInfo {
    private String title;
    private String content;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unlike the response models, this class is not Serializable, so it cannot go into an intent
     * as a Serializable extra as it stands.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
