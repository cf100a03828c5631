/*
 * Response carrying another user's plant together with that owner's phone number, nickname and
 * avatar URL.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class PlantNextRsp extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Another user's plant with its owner; passed between screens as a Serializable extra.
     */
    public static class Data implements Serializable {
        private String phoneNo;
        private String nickname;
        private String headImgUrl;
        /**
         * PlantInfo is Serializable as well, which Data needs so the whole object can serialize.
         */
        private PlantInfo plant;

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public PlantInfo getPlant() {
            return plant;
        }
    }
}
