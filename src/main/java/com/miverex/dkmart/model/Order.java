package com.miverex.dkmart.model;

/**
 * Holds one order's header as Strings: ids, status, dates, note, payment mode, item count and the
 * money figures. No field is derived from another, so grandTotal is not computed from total,
 * shipping, discount or tax, and each must be set on its own.
 */
public class Order {

    private String orderId;
    private String status;
    /**
     * Dates are kept as the text given, with no parsing or format check.
     */
    private String orderDate;
    private String deliveryDate;
    private String note;
    /**
     * Amounts are text, so a caller must parse them before doing arithmetic, and non-numeric text
     * will fail at that parse.
     */
    private String total;
    private String paymentMode;
    /**
     * itemsCount is a String, so "3" and "03" are different values here.
     */
    private String itemsCount;
    private String shipping;
    private String discount;
    /**
     * grandTotal is stored exactly as set and is never recalculated.
     */
    private String grandTotal;
    private String customerId;
    private String tax;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void clearItemsCount(String s) {
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

}
