/*
 * Response listing actions on one plant, nested as data, then rows, then the data list of each
 * row. Each item carries a date, an action type, a count, the actor and a time. The list sets the
 * withHeader flag locally.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Actions on one plant (/plant/daily/detail), grouped by day.
 */
public class DailyDetailResponse extends BaseResponse {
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

    /**
     * One group of items. Its list field is also named data, nested inside Data.rows.
     */
    public static class Row implements Serializable {
        private List<What> data;

        public List<What> getData() {
            return data;
        }
    }

    public static class What implements Serializable {
        /**
         * Set by the list, not sent by the server: whether this item starts a new date.
         */
        private transient boolean withHeader;
        //日期 yyyy-MM-dd
        private String month;
        //FERTILIZE, PUT_WORM, TAKE_WORM or WAREHOUSE
        private String type;
        private int count;
        //ME, MASTER or FRIEND, relative to the viewer
        private String who;
        //yyyy-MM-dd HH:mm:ss
        private String updateTime;

        public boolean isWithHeader() {
            return withHeader;
        }

        /**
         * withHeader is transient, so Java serialization skips it. After an item is serialized and
         * restored the flag reads false, and the list has to set it again. This is the only setter
         * in the file.
         */
        public void setWithHeader(boolean withHeader) {
            this.withHeader = withHeader;
        }

        public String getMonth() {
            return month;
        }

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getWho() {
            return who;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
