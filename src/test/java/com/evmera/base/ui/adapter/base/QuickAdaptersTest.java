/*
 * Checks the two quick-adapter bases through two of the app's adapters. The list adapter is
 * checked for binding each string to its row, reusing a recycled row and clearing and refilling
 * its data. The recycler adapter is checked for binding a coupon's name and discount and for
 * following changeData and remove. A plain Activity, built once per test, provides the context
 * that the rows are inflated with.
 */
package com.evmera.base.ui.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.Coupon;
import com.evmera.account.ui.adapter.RegisterSuccessCouponAdapterAbstract;
import com.evmera.account.ui.adapter.RideCardContentAdapter;
import com.evmera.util.CtxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickAdaptersTest {

    /**
     * Rebuilt in setUp for each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        CtxHelper.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listAdapterBindsEachItemToItsRowAndReusesRecycledRows() {
        RideCardContentAdapter adapter = new RideCardContentAdapter(activity, Arrays.asList("first", "second"));
        ListView parent = new ListView(activity);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("first", ((TextView) row.findViewById(R.id.tv_card_info)).getText().toString());
        // Passing the row back makes the adapter rebind that same view instead of inflating
        // another.
        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("second", ((TextView) recycled.findViewById(R.id.tv_card_info)).getText().toString());
        // Asking for the helper of an existing row gives one whose position is the last argument,
        // 1.
        assertEquals(1, BaseAdapterHelper.get(recycled, parent, 0, 1).getPosition());

        adapter.clear();
        adapter.addAll(Collections.singletonList("third"));
        // A null list is ignored: the count stays at 1.
        adapter.addAll(null);
        assertEquals(1, adapter.getCount());
        assertEquals("third", adapter.getItem(0));
    }

    @Test
    public void recyclerAdapterBindsItemsAndFollowsChangedAndRemovedData() {
        Coupon.CouponsBean coupon = coupon("Ride coupon", 5f);
        RegisterSuccessCouponAdapterAbstract adapter =
                new RegisterSuccessCouponAdapterAbstract(activity, new ArrayList<>(Collections.singletonList(coupon)));
        FrameLayout parent = new FrameLayout(activity);

        // View type 0 is passed because this adapter is given no other type.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Ride coupon", ((TextView) holder.getView(R.id.tv_coupon_content)).getText().toString());
        // 5f is shown as "5", with no decimal part.
        assertEquals("5", ((TextView) holder.getView(R.id.tv_amount)).getText().toString());

        Coupon.CouponsBean other = coupon("Other", 2f);
        // changeData replaces the list rather than appending to it, which gives 2 items.
        adapter.changeData(Arrays.asList(other, coupon));
        assertEquals(2, adapter.getItemCount());
        // Removal is by the item object itself, which leaves only the original coupon at position
        // 0.
        adapter.remove(other);
        assertEquals(1, adapter.getItemCount());
        assertSame(coupon, adapter.getItem(0));
    }

    /**
     * Sets only the name and the discount, which are the two fields the checks read.
     */
    private static Coupon.CouponsBean coupon(String name, float discount) {
        Coupon.CouponsBean coupon = new Coupon.CouponsBean();
        coupon.setName(name);
        coupon.setDiscount(discount);
        return coupon;
    }
}
