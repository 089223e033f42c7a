/*
 * Presents the editsex_dialog layout as a dialog with two choice rows and a cancel row. A choice
 * sets 男 or 女 on the caller's TextView and in the static sex field before dismissing, and cancel
 * just dismisses. Views are looked up in initView only after the inflated layout is set as
 * content.
 */
package com.dravodor.BroadBandEast.Engineer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;

/**
 * 选择性别提示框
 */
public class SexDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private RelativeLayout view;
    private TextView tv_ed_sex;
    private RelativeLayout ll_men;
    private RelativeLayout ll_woman;
    /**
     * Shared by every SexDialog instance and separate from PromptDialog.sex. It keeps the latest
     * choice and is null until one is made.
     */
    public static String sex;
    private RelativeLayout ll_sex_cancel;

    public SexDialog(Activity context, TextView ed_sex, int theme) {
        super(context, theme);
        try {
            this.context = context;
            this.tv_ed_sex = ed_sex;
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            view = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.editsex_dialog,
                    null);


            // Must come before initView, whose findViewById calls search the content view.
            this.setContentView(view);

            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        ll_men = (RelativeLayout) findViewById(R.id.ll_men);
        ll_men.setOnClickListener(this);
        ll_woman = (RelativeLayout) findViewById(R.id.ll_woman);
        ll_woman.setOnClickListener(this);

        ll_sex_cancel = (RelativeLayout) findViewById(R.id.ll_sex_cancel);
        ll_sex_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_men:
                sex = "男";
                tv_ed_sex.setText(sex);
                dismiss();
                break;
            case R.id.ll_woman:
                sex = "女";
                tv_ed_sex.setText(sex);
                dismiss();
                break;
            case R.id.ll_sex_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
