package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 补充配件
 */
public class SupplementarySparePartsItemBean {
    private String id;
    private String name;
    private String picture;
    private int costprice;      //单价
    private int count;          //库存量
    private int deFaultCount;   //已选数量

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCostprice() {
        return costprice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDeFaultCount() {
        return deFaultCount;
    }

    public void setDeFaultCount(int deFaultCount) {
        this.deFaultCount = deFaultCount;
    }
}
