/*
 * Wraps a single message string that is set through the String constructor and read back with
 * getMsg.
 */
package com.dravodor.BroadBandEast.Engineer.camera;

import java.util.Map;

public class AnyEventType {
    private String mMsg;

    public AnyEventType(String msg)
    {
        mMsg = msg;
    }

    public AnyEventType(Map<String,Object> returnData) {

    }

    public String getMsg()
    {
        return mMsg;
    }
}
