/*
 * Groups one set of parts-shop items: catname, an int toolstate and a list of
 * SparePartsListItmeBean entries, all set and read through plain accessors.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配件商城
 */
public class SparePartsBean implements Serializable {
    /**
     * Primitive int, so it reads 0 unless set.
     */
    private int toolstate;
    private String catname;
    private List<SparePartsListItmeBean> list;

    public int getToolstate() {
        return toolstate;
    }

    public void setToolstate(int toolstate) {
        this.toolstate = toolstate;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<SparePartsListItmeBean> getList() {
        return list;
    }

    public void setList(List<SparePartsListItmeBean> list) {
        this.list = list;
    }
}
