/*
 * Checks that PolicyFactory.createPolicy passes its four int arguments, in order, into the
 * priority categories, call senders, message senders and suppressed visual effects of the
 * NotificationManager.Policy it builds.
 */
package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyFactoryTest {

    @Test
    public void policyKeepsArgumentsInOrder() {
        NotificationManager.Policy policy = PolicyFactory.createPolicy(1, 2, 3, 4);
        assertEquals(1, policy.priorityCategories);
        assertEquals(2, policy.priorityCallSenders);
        assertEquals(3, policy.priorityMessageSenders);
        assertEquals(4, policy.suppressedVisualEffects);
    }
}
