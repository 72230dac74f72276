package com.miverex.dkmart.model;

/**
 * Mutable holder that pairs the product_* fields, which match the columns of the product table,
 * with catalogue fields such as categoryId, unitCode, materialRate, materialType, materialStatus
 * and wishlistStatus. Each value is a String stored as given, and no field updates another.
 */
public class Product {

    private String productId;
    private String productName;
    private String productNameEnglish;
    /**
     * Once stored in product_total, this text is added by sumProductTotal and
     * sumProductTotalByCategory, so it must be numeric text for the sums to count it.
     */
    private String productTotal;
    /**
     * productCategory and categoryId are independent; the category sum in DatabaseHelper filters
     * on product_category only.
     */
    private String productCategory;
    private String productImage;
    /**
     * checkProductQuantity reads the stored quantity back with getInt, so it must be whole-number
     * text to keep its value.
     */
    private String productQty;
    private String productPrice;
    private String productWeight;
    private String productIncreaseRate;
    private String categoryId;
    private String unitCode;
    /**
     * materialRate and productPrice are separate, and setting one leaves the other unchanged.
     */
    private String materialRate;
    private String materialPer;
    private String materialType;
    private String materialStatus;
    private String wishlistStatus;


    public String getMaterialRate() {
        return materialRate;
    }

    public void setMaterialRate(String materialRate) {
        this.materialRate = materialRate;
    }

    public String getMaterialPer() {
        return materialPer;
    }

    public void setMaterialPer(String materialPer) {
        this.materialPer = materialPer;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(String materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getProductIncreaseRate() {
        return productIncreaseRate;
    }

    public void setProductIncreaseRate(String productIncreaseRate) {
        this.productIncreaseRate = productIncreaseRate;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }


    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNameEnglish() {
        return productNameEnglish;
    }

    public void setProductNameEnglish(String productNameEnglish) {
        this.productNameEnglish = productNameEnglish;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getWishlistStatus() {
        return wishlistStatus;
    }

    public void setWishlistStatus(String wishlistStatus) {
        this.wishlistStatus = wishlistStatus;
    }
}
