/*
 * Shows a dialog built from the editsex_dialog layout, with two choice rows and a cancel row.
 * Tapping a choice writes 男 or 女 into the TextView given to the constructor and into the static
 * sex field, then dismisses the dialog. Cancel only dismisses. The constructor inflates and sets
 * the content before initView looks up the rows.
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
public class PromptDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private RelativeLayout view;
    private TextView tv_ed_sex;
    private RelativeLayout ll_men;
    private RelativeLayout ll_woman;
    /**
     * Static, so it holds the last choice made in any PromptDialog instance and stays null until
     * the first choice. Cancel leaves it unchanged.
     */
    public static String sex;
    private RelativeLayout ll_cancel;

    public PromptDialog(Activity context, TextView ed_sex, int theme) {
        super(context, theme);
        try {
            this.context = context;
            this.tv_ed_sex = ed_sex;
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            view = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.editsex_dialog,
                    null);


            // findViewById in initView searches this content, so the content must be set first.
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

        ll_cancel = (RelativeLayout) findViewById(R.id.ll_sex_cancel);
        ll_cancel.setOnClickListener(this);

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
