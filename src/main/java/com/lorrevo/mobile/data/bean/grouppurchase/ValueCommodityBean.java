package com.lorrevo.mobile.data.bean.grouppurchase;

/**
 * One item of the "groupItemsList" component of the group-buy page: the item, its group price
 * (in fen) and how many people a group needs.
 */
public class ValueCommodityBean {

    private String itemUid;
    private String itemName;
    private String imgUrl;
    private long groupPrice;
    private long marketPrice;
    private int limitNum;

    public String getItemUid() {
        return itemUid;
    }

    public void setItemUid(String itemUid) {
        this.itemUid = itemUid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(long groupPrice) {
        this.groupPrice = groupPrice;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }
}
