// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem, written for this project from its callers.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: its file path and MIME type (may be null when unknown).
 */
public class ImageItem implements Serializable {
    /**
     * Equality is identity here; ImagePicker's ImageItem compares path and add time.
     */
    public String name;
    public String path;
    public String mimeType;

    public ImageItem(String name, String path, String mimeType) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
    }
}
