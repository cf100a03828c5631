/*
 * Models a reply with an energy balance and a total carbon reduction, each held twice in Rsp: once
 * as a double and once as a String. The two forms are stored separately, and no method here keeps
 * them in step.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class EnergyBalance extends BaseResponse {
    private Rsp data;

    public Rsp getData() {
        return data;
    }

    public void setData(Rsp rsp) {
        this.data = rsp;
    }

    public static class Rsp implements Serializable {
        /**
         * Primitive doubles default to 0.0, so a reply that leaves out these values reads the same
         * as a real zero, while the Str fields stay null instead.
         */
        private double energyBalance;
        private double carbonReductionTotal;
        private String energyBalanceStr;
        private String carbonReductionTotalStr;

        public double getEnergyBalance() {
            return energyBalance;
        }

        public void setEnergyBalance(double energyBalance) {
            this.energyBalance = energyBalance;
        }

        public double getCarbonReductionTotal() {
            return carbonReductionTotal;
        }

        public void setCarbonReductionTotal(double carbonReductionTotal) {
            this.carbonReductionTotal = carbonReductionTotal;
        }

        public String getEnergyBalanceStr() {
            return energyBalanceStr;
        }

        public void setEnergyBalanceStr(String energyBalanceStr) {
            this.energyBalanceStr = energyBalanceStr;
        }

        public String getCarbonReductionTotalStr() {
            return carbonReductionTotalStr;
        }

        public void setCarbonReductionTotalStr(String carbonReductionTotalStr) {
            this.carbonReductionTotalStr = carbonReductionTotalStr;
        }
    }
}
