/*
 * Response model holding the wallet balance under data, read as getData().getBalance().
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletBalanceRsp extends BaseResponse {
    private BalanceRsp data;

    public BalanceRsp getData() {
        return data;
    }

    public static class BalanceRsp implements Serializable {
        /**
         * BigDecimal keeps every decimal digit of the amount exact.
         */
        private BigDecimal balance;

        public BigDecimal getBalance() {
            return balance;
        }
    }
}
