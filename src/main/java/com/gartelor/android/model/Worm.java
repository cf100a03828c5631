/*
 * Holds one worm entry as listed by PlantWormsRsp, with an int id that reads 0 until set and a
 * free-form type string.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class Worm implements Serializable {

    private int wormId;

    private String type;

    public int getWormId() {
        return wormId;
    }

    public void setWormId(int wormId) {
        this.wormId = wormId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
