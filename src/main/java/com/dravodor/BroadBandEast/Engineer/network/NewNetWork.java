/*
 * Home-page request layer that reports every outcome to one NetWorkCallBack together with the
 * caller's request code, so one screen can route many replies through a single callback. Most
 * methods pass a path, an optional Gson Type and an optional PullDownType to send. Replies that
 * need extra handling (file upload, parts with status, payment, message list, delete) get their
 * own Back subclass. Back gives every request the same failure path, onNetWorkFail(code, message);
 * the success payload differs by method and is described on each.
 */
package com.dravodor.BroadBandEast.Engineer.network;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.bean.HistoryRecordBean;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseBean;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseItemA;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseListItemBean;
import com.dravodor.BroadBandEast.Engineer.bean.MessageCenterBean;
import com.dravodor.BroadBandEast.Engineer.bean.OrderEntity;
import com.dravodor.BroadBandEast.Engineer.bean.PartsEntity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SubmitOrderPicture;
import com.dravodor.BroadBandEast.Engineer.bean.UpdataVersionEntity;
import com.dravodor.BroadBandEast.Engineer.bean.WechatPayeEntity;
import com.dravodor.BroadBandEast.Engineer.camera.AnyEventType;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 首页工单、备件、消息、知识库等请求。requestCode 原样交回 NetWorkCallBack。
 */
public class NewNetWork extends BaseNetWork {

    /**
     * Receives both the successes and the failures of every request made by this instance.
     */
    private NetWorkCallBack mCallBack;

    public NewNetWork(Context context, NetWorkCallBack callBack) {
        super(context);
        this.mCallBack = callBack;
    }

    /**
     * 失败时把 message 交给 onNetWorkFail
     */
    private abstract class Back implements Reply {
        /**
         * The caller's request code, passed back unchanged on failure here and on success by each
         * subclass.
         */
        final int code;

        Back(int code) {
            this.code = code;
        }

        @Override
        public void fail(String message) {
            // No extra obj is passed, so a failed paged request comes back without its
            // PullDownType.
            mCallBack.onNetWorkFail(code, message);
        }
    }

    /**
     * obj[0] 为按 type 解析的 message（type 为空时为 message 的文字），pull 不为空时作为 obj[1]
     */
    private void send(final int code, String path, final Type type, final PullDownType pull, Object... kv) {
        // No file is posted, only the kv pairs.
        post(path, null, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                // Unlike NetWork.send there is no whole-body option: a null type gives the text of
                // message, and any other type goes through Gson.
                Object result = type == null ? text(message) : mGson.fromJson(message, type);
                // For paged lists the PullDownType comes back as obj[1], so the caller knows which
                // pull produced this page.
                if (pull == null) {
                    mCallBack.onNetWorkSuccess(code, result);
                } else {
                    mCallBack.onNetWorkSuccess(code, result, pull);
                }
            }
        }, kv);
    }

    public void getUserInfo(int code) {
        send(code, "userInfo", RegisterBean.class, null);
    }

    /**
     * 存 onlineStatus 0
     */
    public void OnWorkStaus(int code) {
        send(code, "work/status", null, null, "onlineStatus", 0);
    }

    /**
     * 存 onlineStatus 1
     */
    public void OffWorkStaus(int code) {
        send(code, "work/status", null, null, "onlineStatus", 1);
    }

    /**
     * 当前工单，obj[0] 为 ArrayList&lt;OrderEntity&gt;
     */
    public void getOrderInfo(int code) {
        // The TypeToken keeps the element type so Gson builds OrderEntity objects rather than
        // maps.
        send(code, "order/current", new TypeToken<ArrayList<OrderEntity>>() {
        }.getType(), null);
    }

    public void AcceptOrder(int code, String orderid) {
        send(code, "order/accept", null, null, "orderid", orderid);
    }

    public void IgnoreOrder(int code, String orderid) {
        send(code, "order/ignore", null, null, "orderid", orderid);
    }

    /**
     * 签到
     */
    public void RegisterOrder(int code, String orderid) {
        send(code, "order/signIn", null, null, "orderid", orderid);
    }

    public void finishOrder(int code, String orderid) {
        send(code, "order/finish", null, null, "orderid", orderid);
    }

    /**
     * 上传文件，obj[0] 为文件地址，地址也以 AnyEventType 发到 EventBus
     */
    public void SubmitFile(int code, File file) {
        // Posts the file with no kv pairs and does not use send, because the URL must also reach
        // EventBus.
        post("uploadFile", file, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                String url = text(message);
                // The event is posted before the callback runs; Utils.SubmitFileSta passes no
                // GetImgPath, so this event is the only way its URL gets out.
                EventBus.getDefault().post(new AnyEventType(url));
                mCallBack.onNetWorkSuccess(code, url);
            }
        });
    }

    public void submitOrderPicture(int code, SubmitOrderPicture picture) {
        send(code, "order/picture", null, null, "repairOrderId", picture.getRepairOrderId(),
                "description", picture.getDescription(), "comments", picture.getComments(), "photo", picture.getPhoto());
    }

    /**
     * 工程师的备件，obj[0] 为 ArrayList&lt;PartsEntity&gt;
     */
    public void getEngineerParts(int code) {
        engineerParts(code, false);
    }

    /**
     * 同上，obj[1] 为补货申请状态的文字
     */
    public void getEngineerPartsList(int code) {
        engineerParts(code, true);
    }

    /**
     * Shared by both public variants; withStatus only decides whether obj[1] is added, and the
     * request itself is the same.
     */
    private void engineerParts(int code, final boolean withStatus) {
        post("toolstock/engineer", null, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                // message must be a JSON object whose list member holds the parts and whose status
                // member holds the status text; Gson's getAsJsonObject throws if message is not an
                // object.
                Object list = mGson.fromJson(message.getAsJsonObject().get("list"), new TypeToken<ArrayList<PartsEntity>>() {
                }.getType());
                if (withStatus) {
                    mCallBack.onNetWorkSuccess(code, list, text(message.getAsJsonObject().get("status")));
                } else {
                    mCallBack.onNetWorkSuccess(code, list);
                }
            }
        });
    }

    /**
     * 提交工单的物料消耗，json 为 [{toolstockId, count}]
     */
    public void submitOrderUse(int code, String orderid, String json) {
        send(code, "order/use", null, null, "orderid", orderid, "json", json);
    }

    /**
     * 备品备件下单，obj[0] 为付款方式的文字，obj[1] 为支付宝订单串或 WechatPayeEntity
     */
    public void PayParts(int code, String address, String phone, final int payMethod) {
        post("toolapply/pay", null, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                // payMethod 2 parses message into WechatPayeEntity, and any other value passes the
                // text of message on as the Alipay order string.
                Object order = payMethod == 2 ? mGson.fromJson(message, WechatPayeEntity.class) : text(message);
                // obj[0] is the pay method as text, e.g. payMethod 2 gives {"2", WechatPayeEntity}
                // and 1 gives {"1", order string}, so the caller can choose which payment SDK to
                // launch.
                mCallBack.onNetWorkSuccess(code, String.valueOf(payMethod), order);
            }
        }, "address", address, "phone", phone, "payMethod", payMethod);
    }

    /**
     * 首次申请的备件确认收货
     */
    public void ConfirmReceiptOrder(int code) {
        // Posts the same path with no fields as ConfirmReceiptList, so only the request code
        // passed in tells the two apart.
        send(code, "toolstock/confirmReceipt", null, null);
    }

    /**
     * 补货确认收货
     */
    public void ConfirmReceiptList(int code) {
        send(code, "toolstock/confirmReceipt", null, null);
    }

    /**
     * 可申请的全部备件，obj[0] 为 ArrayList&lt;PartsEntity&gt;
     */
    public void getAllPartsList(int code) {
        send(code, "tool/list", new TypeToken<ArrayList<PartsEntity>>() {
        }.getType(), null);
    }

    /**
     * 申请补货，json 为 [{id, deFaultCount}]
     */
    public void requestParts(int code, String address, String phone, float total, String json) {
        // total is a float here but a String in NetWork.getSubmitSupplementSP; both go to
        // toolstock/apply.
        send(code, "toolstock/apply", null, null, "address", address, "phone", phone, "total", total, "json", json);
    }

    public void withdrawDeposit(int code, int money) {
        send(code, "withdraw", null, null, "money", money);
    }

    /**
     * 消息列表，obj[0] 为 PullDownType，obj[1] 为 List&lt;MessageCenterBean&gt;
     */
    public void getMessageCenter(int code, int pageSize, int pageIndex, final PullDownType type) {
        post("message/list", null, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                // The order is reversed from send: obj[0] is the PullDownType and obj[1] is the
                // list.
                mCallBack.onNetWorkSuccess(code, type, mGson.fromJson(message, new TypeToken<ArrayList<MessageCenterBean>>() {
                }.getType()));
            }
        }, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * 删除消息，obj[0] 为删除的那条
     */
    public void getDelectMessageCenter(int code, final MessageCenterBean bean) {
        post("message/delete", null, new Back(code) {
            @Override
            public void success(JsonElement message, String body) {
                // The server's message is ignored; the callback gets back the bean the caller
                // passed, so it knows which item was deleted.
                mCallBack.onNetWorkSuccess(code, bean);
            }
        }, "id", bean.getId());
    }

    public void getHistoryRecord(int code, int pageIndex, int pageSize, PullDownType type) {
        // Paged through send, so the result list is obj[0] and type is obj[1].
        send(code, "order/history", new TypeToken<ArrayList<HistoryRecordBean>>() {
        }.getType(), type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getKnowledgeBase(int code, int pageIndex, int pageSize, PullDownType type, String search) {
        send(code, "knowledgebase/list", new TypeToken<ArrayList<KnowledgeBaseBean>>() {
        }.getType(), type, "pageIndex", pageIndex, "pageSize", pageSize, "search", search);
    }

    public void getKnowlegeDetail(int code, String id) {
        send(code, "knowledgebase/detail", KnowledgeBaseItemA.class, null, "id", id);
    }

    public void getKnowlegeDetailCommentList(int code, String id, int pageIndex, int pageSize, PullDownType type) {
        send(code, "knowledgebase/comments", new TypeToken<ArrayList<KnowledgeBaseListItemBean>>() {
        }.getType(), type, "id", id, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * 版本信息，obj[0] 为 UpdataVersionEntity
     */
    public void updata(int code) {
        send(code, "version", UpdataVersionEntity.class, null);
    }
}
