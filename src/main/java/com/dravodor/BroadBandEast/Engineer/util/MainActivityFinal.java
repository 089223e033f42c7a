/*
 * Holds integer codes for home-screen requests and for the steps of a spare-parts (tool)
 * application.
 */
package com.dravodor.BroadBandEast.Engineer.util;

public class MainActivityFinal {
    /**
     * 实名认证request_re
     */
    public static final int REAlNAME_AUTHENTICATION = 1;
    /**
     * 申请备件
     */
    public static final int REAlNAME_APPLYFORSPATEPARTS = 2;
    /**
     * 申请成功输入电话号码
     */
    public static final int APPLY_SPARE_PARTS_PHONE = 3;
    /**
     * 申请成功输入地址
     */
    public static final int APPLY_SPARE_PARTS_ADDRESS = 4;
    /**
     * 修改资料 4
     */
    public static final int EDITDATA = 4;

    /**
     * 申请备件状态
     */
    public static final int TOOLAPPLY_STATUS_OF_NOTAPPLY = 1;
    /**
     * The application statuses rise from 1, not applied, through applying, applied, rejected and
     * pending payment, to 6, confirm receipt.
     */
    public static final int TOOLAPPLY_STATUS_OF_APPLYING = 2;
    public static final int TOOLAPPLY_STATUS_OF_APPLYED = 3;
    public static final int TOOLAPPLY_STATUS_OF_REJECT = 4;
    public static final int TOOLAPPLY_STATUS_OF_PENDINGPAYMENT = 5;
    public static final int TOOLAPPLY_STATUS_OF_CONFIRM_RECIPT = 6;
}
