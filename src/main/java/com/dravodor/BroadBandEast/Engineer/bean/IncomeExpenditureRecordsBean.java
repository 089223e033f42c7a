package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 收支记录条目
 */
public class IncomeExpenditureRecordsBean {
}
