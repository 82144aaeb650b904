/*
 * Checks that MQProcessFactory turns each ride message code into a process which posts an
 * EventMessage with the tag its screens handle. The test registers itself on the default EventBus,
 * records each tag in order, and after each process call compares the last one with the expected
 * tag. The error-hint code must give an ErrorProcess and code 1011 no process at all; tearDown
 * unregisters the test.
 */
package com.evmera.map.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.mq.process.AbstractMqProcess;
import com.evmera.map.mq.process.ErrorProcess;
import com.evmera.util.CtxHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MQProcessFactoryTest {

    private final List<Integer> tags = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        tags.add(message.getTag());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachRideMessageOfTheServerBecomesTheEventThatItsScreensHandle() {
        EventBus.getDefault().register(this);
        // start, pause, resume, end, change, mode switch, unlock failure, prepay, bike moved
        int[][] codeAndTag = {{1001, 1011}, {1002, 1012}, {1003, 1013}, {1004, 1014}, {1005, 1016}, {1006, 1015},
                {1008, 2005}, {1009, 2011}, {1010, 2012}};
        // For each pair: create the process, run it on a JSON body with the code and an order_id,
        // then expect the pair's tag last; the "code N" message names a failing pair.
        for (int[] pair : codeAndTag) {
            AbstractMqProcess process = new MQProcessFactory().create(pair[0]);
            process.process(CtxHelper.getApp(), pair[0], "{\"code\":" + pair[0] + ",\"data\":{\"order_id\":\"R1\"}}");
            assertEquals("code " + pair[0], Integer.valueOf(pair[1]), tags.get(tags.size() - 1));
        }
        assertTrue(new MQProcessFactory().create(MQType.MQ_TYPE_ERROR_HINT) instanceof ErrorProcess);
        // 1011 has no process, so create returns null.
        assertNull(new MQProcessFactory().create(1011));
    }
}
