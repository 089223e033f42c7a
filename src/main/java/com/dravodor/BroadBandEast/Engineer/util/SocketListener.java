/*
 * Callback that receives the server's response as a ResultBean.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;

/**
 * 服务器响应回调
 */

public interface SocketListener {
    void response(ResultBean resultBean);
}
