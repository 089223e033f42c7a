/*
 * Wraps a list of SupplementarySparePartsItemBean entries under the single field message, which is
 * null until setMessage is called.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补充配件
 */
public class SubmitSparePartsDate implements Serializable {
    private List<SupplementarySparePartsItemBean> message;

    public List<SupplementarySparePartsItemBean> getMessage() {
        return message;
    }

    public void setMessage(List<SupplementarySparePartsItemBean> message) {
        this.message = message;
    }
}
