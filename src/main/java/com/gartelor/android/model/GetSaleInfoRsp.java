/*
 * Response describing the open seed sale round: its id, its total and remaining seed counts, and
 * the seconds left.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class GetSaleInfoRsp extends BaseResponse {
    private Rsp data;

    public Rsp getData() {
        return data;
    }

    /**
     * The seed sale round open now.
     */
    public static class Rsp implements Serializable {
        private int saleId;
        //种子总数
        private int sumCount;
        //剩余种子数
        private int remainCount;
        //本轮剩余秒数
        private Integer remainSeconds;

        public int getSaleId() {
            return saleId;
        }

        public int getSumCount() {
            return sumCount;
        }

        public int getRemainCount() {
            return remainCount;
        }

        /**
         * Boxed, so it can be null when not sent, while the int fields read 0. Callers must check
         * for null before unboxing.
         */
        public Integer getRemainSeconds() {
            return remainSeconds;
        }
    }
}
