/*
 * Models a reply listing Rsp entries, each with a count and a begin time.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

public class RemainSaleInfoRsp extends BaseResponse {
    private List<Rsp> data;

    public List<Rsp> getData() {
        return data;
    }

    public void setData(List<Rsp> data) {
        this.data = data;
    }

    public static class Rsp implements Serializable {
        /**
         * sumCount is an Integer and is null when absent. beginTime stays a String, and the list
         * is neither parsed nor sorted here.
         */
        private Integer sumCount;
        private String beginTime;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public Integer getSumCount() {
            return sumCount;
        }

        public void setSumCount(Integer sumCount) {
            this.sumCount = sumCount;
        }
    }
}
