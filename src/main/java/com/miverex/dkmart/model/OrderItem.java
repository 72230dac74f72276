package com.miverex.dkmart.model;

/**
 * Holds one item line: ids, names, images, weight, rate, quantity, total, unit and wishlist state,
 * all as Strings. DatabaseHelper.getAllProducts fills it from grouped product rows, and the
 * wishlist listeners read materialId, materialImageBig and wishlistStatus. categoryName and
 * itemCount have only setters and materialWishlist has no accessor, so these three can be read
 * only through toString.
 */
public class OrderItem {

    private String materialCategoryId;
    /**
     * For rows from getAllProducts this is product_id; WishlistClickListener2 sends it to
     * updateWishlist.
     */
    private String materialId;
    private String materialImageSmall;
    /**
     * PopupImageClickListener2 loads this image, but getAllProducts sets only materialImageSmall.
     */
    private String materialImageBig;
    private String materialName;
    /**
     * getAllProducts puts product_name here, while the English name goes into materialName.
     */
    private String materialNameMarathi;
    private String materialWeight;
    private String materialRate;
    /**
     * From getAllProducts this is the summed product_qty as text, for example "5" for rows holding
     * 2 and 3.
     */
    private String materialQty;
    private String materialTotal;
    private String materialUnitId;
    /**
     * materialIncreasePrice and materialIncreaseRate are separate fields, and neither one fills
     * the other.
     */
    private String materialIncreasePrice;
    private String materialStatus;
    private String materialType;
    private String materialIncreaseRate;
    private String itemCount;
    private String categoryId;
    private String unitCode;
    /**
     * No getter or setter reads or writes this field; only toString prints it.
     */
    private String materialWishlist;
    private String materialPer;
    /**
     * getAllProducts stores product_increase_rate here.
     */
    private String unitName;
    /**
     * WishlistClickListener2 treats "0" as not wished and any other value as wished; null makes
     * that check throw.
     */
    private String wishlistStatus;
    private String categoryName;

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

    public String getMaterialPer() {
        return materialPer;
    }

    public void setMaterialPer(String materialPer) {
        this.materialPer = materialPer;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getWishlistStatus() {
        return wishlistStatus;
    }

    public void setWishlistStatus(String wishlistStatus) {
        this.wishlistStatus = wishlistStatus;
    }

    public String getMaterialIncreaseRate() {
        return materialIncreaseRate;
    }

    public void setMaterialIncreaseRate(String materialIncreaseRate) {
        this.materialIncreaseRate = materialIncreaseRate;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialCategoryId() {
        return materialCategoryId;
    }

    public void setMaterialCategoryId(String materialCategoryId) {
        this.materialCategoryId = materialCategoryId;
    }

    public String getMaterialImageSmall() {
        return materialImageSmall;
    }

    public void setMaterialImageSmall(String materialImageSmall) {
        this.materialImageSmall = materialImageSmall;
    }

    public String getMaterialImageBig() {
        return materialImageBig;
    }

    public void setMaterialImageBig(String materialImageBig) {
        this.materialImageBig = materialImageBig;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialNameMarathi() {
        return materialNameMarathi;
    }

    public void setMaterialNameMarathi(String materialNameMarathi) {
        this.materialNameMarathi = materialNameMarathi;
    }

    public String getMaterialRate() {
        return materialRate;
    }

    public void setMaterialRate(String materialRate) {
        this.materialRate = materialRate;
    }

    public String getMaterialQty() {
        return materialQty;
    }

    public void setMaterialQty(String materialQty) {
        this.materialQty = materialQty;
    }

    public String getMaterialTotal() {
        return materialTotal;
    }

    public void setMaterialTotal(String materialTotal) {
        this.materialTotal = materialTotal;
    }

    public String getMaterialUnitId() {
        return materialUnitId;
    }

    public void setMaterialUnitId(String materialUnitId) {
        this.materialUnitId = materialUnitId;
    }

    public String getMaterialIncreasePrice() {
        return materialIncreasePrice;
    }

    public void setMaterialIncreasePrice(String materialIncreasePrice) {
        this.materialIncreasePrice = materialIncreasePrice;
    }

    public String getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(String materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }


    public String getMaterialWeight() {
        return materialWeight;
    }

    public void setMaterialWeight(String materialWeight) {
        this.materialWeight = materialWeight;
    }


    @Override
    public String toString() {
        // The label material_increase_rate prints unitName, and materialIncreaseRate itself does
        // not appear in this output.
        return "Model_get_order_list{" +
                "category_name='" + categoryName + '\'' +
                ", item_count='" + itemCount + '\'' +
                ", material_total='" + materialTotal + '\'' +
                ", material_id='" + materialId + '\'' +
                ", material_category_id='" + materialCategoryId + '\'' +
                ", material_image_small='" + materialImageSmall + '\'' +
                ", material_image_big='" + materialImageBig + '\'' +
                ", material_name='" + materialName + '\'' +
                ", material_name_marathi='" + materialNameMarathi + '\'' +
                ", material_weight='" + materialWeight + '\'' +
                ", material_unit_id='" + materialUnitId + '\'' +
                ", material_rate='" + materialRate + '\'' +
                ", material_increase_price='" + materialIncreasePrice + '\'' +
                ", material_qty='" + materialQty + '\'' +
                ", material_status='" + materialStatus + '\'' +
                ", material_type='" + materialType + '\'' +
                ", unit_code='" + unitCode + '\'' +
                ", category_id='" + categoryId + '\'' +
                ", material_wishlist='" + materialWishlist + '\'' +
                ", material_per='" + materialPer + '\'' +
                ", wishlist_status='" + wishlistStatus + '\'' +
                ", material_increase_rate='" + unitName + '\'' +
                '}';
    }
}
