/*
 * Wraps the income and expense records that a response returns as a list in message.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 公共返回：收支记录列表
 */
public class PublicAccountManagementList {
    private List<IncomeExpenditureRecordsBean> message;

    public List<IncomeExpenditureRecordsBean> getMessage() {
        return message;
    }
}
