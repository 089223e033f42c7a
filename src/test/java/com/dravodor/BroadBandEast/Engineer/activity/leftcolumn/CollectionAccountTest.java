/*
 * Tests binding and then changing a collection account. The bank and province/city pickers are
 * dialog fragments found by tag, and their wheels fill in from server replies. open waits until a
 * given wheel has children; closeEarly closes a picker before its reply arrives; edit runs a
 * text-entry screen for a result and hands the result back. Saving finishes the activity, so each
 * later check builds a new CollectionAccount that reloads the saved account.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionAccountTest {

    /**
     * Reassigned after each save, because the previous instance has finished.
     */
    private CollectionAccount mActivity;

    /** 打开选择框，等 id 所指的滚轮有了内容 */
    private Dialog open(int row, String tag, final int wheel) throws Exception {
        // Idling before the tap flushes pending work; idling after it lets the fragment show its
        // dialog before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        mActivity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wheel has child views only once the server's list has arrived.
                return ((ViewGroup) dialog.findViewById(wheel)).getChildCount() > 0;
            }
        });
        return dialog;
    }

    /** 打开选择框，在回复到达之前按确定、关掉，再等回复（后台替身在它的类锁里作答：拿着锁，回复就出不来） */
    private void closeEarly(int row, String tag) throws Exception {
        // The monitor is the Backend class object loaded through the system class loader, so
        // holding it blocks the same class that answers replies.
        synchronized (Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader())) {
            mActivity.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
            dialog.findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // 省市框按确定就关了；银行框还没得选，按取消关
            if (dialog.isShowing()) {
                dialog.findViewById(R.id.tv_cancel).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Once the lock is released, the reply arrives for a dialog that is already closed; idling
        // 300 ms lets it be handled before the next step.
        TestServer.idle(300);
    }

    /** 打开 cls 的输入界面，填入 value 保存，结果交回收款账户 */
    private void edit(int row, Class<? extends Activity> cls, int field, int save, String value) {
        mActivity.findViewById(row).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(cls, intent).setup().get();
        type(edit, field, value);
        edit.findViewById(save).performClick();
        // The result code and intent from the edit screen are passed back by hand, as the system
        // would on return.
        shadowOf(mActivity).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private void saveAndWait() throws Exception {
        mActivity.findViewById(R.id.tv_ca_preservation).performClick();
        TestServer.awaitFinish(mActivity);
    }

    @Test
    public void bindsCardWithPickersThenChangesIt() throws Exception {
        TestServer.reset();
        TestServer.login("13800000006");
        mActivity = Robolectric.buildActivity(CollectionAccount.class).setup().get();
        TestServer.idle(500);
        // Idling 500 ms lets the initial load finish; an account with no card shows an empty
        // account number.
        assertEquals("", text(mActivity, R.id.tv_bank_id));

        mActivity.findViewById(R.id.tv_ca_preservation).performClick();
        // Saving an empty form is refused first for the missing name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        closeEarly(R.id.rl_openingbank, "SelectBankCardDialogFragment");
        closeEarly(R.id.rl_ca_address, "SelectProvinceAndCityDialogFragment");

        Dialog bank = open(R.id.rl_openingbank, "SelectBankCardDialogFragment", R.id.wheelview_select_bank_card);
        bank.findViewById(R.id.tv_cancel).performClick();
        assertFalse(bank.isShowing());
        bank = open(R.id.rl_openingbank, "SelectBankCardDialogFragment", R.id.wheelview_select_bank_card);
        // Dragging the wheel moves the selection off the first entry; confirm writes the chosen
        // bank to the form.
        TestServer.drag(bank.findViewById(R.id.wheelview_select_bank_card));
        bank.findViewById(R.id.tv_confirm).performClick();
        assertEquals("中国建设银行", text(mActivity, R.id.tv_OpenAccount_Bank));

        final Dialog city = open(R.id.rl_ca_address, "SelectProvinceAndCityDialogFragment", R.id.wheelview_select_city);
        // Changing the province reloads the city wheel, so the wait checks the city wheel's fourth
        // child before the city drag, so the drag acts on the new list.
        TestServer.drag(city.findViewById(R.id.wheelview_select_province));
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) ((ViewGroup) city.findViewById(R.id.wheelview_select_city)).getChildAt(3)).getText().equals("广州市");
            }
        });
        TestServer.drag(city.findViewById(R.id.wheelview_select_city));
        city.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广东省,深圳市", text(mActivity, R.id.tv_city));

        edit(R.id.ll_payee, BankName.class, R.id.et_bank_name, R.id.tv_bankname_save, "吴六");
        edit(R.id.rl_bankaccountnumber, BankAccount.class, R.id.et_bank_account, R.id.tv_bankaccount_save, "6222000000000006");
        saveAndWait();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save also changes the stored user status to card-bound.
        assertEquals(LoginUtils.STATUS_BIND_CARD, LoginUtils.getUserStatus(mActivity));

        mActivity = Robolectric.buildActivity(CollectionAccount.class).setup().get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(mActivity, R.id.tv_bank_id).length() > 0;
            }
        });
        // The reopened page shows the saved payee name, account number, bank and place from the
        // server.
        assertEquals("吴六 6222000000000006 中国建设银行 深圳市  广东省", text(mActivity, R.id.tv_in_bank_name) + " " + text(mActivity, R.id.tv_bank_id)
                + " " + text(mActivity, R.id.tv_OpenAccount_Bank) + " " + text(mActivity, R.id.tv_city));
        // Only the account number changes; the other fields are kept from the loaded account.
        edit(R.id.rl_bankaccountnumber, BankAccount.class, R.id.et_bank_account, R.id.tv_bankaccount_save, "6222000000000066");
        saveAndWait();

        mActivity = Robolectric.buildActivity(CollectionAccount.class).setup().get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the new number shows that the change was saved; the bank stays the
                // same.
                return text(mActivity, R.id.tv_bank_id).equals("6222000000000066");
            }
        });
        assertEquals("中国建设银行", text(mActivity, R.id.tv_OpenAccount_Bank));
    }
}
