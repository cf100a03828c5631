/*
 * Wraps a reply whose data is a single PlantInfo, with the status fields from BaseResponse.
 */
package com.gartelor.android.model;

public class PlantGetRsp extends BaseResponse {
    private PlantInfo data;

    public PlantInfo getData() {
        return data;
    }

    public void setData(PlantInfo data) {
        this.data = data;
    }
}
