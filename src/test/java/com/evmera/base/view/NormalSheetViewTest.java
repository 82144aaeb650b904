/*
 * Shows a NormalSheetView inside a BottomSheetLayout that fills a Robolectric activity and checks
 * its two callbacks: tapping the text of a row reports that text with the row's adapter position,
 * and the cancel button detaches the sheet from the layout and tells the listener.
 */
package com.evmera.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.evmera.base.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NormalSheetViewTest {

    @Test
    public void rowTapTellsItsTextAndPositionAndCancelClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSheetLayout sheetLayout = new BottomSheetLayout(activity);
        activity.setContentView(sheetLayout);
        NormalSheetView sheet = new NormalSheetView(activity, sheetLayout, activity);
        List<String> picked = new ArrayList<>();
        int[] cancels = {0};
        sheet.setmListener(new NormalSheetView.IOnSheetItemClickListener() {
            @Override
            public void onSheetItemClick(String item, int position) {
                picked.add(item + "@" + position);
            }

            @Override
            public void onCancelClick() {
                cancels[0]++;
            }
        });
        sheet.setData(new String[]{"Camera", "Album"});

        sheet.showWithSheetView();
        // Draining the main looper finishes showing the sheet and laying out its list; before that
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sheetLayout, sheet.getParent());
        sheet.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_text).performClick();
        // Position 1 is the second entry, so the test's own text@position record reads Album@1.
        assertEquals(List.of("Album@1"), picked);

        sheet.findViewById(R.id.btn_cancel).performClick();
        // A null parent shows cancel removed the sheet from the layout rather than hiding it.
        assertNull(sheet.getParent());
        assertEquals(1, cancels[0]);
    }
}
