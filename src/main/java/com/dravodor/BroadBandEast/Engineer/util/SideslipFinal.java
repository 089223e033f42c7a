/*
 * Holds two integer codes for knowledge-base adding and single items.
 */
package com.dravodor.BroadBandEast.Engineer.util;

public class SideslipFinal {
    /**
     * 知识库新增
     */
    public static final int KNWLEDGEBASE_ADD = 2;
    /**
     * 知识库单项
     */
    public static final int KNOWLEDGE_BASE_ITEM = 20;
}
