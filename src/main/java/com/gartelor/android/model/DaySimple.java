/*
 * Response with the latest actions on the user's own plant under data.rows. Each entry gives the
 * acting user's id and avatar, the action type and whether the owner did it.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Recent actions on the user's own plant (/plant/daily/simple).
 */
public class DaySimple extends BaseResponse {
    private Rsp data;

    public Rsp getData() {
        return data;
    }

    public static class Rsp implements Serializable {
        private List<Rsp1> rows;

        public List<Rsp1> getRows() {
            return rows;
        }
    }

    public static class Rsp1 implements Serializable {
        private int userId;
        private String headImgUrl;
        //FERTILIZE, TAKE_WORM or PUT_WORM
        private String type;
        //是否是主人自己操作
        private boolean masterDo;

        public int getUserId() {
            return userId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getType() {
            return type;
        }

        /**
         * A primitive boolean, so an entry without the field counts as not done by the owner.
         */
        public boolean isMasterDo() {
            return masterDo;
        }
    }
}
