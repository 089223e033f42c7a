/*
 * One material category, holding its name and the tools that MaterialConsumptionItmeAdapter lays
 * out as rows.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 物料分类
 */
public class MaterialConsumptionBean {
    private String catname;
    /**
     * May be null, in which case the adapter counts the category as empty.
     */
    private List<MaterialConsumptionListBean> toolList;

    public String getCatname() {
        return catname;
    }

    public List<MaterialConsumptionListBean> getToolList() {
        return toolList;
    }
}
