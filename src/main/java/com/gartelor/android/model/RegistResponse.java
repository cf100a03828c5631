/*
 * Models a registration reply whose data carries two token strings, appToken and walletToken. Both
 * fields are public and also have accessors, and either one is null when the reply omits it.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class RegistResponse extends BaseResponse {
    private TokenRsp data;

    public TokenRsp getData() {
        return data;
    }

    public void setData(TokenRsp data) {
        this.data = data;
    }

    public static class TokenRsp implements Serializable {
        public String appToken;
        public String walletToken;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getWalletToken() {
            return walletToken;
        }

        public void setWalletToken(String walletToken) {
            this.walletToken = walletToken;
        }
    }
}
