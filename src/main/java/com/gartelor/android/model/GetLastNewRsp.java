/*
 * Models a reply carrying one LastNewRsp record with a seed id, a status string and two counts.
 * Its fields are public and also have getters and setters, so callers can read them either way.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class GetLastNewRsp extends BaseResponse {
    private LastNewRsp data;

    public LastNewRsp getData() {
        return data;
    }

    public void setData(LastNewRsp data) {
        this.data = data;
    }

    public static class LastNewRsp implements Serializable {
        public Integer seedId;

        /**
         * status is a free String, and no set of allowed values is checked here.
         */
        public String status;

        /**
         * Both counts are Integer, so a missing value is null, and unboxing it into an int throws
         * NullPointerException.
         */
        public Integer finishCount;
        public Integer shakeCount;

        public Integer getSeedId() {
            return seedId;
        }

        public void setSeedId(Integer seedId) {
            this.seedId = seedId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(Integer finishCount) {
            this.finishCount = finishCount;
        }

        public Integer getShakeCount() {
            return shakeCount;
        }

        public void setShakeCount(Integer shakeCount) {
            this.shakeCount = shakeCount;
        }
    }
}
