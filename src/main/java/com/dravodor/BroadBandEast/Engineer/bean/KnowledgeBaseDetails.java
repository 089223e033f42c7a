/*
 * Holds four private Long fields with no accessors, so ordinary code outside the class cannot
 * reach them.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

public class KnowledgeBaseDetails implements Serializable {

    private Long commentId;

    private Long createDate;

    private Long avatar;

    private Long knowlegeId;
}
