/*
 * Sends the request described by a RequestBean through BaseNetWork.request, first turning its path
 * into a full URL with getUrl. The raw reply body is wrapped in a ResultBean and handed to the
 * bean's listener.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;

/**
 * 按地址发送请求，回复交给 RequestBean 的 SocketListener
 */
public class VolleySocket {

    /**
     * 成功时 succeed 为 true、str_result 为回复正文；连接失败时 succeed 为 false
     */
    public static void getStringRequest(final RequestBean request) {
        BaseNetWork.request(BaseNetWork.getUrl(request.getContext(), request.getUrl()), request.getStr_parmas(), null,
                new BaseNetWork.Raw() {
                    @Override
                    public void reply(String body) {
                        ResultBean result = new ResultBean();
                        // A null body is the only failure signal, so an empty body still counts as
                        // success.
                        result.setSucceed(body != null);
                        result.setStr_result(body);
                        request.getListener().response(result);
                    }
                });
    }
}
