/*
 * Shows a message as a long Toast; the method is not static, so callers create a PromptUtil first.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.widget.Toast;

//提示类
public class PromptUtil {

    public void promptTost(Context context,String massage){
        Toast.makeText(context, massage, Toast.LENGTH_LONG).show();
    }



}
