/*
 * Models a reply with the carbon reduction from walking, for today and in total, each held both as
 * a double and as a separately stored String.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class WalkCarbonReductionRsp extends BaseResponse{

    private Rsp data;

    public Rsp getData() {
        return data;
    }

    public void setData(Rsp rsp) {
        this.data = rsp;
    }

    public static class Rsp implements Serializable {
        /**
         * Both doubles default to 0.0, so an omitted value cannot be told apart from a real zero,
         * while the Str fields stay null.
         */
        private double walkCarbonReductionToday;
        private double walkCarbonReductionTotal;
        private String walkCarbonReductionTodayStr;
        private String walkCarbonReductionTotalStr;

        public double getWalkCarbonReductionToday() {
            return walkCarbonReductionToday;
        }

        /**
         * The setter takes a float and widens it to double, so a stored value carries only float
         * precision: 0.1f, for example, is stored as about 0.10000000149.
         */
        public void setWalkCarbonReductionToday(float walkCarbonReductionToday) {
            this.walkCarbonReductionToday = walkCarbonReductionToday;
        }

        public double getWalkCarbonReductionTotal() {
            return walkCarbonReductionTotal;
        }

        /**
         * The same float-to-double widening applies here as in the setter for today's value.
         */
        public void setWalkCarbonReductionTotal(float walkCarbonReductionTotal) {
            this.walkCarbonReductionTotal = walkCarbonReductionTotal;
        }

        public String getWalkCarbonReductionTodayStr() {
            return walkCarbonReductionTodayStr;
        }

        public void setWalkCarbonReductionTodayStr(String walkCarbonReductionTodayStr) {
            this.walkCarbonReductionTodayStr = walkCarbonReductionTodayStr;
        }

        public String getWalkCarbonReductionTotalStr() {
            return walkCarbonReductionTotalStr;
        }

        public void setWalkCarbonReductionTotalStr(String walkCarbonReductionTotalStr) {
            this.walkCarbonReductionTotalStr = walkCarbonReductionTotalStr;
        }
    }
}
