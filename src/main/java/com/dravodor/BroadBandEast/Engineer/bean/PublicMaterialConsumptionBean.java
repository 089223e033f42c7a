/*
 * Wraps the material categories in message, which is the list that MaterialConsumptionItmeAdapter
 * flattens into rows.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 公共返回：物料分类列表
 */
public class PublicMaterialConsumptionBean {
    private List<MaterialConsumptionBean> message;

    public List<MaterialConsumptionBean> getMessage() {
        return message;
    }
}
