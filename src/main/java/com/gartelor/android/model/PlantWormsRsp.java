/*
 * Wraps a reply whose data is a list of Worm entries, each with an int id and a type string.
 */
package com.gartelor.android.model;

import java.util.List;

public class PlantWormsRsp extends BaseResponse {
    private List<Worm> data;

    public List<Worm> getData() {
        return data;
    }

    public void setData(List<Worm> data) {
        this.data = data;
    }
}
