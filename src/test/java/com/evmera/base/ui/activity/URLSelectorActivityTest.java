/*
 * Checks the environment picker. With MAIN stored, the list shows four entries and a check mark on
 * MAIN. Picking the first entry stores DEV, points API.SERVER_URL at the dev host and finishes the
 * activity. The static API URLs are saved when the test object is created and restored afterwards,
 * because picking an environment overwrites them for every later test.
 */
package com.evmera.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.evmera.base.R;
import com.evmera.base.constant.API;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class URLSelectorActivityTest {

    /**
     * Captured when the test object is created, so tearDown can undo what the picker writes into
     * these static fields.
     */
    private final String serverUrl = API.SERVER_URL;
    private final String scannerUrl = API.SCANNER_URL;
    private final String h5Url = API.H5_PREFIX_URL;

    @Before
    public void setUp() {
        CtxHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        API.SERVER_URL = serverUrl;
        API.SCANNER_URL = scannerUrl;
        API.H5_PREFIX_URL = h5Url;
    }

    @Test
    public void choosingAnEnvironmentStoresItAndPointsTheClientAtIt() {
        // Preselects MAIN so the check mark has a known row.
        SPHelper.saveInt("sp_url_type", UrlSelectorManager.URL_TYPE_MAIN);
        URLSelectorActivity activity = Robolectric.buildActivity(URLSelectorActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_type);
        assertEquals(4, list.getAdapter().getCount());
        // MAIN sits at position 2 of the four rows.
        TextView mainRight = list.getAdapter().getView(2, null, list).findViewById(R.id.url_item_right);
        assertEquals("✓", mainRight.getText().toString());

        // Position 0 is the DEV entry, as the stored type checked below shows.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(UrlSelectorManager.URL_TYPE_DEV, SPHelper.getInt("sp_url_type", -1));
        assertEquals("http://mobileapi.cycledev.example", API.SERVER_URL);
        // The picker closes itself once a choice is made.
        assertTrue(activity.isFinishing());
    }
}
