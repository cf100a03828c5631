/*
 * Response listing per-day walking records under data.rows. Each record has a step count, its date
 * as text and the carbon reduction in grams.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Daily steps and carbon reduction, newest first.
 */
public class WalkCarbonReductionListRsp extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Row> rows;

        public List<Row> getRows() {
            return rows;
        }
    }

    public static class Row implements Serializable {
        private int steps;
        //yyyy-MM-dd
        private String businessDate;
        //碳减排（克）
        private float carbonReduction;

        public int getSteps() {
            return steps;
        }

        public String getBusinessDate() {
            return businessDate;
        }

        /**
         * Held as float. Widening to double shows the binary rounding: 12.3f becomes
         * 12.300000190734863, so round before displaying.
         */
        public float getCarbonReduction() {
            return carbonReduction;
        }
    }
}
