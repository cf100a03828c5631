/*
 * Models the reply for a seed, where Rsp holds its definition id, name, description, growth time,
 * the energy it needs now and next, image address, seconds left and expiry time. Every field is a
 * boxed type or a String, so each one is null when the reply omits it.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class PlantShakeRsp extends BaseResponse {
    private Rsp data;

    public Rsp getData() {
        return data;
    }

    public void setData(Rsp data) {
        this.data = data;
    }

    public static class Rsp implements Serializable {
        private Integer plantDefineId;
        //种子名称
        private String name;
        //种子描述
        private String description;
        //成长需要时间
        private String grownUpTime;

        //成长需要的能量
        private Float grownUpGreen;
        //下一个成长需要的能量
        private Float nextNeedGreen;
        //图片地址
        private String imgUrl;
        //剩余秒数
        private Integer remainSeconds;

        /**
         * Like grownUpTime, this is kept as a String and not parsed into a date or time here, so
         * its format is whatever the reply sends.
         */
        private String seedExpireTime;

        public Integer getPlantDefineId() {
            return plantDefineId;
        }

        public void setPlantDefineId(Integer plantDefineId) {
            this.plantDefineId = plantDefineId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGrownUpTime() {
            return grownUpTime;
        }

        public void setGrownUpTime(String grownUpTime) {
            this.grownUpTime = grownUpTime;
        }

        /**
         * A Float holds about seven significant digits, so very large or very fine energy amounts
         * round. Unboxing a null Float into a float throws NullPointerException.
         */
        public Float getNextNeedGreen() {
            return nextNeedGreen;
        }

        public void setNextNeedGreen(Float nextNeedGreen) {
            this.nextNeedGreen = nextNeedGreen;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * remainSeconds is a stored count taken from the reply, and this class does not update it
         * as time passes.
         */
        public Integer getRemainSeconds() {
            return remainSeconds;
        }

        public void setRemainSeconds(Integer remainSeconds) {
            this.remainSeconds = remainSeconds;
        }

        public String getSeedExpireTime() {
            return seedExpireTime;
        }

        public void setSeedExpireTime(String seedExpireTime) {
            this.seedExpireTime = seedExpireTime;
        }

        public Float getGrownUpGreen() {
            return grownUpGreen;
        }

        public void setGrownUpGreen(Float grownUpGreen) {
            this.grownUpGreen = grownUpGreen;
        }
    }
}
