package com.miverex.dkmart.model;

import com.google.gson.annotations.SerializedName;

public class LedgerEntry {



    /**
     * The JSON key is fixed by the annotation, so the Java field can be renamed without changing
     * which key is read.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("credit_amt")
    private String creditAmt;
    @SerializedName("debit_amt")
    private String debitAmt;
    @SerializedName("description")
    private String description;
    /**
     * No getter or setter exists, so this field is filled only by the Gson mapping.
     */
    @SerializedName("member_name")
    private String memberName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreditAmt() {
        return creditAmt;
    }

    public void setCreditAmt(String creditAmt) {
        this.creditAmt = creditAmt;
    }

    public String getDebitAmt() {
        return debitAmt;
    }

    public void setDebitAmt(String debitAmt) {
        this.debitAmt = debitAmt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // This returns null when the JSON had no member_name key.
        return this.memberName;
    }

}
