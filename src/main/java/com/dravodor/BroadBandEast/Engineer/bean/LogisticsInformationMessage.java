/*
 * Carries shipment details as plain fields: exname, a contact phone, odernumber, an int status and
 * a list of LogisticsInformationList entries. The bean only stores what it is given; the list is
 * kept by reference and returned as is, so edits through getList change this object.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInformationMessage implements Serializable {
    private String exname;
    private String linkPhone;
    private List<LogisticsInformationList> list;
    private String odernumber;
    /**
     * Primitive int, so a status that was never set reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int status;

    public String getExname() {
        return exname;
    }

    public void setExname(String exname) {
        this.exname = exname;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public List<LogisticsInformationList> getList() {
        return list;
    }

    public void setList(List<LogisticsInformationList> list) {
        this.list = list;
    }

    public String getOdernumber() {
        return odernumber;
    }

    public void setOdernumber(String odernumber) {
        this.odernumber = odernumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
