/*
 * Holds the bound card as read from a response: payee, bank id and bank name, card number, and the
 * province and city. Every field is read-only.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 已绑定的银行卡信息
 */
public class CollectionAccountShowBean {
    private String username;        //收款人
    private Long bankId;            //银行id
    private String bankName;        //开户行
    private String cardNumnber;     //银行卡号
    /**
     * Province and city are held as names, not as ids.
     */
    private String provinceName;
    private String cityName;

    public String getUsername() {
        return username;
    }

    public Long getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumnber() {
        return cardNumnber;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
