/*
 * Response with three global figures, temperature, total carbon and current carbon, all held as
 * strings.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class GlobalTargetRsp extends BaseResponse {
    private Rsp data;

    public Rsp getData() {
        return data;
    }

    /**
     * Strings as sent, ready for display.
     */
    public static class Rsp implements Serializable {
        /**
         * Kept as strings, so no parsing or number formatting happens here, and an absent value is
         * null rather than 0.
         */
        private String temperature;
        private String carbonTotal;
        private String currentCarbon;

        public String getTemperature() {
            return temperature;
        }

        public String getCarbonTotal() {
            return carbonTotal;
        }

        public String getCurrentCarbon() {
            return currentCarbon;
        }
    }
}
