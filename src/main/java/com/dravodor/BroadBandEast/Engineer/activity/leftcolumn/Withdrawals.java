/*
 * Lets the engineer request a cash withdrawal of up to the balance passed in by the caller.
 * findViews reads that balance from the "remainincome" extra and shows it, and the button runs
 * withdrawDeposit, which checks the typed amount before sending it. The reply arrives under
 * request code 20: on success the screen returns RESULT_OK and closes, and on failure it shows the
 * server's message.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 * 申请提现
 */

public class Withdrawals extends BaseNetWorkActivity implements BaseNetWork.NetWorkCallBack{
    private ImageView img_back;
    private TextView surplus;//可提现余额
    private Button bt_withdraw;
    private EditText inpu_amount;//输入金额
    /**
     * Whole-unit balance from the "remainincome" extra; it defaults to 0, which rejects every
     * request because amounts must be positive.
     */
    private int remainincome;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        surplus = (TextView) findViewById(R.id.surplus);
        inpu_amount = (EditText) findViewById(R.id.inpu_amount);
        bt_withdraw = (Button) findViewById(R.id.bt_withdraw);
        remainincome = getIntent().getIntExtra("remainincome", 0);
        surplus.setText(remainincome + "");

    }

    @Override
    protected void setListener() {
        super.setListener();
        img_back.setOnClickListener(this);
        bt_withdraw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_wd_description:
                finish();
                break;
            case R.id.bt_withdraw://申请提现
                withdrawDeposit();
                break;
        }
    }

    /**
     * Checks in order for empty input, not a whole number, not positive, and over balance; each
     * failure shows a toast and stops. With balance 100: "abc" and "0" are invalid, "150" exceeds
     * the balance, and "80" is sent.
     */
    private void withdrawDeposit() {
        String moneyStr = inpu_amount.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        int money;
        try {
            // Decimals such as "12.5" fail parseInt and are reported as invalid amounts.
            money = Integer.parseInt(moneyStr);
            if (money <= 0) {
                Toast.makeText(this, "输入提现金额错误", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "输入提现金额错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (remainincome < money) {
            Toast.makeText(this, "提现金额超出余额！", Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.showProgressDialog(this);
        // 20 is the request code that both callbacks match on.
        new NewNetWork(this, this).withdrawDeposit(20, money);
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 20:
                Toast.makeText(this, "提现申请成功", Toast.LENGTH_SHORT).show();
                // Tells the caller that a withdrawal was requested, before the screen closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 20: {
                Toast.makeText(this, ErrorMessage, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
