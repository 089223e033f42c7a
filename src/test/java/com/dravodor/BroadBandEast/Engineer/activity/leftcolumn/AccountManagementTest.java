/*
 * Tests the wallet page's balances and records against TestServer, and a withdrawal through the
 * Withdrawals screen opened for a result. await polls until the balance text and the record count
 * both match, since both come from server replies. record reads a row's title and amount from a
 * view built fresh from the adapter.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

    /**
     * Set by the test before the helpers run; record and await both read it.
     */
    private AccountManagement mActivity;

    /** 收支记录第 row 行：名目 金额 */
    private String record(int row) {
        ListView list = (ListView) mActivity.findViewById(R.id.am_listview);
        View item = list.getAdapter().getView(row, null, list);
        return text(item, R.id.tv_record_title) + " " + text(item, R.id.tv_record_amount);
    }

    /** 等余额与记录条数都到了 */
    private void await(final String remain, final int records) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking both values means the wait ends only once the balance and the records
                // have both loaded.
                return text(mActivity, R.id.tv_remainincome).equals(remain)
                        && ((ListView) mActivity.findViewById(R.id.am_listview)).getAdapter().getCount() == records;
            }
        });
    }

    @Test
    public void walletShowsIncomeAndRecordsThenWithdraws() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        mActivity = Robolectric.buildActivity(AccountManagement.class).setup().get();
        await("￥860", 3);
        assertEquals("￥1280", text(mActivity, R.id.tv_AccumulatedIncome));
        assertEquals("工单收入 +120.00", record(0));
        assertEquals("提现 -300.00", record(1));

        mActivity.findViewById(R.id.rl_withdrawals).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Withdrawals withdrawals = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
        // The withdrawal screen gets the balance 860 without the currency sign.
        assertEquals("860", text(withdrawals, R.id.surplus));
        // 861 is one more than the balance and is refused locally with a toast.
        type(withdrawals, R.id.inpu_amount, "861");
        withdrawals.findViewById(R.id.bt_withdraw).performClick();
        assertEquals("提现金额超出余额！", ShadowToast.getTextOfLatestToast());
        type(withdrawals, R.id.inpu_amount, "200");
        withdrawals.findViewById(R.id.bt_withdraw).performClick();
        TestServer.awaitFinish(withdrawals);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());

        // Passing the withdrawal result back makes the wallet reload: 860 − 200 = 660 and four
        // records, with the new withdrawal first.
        shadowOf(mActivity).receiveResult(intent, shadowOf(withdrawals).getResultCode(), shadowOf(withdrawals).getResultIntent());
        await("￥660", 4);
        assertEquals("提现 -200.00", record(0));
    }
}
