/*
 * Gson model nested three levels: data holds rows, each row holds a list of What items, and each
 * item is one action with its actor, type, count and times.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the user did to other users' plants (/plant/whatIDo), grouped by day.
 */
public class WhatIDoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Gson leaves rows null when the key is absent, so callers check it before iterating.
     */
    public static class Data implements Serializable {
        private List<Row> rows;

        public List<Row> getRows() {
            return rows;
        }
    }

    /**
     * One group of the response; its data list holds that group's items in the order the server
     * sent them.
     */
    public static class Row implements Serializable {
        private List<What> data;

        public List<What> getData() {
            return data;
        }
    }

    /**
     * transient keeps withHeader out of both Gson mapping and Java serialization, so every parsed
     * or deserialized item starts with it false.
     */
    public static class What implements Serializable {
        /**
         * Set by the list, not sent by the server: whether this item starts a new date.
         */
        private transient boolean withHeader;
        //日期 yyyy-MM-dd
        private String month;
        private String nickname;
        private String headImgUrl;
        //FERTILIZE, PUT_WORM, TAKE_WORM or WAREHOUSE
        private String type;
        /**
         * Gson leaves primitives at their defaults, so a missing count reads as 0.
         */
        private int count;
        //yyyy-MM-dd HH:mm:ss
        private String createTime;
        /**
         * A missing userId reads as 0 for the same reason.
         */
        private int userId;

        public boolean isWithHeader() {
            return withHeader;
        }

        public void setWithHeader(boolean withHeader) {
            this.withHeader = withHeader;
        }

        public String getMonth() {
            return month;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getUserId() {
            return userId;
        }
    }
}
