/*
 * Wraps the reply that carries a new wallet's identifier. The status comes from BaseResponse, and
 * data holds a TokenRsp whose only field is an Integer walletId, which stays null when the reply
 * omits it.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class CreateWalletResponse extends BaseResponse {
    private TokenRsp data;

    public TokenRsp getData() {
        return data;
    }

    public void setData(TokenRsp data) {
        this.data = data;
    }

    public static class TokenRsp implements Serializable {
        public Integer walletId;

        public Integer getWalletId() {
            return walletId;
        }

        public void setWalletId(Integer walletId) {
            this.walletId = walletId;
        }
    }
}
