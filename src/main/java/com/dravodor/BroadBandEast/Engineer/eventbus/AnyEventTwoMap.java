/*
 * Carries a string-keyed map as an event payload. The map reference is stored as given and can be
 * read or replaced through its accessors.
 */
package com.dravodor.BroadBandEast.Engineer.eventbus;

import java.util.Map;

public class AnyEventTwoMap {

    Map<String,Object> mMapTwo;

    public AnyEventTwoMap(Map<String,Object> mMapTwo){
        this.mMapTwo = mMapTwo;
    }


    public Map<String,Object> getmMapTwo() {
        return mMapTwo;
    }

    public void setmMapTwo(Map<String,Object> mMapTwo) {
        this.mMapTwo = mMapTwo;
    }
}
