/*
 * Checks how JourneyCostActivity shows and collects an ended ride's cost. Each test has
 * RiderFixture create a rider with a given wallet balance and record a ride in MapState. open()
 * then starts the screen the way the app does, through actionStart, and hosts it through
 * Host.open. The tests wait on DevEnvironment for the server's replies and check the texts, the
 * wallet and the order's pay_status. They also drive PaySelectionFragment, the dialog tagged
 * TAG_PAY_SELECTION that is offered when the wallet cannot pay.
 */
package com.evmera.map.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.text;
import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmera.account.bean.OrderInfo;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.evmera.map.ui.fragment.PaySelectionFragment;
import com.evmera.selfbattery.Host;
import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class JourneyCostActivityTest {

    private static JourneyCostActivity open(MapState.Order order) {
        Gson gson = new Gson();
        // Round-trips the server's order info through Gson JSON, so the screen receives an
        // OrderInfo parsed the same way the app parses it.
        OrderInfo info = gson.fromJson(gson.toJson(order.info()), OrderInfo.class);
        // A bare Activity stands in as the caller; actionStart only starts an intent, which is
        // then taken from this activity's started-activity queue.
        Activity ride = Robolectric.buildActivity(Activity.class).setup().get();
        JourneyCostActivity.actionStart(ride, true, info, order.bike.no, 30.25, 120.15);
        return Host.open(JourneyCostActivity.class, shadowOf(ride).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void anEndedRideIsPaidFromTheWalletWhenItCovers() throws Exception {
        RiderFixture rider = new RiderFixture(10);
        // A 40-minute ride between two points 0.01° of latitude apart, about 1.11 km, which the
        // list below shows as 1.1公里.
        MapState.Order order = rider.ride(40, 0, new double[]{30.25, 120.15}, new double[]{30.26, 120.15});
        JourneyCostActivity cost = open(order);

        // With a balance of 10, the wallet covers the 4.50 cost, leaving 10 - 4.5 = 5.5 as
        // asserted below.
        assertEquals("4.50元", text(cost, R.id.tv_cost_title));
        List<String> rows = texts(cost.findViewById(R.id.lv_journeying_info), R.id.tv_journeying_msg);
        assertEquals(List.of("40分钟", "4.50元", "1.1公里"), rows);
        // Payment happens asynchronously, so the deduction line changes only after the server's
        // answer has arrived.
        DevEnvironment.await(() -> "已支付".contentEquals(text(cost, R.id.tv_deduck_info)));
        assertEquals(5.5f, rider.user.walletAmount, 0f);
        // pay_status 1 is the server-side mark that the order is paid.
        assertEquals(1, order.info().get("pay_status"));
        // With nothing left to pay, the pay-again button stays hidden.
        assertEquals(View.GONE, cost.findViewById(R.id.btn_go_to_pay_in_feedback).getVisibility());
    }

    @Test
    public void withoutEnoughBalanceThePaymentAppsAreOfferedAndEndUnpaid() throws Exception {
        // A balance of 1 cannot cover 4.50, so the screen offers the payment dialog instead of
        // deducting from the wallet.
        RiderFixture rider = new RiderFixture(1);
        MapState.Order order = rider.ride(40, 0, new double[]{30.25, 120.15}, new double[]{30.26, 120.15});
        JourneyCostActivity cost = open(order);
        DevEnvironment.await(() -> cost.getSupportFragmentManager().findFragmentByTag("TAG_PAY_SELECTION") != null);
        assertEquals("未支付", text(cost, R.id.tv_deduck_info));

        // Idles the main looper so the dialog's view exists before requireView reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.50", amountShown(cost));
        View selection = selection(cost).requireView();
        ((RadioButton) selection.findViewById(R.id.rbtn_recharge_weichat)).setChecked(true);
        // Under Robolectric no WeChat app is installed, so confirming with the WeChat option
        // checked ends in the not-installed toast.
        selection.findViewById(R.id.btn_confirm_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cost.getString(com.evmera.account.R.string.pay_not_install_wx), ShadowToast.getTextOfLatestToast());

        // The pay button shows the selection dialog again, and confirming in it this time ends in
        // the failure toast.
        cost.findViewById(R.id.btn_go_to_pay_in_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        selection(cost).requireView().findViewById(R.id.btn_confirm_buy).performClick();
        String failure = cost.getString(com.evmera.account.R.string.status_pay_failure);
        DevEnvironment.await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment, the order is still unpaid (0) and the wallet still holds its
        // balance of 1.
        assertEquals(0, order.info().get("pay_status"));
        assertEquals(1f, rider.user.walletAmount, 0f);
        assertEquals("未支付", text(cost, R.id.tv_deduck_info));
    }

    @Test
    public void theAmountToPayShowsWholeYuanWithoutDecimals() throws Exception {
        RiderFixture rider = new RiderFixture(100);
        JourneyCostActivity cost = open(rider.ride(1, 0, new double[]{30.25, 120.15}));
        // Shows the dialog for three amounts. A whole amount drops its decimals (12.0 becomes 12),
        // and the others keep two places (12.5 becomes 12.50, 0.3 becomes 0.30).
        for (double amount : new double[]{12.0, 12.5, 0.3}) {
            PaySelectionFragment.newInstance(amount).show(cost.getSupportFragmentManager(), "TAG_PAY_SELECTION");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(amount == 12.0 ? "12" : amount == 12.5 ? "12.50" : "0.30", amountShown(cost));
            // Dismisses the dialog before the next round, so the tag lookup finds only the new
            // one.
            selection(cost).dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PaySelectionFragment selection(JourneyCostActivity cost) {
        // Returns null when no dialog with this tag is showing, and callers then fail on their
        // next dereference.
        return (PaySelectionFragment) cost.getSupportFragmentManager().findFragmentByTag("TAG_PAY_SELECTION");
    }

    private static String amountShown(JourneyCostActivity cost) {
        // requireView throws if the dialog's view is not created yet, which is why the tests idle
        // the looper before calling this.
        return ((TextView) selection(cost).requireView().findViewById(R.id.tv_journey_amount)).getText().toString();
    }
}
