/*
 * Wraps the account, profile, wallet and spare-part endpoints behind one listener. Each public
 * method names a server path and its form fields and hands them to send, which posts through the
 * inherited post and turns the reply into NetWorkListener arguments. The as argument picks the
 * shape of the reply for each call: the text of message, the whole body through the BODY marker,
 * or a Gson object of a given class or TypeToken type. A tag, when given, rides along as obj[1] so
 * one listener can tell two requests apart. On failure obj[0] is the error text and no tag is
 * sent.
 */
package com.dravodor.BroadBandEast.Engineer.network;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.bean.LogisticsInformationMessage;
import com.dravodor.BroadBandEast.Engineer.bean.SupplementarySparePartsBean;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 账号、资料、钱包、备品备件等请求。失败时 obj[0] 是错误提示。
 */
public class NetWork extends BaseNetWork {

    /**
     * Callback for every request made through one NetWork instance; the layout of obj depends on
     * the request, as each method's comment states.
     */
    public interface NetWorkListener {
        void resultSuccess(Object... obj);

        void resultFail(Object... obj);
    }

    /**
     * 交回整个回复正文
     */
    private static final Object BODY = new Object();
    /**
     * Set once in the constructor and shared by every request of this instance, so a screen that
     * issues several requests must tell the replies apart by tag or by what it sent.
     */
    private NetWorkListener mListener;

    public NetWork(Context context, NetWorkListener listener) {
        super(context);
        this.mListener = listener;
    }

    /**
     * @param as  null 交回 message 的文字，BODY 交回整个回复正文，否则按此类型解析 message
     * @param tag 不为空时作为 obj[1] 一起交回
     */
    private void send(String path, final Object as, final String tag, Object... kv) {
        // The second argument is null here, where NewNetWork.SubmitFile passes a File, so these
        // requests carry only the kv pairs.
        post(path, null, new Reply() {
            @Override
            public void success(JsonElement message, String body) {
                // BODY is compared by identity, so only that exact object selects the whole body;
                // any other non-null as is cast to Type, which covers both a Class and a TypeToken
                // type.
                Object result = as == null ? text(message) : as == BODY ? body : mGson.fromJson(message, (Type) as);
                // Without a tag the listener gets exactly one argument, so obj.length tells the
                // caller whether a tag came back.
                if (tag == null) {
                    mListener.resultSuccess(result);
                } else {
                    mListener.resultSuccess(result, tag);
                }
            }

            @Override
            public void fail(String message) {
                // Failures never carry the tag, so a listener shared by toolstock/mine and
                // toolstock/confirmReceipt cannot tell from obj which of them failed.
                mListener.resultFail(message);
            }
        }, kv);
    }

    /**
     * 登录，obj[0] 为用户（RegisterBean）的 JSON 文本
     */
    public void getLogin(String mobile, String password) {
        send("login", null, null, "mobile", mobile, "password", password);
    }

    /**
     * 注册验证码（isRegister 0）
     */
    public void getCode(String mobile, String password, int isRegister) {
        send("sendCode", null, null, "mobile", mobile, "isRegister", isRegister);
    }

    public void Register(String mobile, String password, String code) {
        send("register", null, null, "mobile", mobile, "password", password, "code", code);
    }

    /**
     * 找回密码验证码（isRegister 1）
     */
    public void getPasswordCode(String mobile, int isRegister) {
        // Same endpoint as getCode; only the isRegister value tells the server which flow the code
        // is for.
        send("sendCode", null, null, "mobile", mobile, "isRegister", isRegister);
    }

    public void porgetPasswordData(String mobile, String password, String code) {
        send("forgetPassword", null, null, "mobile", mobile, "password", password, "code", code);
    }

    /**
     * 侧栏用户信息，obj[0] 为用户的 JSON 文本
     */
    public void getIndexData() {
        send("userInfo", null, null);
    }

    /**
     * 详细评价，obj[0] 为整个回复
     */
    public void getEngineerHomePage() {
        send("evaluations", BODY, null);
    }

    /**
     * 提交工单的物料消耗，items 为 [{toolstockId, count}]
     */
    public void getMaterialConsumption(String orderid, String items) {
        send("order/use", null, null, "orderid", orderid, "json", items);
    }

    /**
     * 采集现场信息，存为一条知识库
     */
    public void SubmitSollection(String description, String comments, String photos, String title) {
        send("knowledgebase/create", null, null, "description", description, "comments", comments, "photos", photos, "title", title);
    }

    /**
     * 实名认证，身份证照片与 ImgActivity 一样反面在前
     */
    public void getRealNameAuthentication(String personPictures, String certificatePictures, String idcardFront, String idcardBack) {
        // The back photo goes first in idcardPictures, joined by a comma: back "b.jpg" and front
        // "f.jpg" are sent as "b.jpg,f.jpg".
        send("uploadCertificationPicture", null, null, "personPictures", personPictures,
                "certificatePictures", certificatePictures, "idcardPictures", idcardBack + "," + idcardFront);
    }

    /**
     * 收支记录，obj[0] 为整个回复
     */
    public void getAccountManagementList() {
        send("wallet/records", BODY, null);
    }

    /**
     * 绑定收款银行卡
     */
    public void getSaveBank(String username, String bankId, String cardNumber, String provinceName, String cityName) {
        send("withdraw/creditcard/save", null, null, "username", username, "bankId", bankId, "cardNumnber", cardNumber,
                "provinceName", provinceName, "cityName", cityName);
    }

    /**
     * 修改收款银行卡，与绑定同一个接口
     */
    public void getModifyeBank(String username, String bankId, String cardNumber, String provinceName, String cityName) {
        getSaveBank(username, bankId, cardNumber, provinceName, cityName);
    }

    public void getSavePersonalInformation(String avatar, String realname, int gender, String residentAddress, String residentGeoLoaction) {
        send("updateInfo", null, null, "avatar", avatar, "realname", realname, "gender", gender,
                "residentAddress", residentAddress, "residentGeoLoaction", residentGeoLoaction);
    }

    /**
     * 备件物流，obj[0] 为 LogisticsInformationMessage
     */
    public void getSPLogisticsInformation() {
        send("toolstock/logistics", LogisticsInformationMessage.class, null);
    }

    /**
     * 修改密码，obj[0] 为整个回复（message 为带新 ticket 的用户）
     */
    public void getModifyPassword(String oldPassword, String password) {
        send("modifyPassword", BODY, null, "oldPassword", oldPassword, "password", password);
    }

    public void getSettingFeedBack(String content) {
        send("feedback", null, null, "content", content);
    }

    /**
     * 我的备品备件，obj[0] 为整个回复，obj[1] 为 "1"
     */
    public void getSpareParts() {
        // Tag "1" separates this reply from the confirm-receipt reply, which carries tag "2", when
        // both go to the same listener.
        send("toolstock/mine", BODY, "1");
    }

    /**
     * 确认收货，obj[0] 为提示，obj[1] 为 "2"
     */
    public void getSPConfirmReceipt() {
        send("toolstock/confirmReceipt", null, "2");
    }

    /**
     * 可补充的备件，obj[0] 为 List&lt;SupplementarySparePartsBean&gt;
     */
    public void getAddSpareParts() {
        // The anonymous TypeToken subclass keeps the generic List<SupplementarySparePartsBean>
        // type, which a class literal would lose, so Gson builds beans rather than maps.
        send("toolstock/catalogue", new TypeToken<List<SupplementarySparePartsBean>>() {
        }.getType(), null);
    }

    /**
     * 补充备件申请，json 为 {"message":[{id, deFaultCount, ...}]}
     */
    public void getSubmitSupplementSP(String address, String phone, String total, String json) {
        send("toolstock/apply", null, null, "address", address, "phone", phone, "total", total, "json", json);
    }
}
