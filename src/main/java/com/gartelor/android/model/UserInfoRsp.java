/*
 * Response with a user's profile: nickname, avatar URL, balance, display-only power, wallet
 * address, invite code and today's sign-in state.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserInfoRsp extends BaseResponse {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * Serializable because activities save it in their instance state.
     */
    public static class UserInfo implements Serializable {
        //昵称
        private String nickname;
        //头像地址
        private String headImgUrl;
        //绿信余额
        private BigDecimal energy;
        //叶绿素，只用于显示
        private String power;
        //中心钱包地址
        private String publicKey;
        //邀请码
        private String inviteCode;
        //今天是否已签到
        private boolean signInFlag;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        /**
         * A BigDecimal, so arithmetic on it is exact. Compare it with compareTo, since equals also
         * checks scale (2.0 is not equal to 2.00).
         */
        public BigDecimal getEnergy() {
            return energy;
        }

        public String getPower() {
            return power;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        /**
         * A primitive boolean, so it reads false when the server leaves it out.
         */
        public boolean isSignInFlag() {
            return signInFlag;
        }
    }
}
