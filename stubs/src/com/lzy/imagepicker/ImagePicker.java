// Stand-in for ImagePicker's settings singleton (com.lzy.imagepicker.ImagePicker), written for this project from its callers.
package com.lzy.imagepicker;

/**
 * Settings read by ImageGridActivity when it opens.
 */
public class ImagePicker {
    /** Result code of ImageGridActivity after a pick. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra: an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean crop = true;
    private boolean multiMode = true;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public boolean isCrop() {
        return crop;
    }

    /** In single mode, crop makes the picked image a centred square copy. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
