package com.miverex.dkmart.model;

/**
 * Mutable holder of eight String values with getters and setters. The rate accessors use the
 * materialNameValue field and the name accessors use materialRateValue, but each setter and getter
 * pair reads the field it writes.
 */
public class Rate {

    private String materialRateValue,unitNameValue,materialWeightValue,materialNameValue,status,
            quantity , totalAmount,increaseRate;


    public String getMaterialRateValue() {
        // This returns materialNameValue, the same field setMaterialRateValue writes, so a set
        // followed by a get returns the value that was set.
        return materialNameValue;
    }

    public void setMaterialRateValue(String materialRateValue) {
        // The rate is stored in materialNameValue; the materialRateValue field is left to the name
        // accessors.
        this.materialNameValue = materialRateValue;
    }

    public String getUnitNameValue() {
        return unitNameValue;
    }

    public void setUnitNameValue(String unitNameValue) {
        this.unitNameValue = unitNameValue;
    }

    public String getMaterialWeightValue() {
        return materialWeightValue;
    }

    public void setMaterialWeightValue(String materialWeightValue) {
        this.materialWeightValue = materialWeightValue;
    }

    public String getMaterialNameValue() {
        // This returns materialRateValue, which only setMaterialNameValue writes.
        return materialRateValue;
    }

    public void setMaterialNameValue(String materialNameValue) {
        this.materialRateValue = materialNameValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(String increaseRate) {
        this.increaseRate = increaseRate;
    }
}
