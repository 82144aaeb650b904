/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk): its chat screen, empty, since no agent can be reached.
 */
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UdeskChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
