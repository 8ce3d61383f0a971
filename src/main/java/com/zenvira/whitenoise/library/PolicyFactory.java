/*
 * Builds a notification policy through one static method, passing its four int arguments unchanged
 * and in the same order to the NotificationManager.Policy constructor.
 */
package com.zenvira.whitenoise.library;

import android.app.NotificationManager;

public abstract class PolicyFactory {

    public static NotificationManager.Policy createPolicy(int priorityCategories, int priorityCallSenders, int priorityMessageSenders, int suppressedVisualEffects){
        return new NotificationManager.Policy(priorityCategories, priorityCallSenders, priorityMessageSenders, suppressedVisualEffects);
    }
}
