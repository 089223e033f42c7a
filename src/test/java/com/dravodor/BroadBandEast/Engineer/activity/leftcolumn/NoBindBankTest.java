/*
 * Checks the routes to payout-account management for an account without a bank card. Once the home
 * screen's bottom button carries the account-management label, it opens CollectionAccount. The
 * side-menu row opens NoBindBank instead, whose bind button in turn leads to CollectionAccount.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoBindBankTest {

    @Test
    public void noCardCardAndSideMenuOpenPayoutCard() throws Exception {
        TestServer.reset();
        final Activity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000006")).setup().get();
        // The bottom button may be missing or carry another label at first, so the test waits
        // until it exists with that label before clicking.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView button = (TextView) home.findViewById(R.id.tv_button);
                return button != null && button.getText().toString().equals("账户管理");
            }
        });
        home.findViewById(R.id.tv_button).performClick();
        assertEquals(CollectionAccount.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // For this account the side-menu row leads to NoBindBank rather than straight to
        // CollectionAccount.
        home.findViewById(R.id.rl_accountmanagement).performClick();
        Intent noCard = shadowOf(home).getNextStartedActivity();
        assertEquals(NoBindBank.class.getName(), noCard.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NoBindBank.class, noCard).setup().get();
        screen.findViewById(R.id.bt_bing_bank).performClick();
        assertEquals(CollectionAccount.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
