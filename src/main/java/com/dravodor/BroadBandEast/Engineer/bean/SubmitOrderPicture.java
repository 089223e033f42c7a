package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 提交工单现场信息
 */
public class SubmitOrderPicture {
    private String repairOrderId;   //工单id
    private String description;     //故障描述
    private String comments;        //备注
    private String photo;           //照片地址，逗号分隔

    public String getRepairOrderId() {
        return repairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        this.repairOrderId = repairOrderId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
