package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 补充配件分类
 */
public class SupplementarySparePartsBean {
    private String catname;
    private List<SupplementarySparePartsItemBean> list;

    public String getCatname() {
        return catname;
    }

    public List<SupplementarySparePartsItemBean> getList() {
        return list;
    }
}
