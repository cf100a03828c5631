/*
 * Models a reply listing regions, where each Rsp gives a location, a plant count and a locked
 * flag.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

public class PlantMapRsp extends BaseResponse {

    private List<Rsp> data;

    public List<Rsp> getData() {
        return data;
    }

    public void setData(List<Rsp> data) {
        this.data = data;
    }

    public static class Rsp implements Serializable {
        //地区
        private String location;
        //植物数量
        private Integer plantCount;

        //是否锁定
        private boolean isLocked;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        /**
         * Reads plantCount under the shorter name getCount; the value is an Integer and is null
         * when the reply omits it.
         */
        public Integer getCount() {
            return plantCount;
        }

        public void setCount(Integer count) {
            this.plantCount = count;
        }

        /**
         * isLocked is a primitive boolean, so it reads false when it was never set.
         */
        public boolean isLocked() {
            return isLocked;
        }

        /**
         * The parameter is named locked rather than isLocked, so the field can be assigned without
         * this.
         */
        public void setLocked(boolean locked) {
            isLocked = locked;
        }
    }
}
