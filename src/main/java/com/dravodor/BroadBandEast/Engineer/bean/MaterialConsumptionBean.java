package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 物料分类
 */
public class MaterialConsumptionBean {
    private List<MaterialConsumptionListBean> toolList;

    public List<MaterialConsumptionListBean> getToolList() {
        return toolList;
    }
}
