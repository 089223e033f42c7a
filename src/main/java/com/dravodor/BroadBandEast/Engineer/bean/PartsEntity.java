/*
 * One part in the parts shop. Every field is read from a response except selectedNum, which the
 * app sets itself.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 配件
 */
public class PartsEntity {
    private int id;
    private String toolstockId;     //库存id
    private String catname;         //分类名称
    private String name;
    private String banner;          //图片
    private String unit;
    /**
     * price and saleprice are floats, unlike the double price of material rows.
     */
    private float price;
    private float saleprice;        //售价
    /**
     * count is the number that may be applied for, and remainCount is the stock left; the two are
     * held separately.
     */
    private int count;              //可申请数量
    private int remainCount;        //剩余库存
    /**
     * The only writable field; it is kept locally and starts at 0.
     */
    private int selectedNum;        //已选数量，本地

    public int getId() {
        return id;
    }

    public String getToolstockId() {
        return toolstockId;
    }

    public String getCatname() {
        return catname;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getUnit() {
        return unit;
    }

    public float getPrice() {
        return price;
    }

    public float getSaleprice() {
        return saleprice;
    }

    public int getCount() {
        return count;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}
