/*
 * Launch activity: runs the startup hook before the base activity's onCreate, then shows the
 * screen ScreenFactory builds; it ignores scheduler event changes and hands scheduler updates to
 * the base class.
 */
package com.zenvira.whitenoise.generator;

import android.os.Bundle;

import com.zenvira.whitenoise.library.events.Event;

import startup.StartupHook;

public class MainActivity extends GeneratorCoreActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartupHook.prepare(this);
        super.onCreate(savedInstanceState);

        showScreen(ScreenFactory.create(true, true));
    }

    @Override
    public void eventSchedulerDidChangeEvent(Event event) {

    }

    @Override
    public void eventSchedulerUpdated(Event event, int type) {
        super.eventSchedulerUpdated(event, type);
    }
}
