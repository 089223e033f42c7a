/*
 * A dialog that shows the layout_progress view in the loading_dialog style.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dravodor.BroadBandEast.Engineer.R;

public class PogressDialog extends Dialog {

    Context context;

    public PogressDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        init();

    }

    /**
     * The other two constructors set neither that layout nor the context field, so their dialog
     * stays empty unless the caller sets its content.
     */
    public PogressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PogressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        setContentView(R.layout.layout_progress);//设置布局
    }
}
