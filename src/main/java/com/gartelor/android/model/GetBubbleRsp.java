/*
 * Models a reply whose data is a list of BubbleInfo entries, each pairing a Long id with a
 * BigDecimal energy amount.
 */
package com.gartelor.android.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetBubbleRsp extends BaseResponse{

    private List<BubbleInfo> data;

    public List<BubbleInfo> getData() {
        return data;
    }

    public void setData(List<BubbleInfo> data) {
        this.data = data;
    }

    public static class BubbleInfo implements Serializable {
        private Long bubbleId;
        /**
         * BigDecimal keeps the amount's decimal digits exactly, unlike the double fields in
         * EnergyBalance; both fields are boxed, so each is null when absent.
         */
        private BigDecimal bubbleEnergy;

        public Long getBubbleId() {
            return bubbleId;
        }

        public void setBubbleId(Long bubbleId) {
            this.bubbleId = bubbleId;
        }

        public BigDecimal getBubbleEnergy() {
            return bubbleEnergy;
        }

        public void setBubbleEnergy(BigDecimal bubbleEnergy) {
            this.bubbleEnergy = bubbleEnergy;
        }
    }
}
