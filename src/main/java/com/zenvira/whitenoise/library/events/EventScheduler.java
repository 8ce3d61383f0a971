/*
 * Keeps a list of scheduled events and drives them with one self-reposting tick runnable on a
 * main-looper Handler. addEvent stamps each event's fire time and starts the tick when the list
 * goes from empty to one entry. Each tick fires due events and reports the others to listeners,
 * and the tick stops reposting once the list is empty. Firing either reschedules a repeating clock
 * event or drops the event, and may then stop the engine's sound, either at once or through a
 * separate fade runnable that lowers the engine's fade factor step by step. The list and fade
 * fields have no locking.
 */
package com.zenvira.whitenoise.library.events;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvira.library.Log;
import com.zenvira.whitenoise.common.DictionaryObject;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts scheduled events down on the main looper, once a second, and fires them: runs the
 * event's eventAction and tells the listeners. Call it on the main thread.
 */
public class EventScheduler {

    public interface EventSchedulerListener {
        void eventSchedulerDidChangeEvent(Event event);

        void eventSchedulerUpdated(Event event, int action);
    }

    /** Actions passed to eventSchedulerUpdated. */
    public static final int ACTION_TICK = 0;
    public static final int ACTION_ADDED = 1;
    public static final int ACTION_REMOVED = 2;
    public static final int ACTION_FIRED = 4;

    /** The eventAction extra that stops the sound. */
    public static final int EVENT_ACTION_STOP_SOUND = 1;

    /**
     * A 10-second fade takes about 200 steps.
     */
    private static final long FADE_STEP_MS = 50;

    private final WhiteNoiseEngine engine;
    /**
     * Bound to the main looper whatever thread builds the scheduler, so ticks and fade steps
     * always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Event> events = new ArrayList<Event>();
    /**
     * Copy-on-write, so a listener can add or remove listeners while notifyListeners is iterating.
     */
    private final List<EventSchedulerListener> listeners = new CopyOnWriteArrayList<EventSchedulerListener>();
    /**
     * Kept as fields so removeCallbacks finds the same Runnable instances that were posted; a
     * fresh method reference would not match.
     */
    private final Runnable tick = this::tick;
    private final Runnable fadeStep = this::fadeStep;

    /**
     * State of the single fade in progress. A new stopSound overwrites it.
     */
    private long fadeStart;
    private long fadeMillis;
    private float fadeFrom;

    public EventScheduler(WhiteNoiseEngine engine) {
        this.engine = engine;
    }

    public void addEventSchedulerListener(EventSchedulerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventSchedulerListener(EventSchedulerListener listener) {
        listeners.remove(listener);
    }

    public void addEvent(Event event) {
        // The fire time is fixed here. The same event added twice sits in the list twice.
        event.fireTime = event.nextFireTime(SystemClock.elapsedRealtime());
        events.add(event);
        // Only the first event starts the tick. Events added later join the running tick, whose
        // delay is worked out from the list's first event.
        if (events.size() == 1) {
            handler.postDelayed(tick, 1000);
        }
        notifyListeners(event, ACTION_ADDED);
    }

    public void removeAllEvents() {
        // Works on a copy and clears the list first, so listeners notified below see an empty
        // scheduler.
        List<Event> removed = new ArrayList<Event>(events);
        events.clear();
        // A pending tick is cancelled; a fade already in progress keeps running.
        handler.removeCallbacks(tick);
        for (Event event : removed) {
            event.fireTime = 0;
            notifyListeners(event, ACTION_REMOVED);
        }
    }

    /**
     * The scheduled countdown events, in the order they were added.
     */
    public List<Event> getTimerEvents() {
        // Clock events, repeating or not, are left out.
        List<Event> timers = new ArrayList<Event>();
        for (Event event : events) {
            if (event.isCountdown()) {
                timers.add(event);
            }
        }
        return timers;
    }

    private void notifyListeners(Event event, int action) {
        for (EventSchedulerListener listener : listeners) {
            // Ticks skip the change callback, so eventSchedulerDidChangeEvent only hears adds,
            // removals and firings, while eventSchedulerUpdated hears all of them.
            if (action != ACTION_TICK) {
                listener.eventSchedulerDidChangeEvent(event);
            }
            listener.eventSchedulerUpdated(event, action);
        }
    }

    private void tick() {
        long now = SystemClock.elapsedRealtime();
        // Iterates over a snapshot because fire removes events from the list.
        for (Event event : new ArrayList<Event>(events)) {
            long remaining = event.fireTime - now;
            if (remaining <= 0) {
                fire(event, now);
            } else {
                notifyListeners(event, ACTION_TICK);
            }
        }
        if (!events.isEmpty()) {
            // The next tick lands where the first event's remaining seconds change, so the
            // countdown does not drift with late ticks and the event fires on time.
            long remaining = events.get(0).fireTime - SystemClock.elapsedRealtime();
            // The delay is always 1 to 1000 ms. With 2,300 ms left it waits 300 ms; with exactly
            // 2,000 ms left it waits 1000 ms. A due first event gets 1000 ms. Only the first event
            // is aligned, so later events can fire up to about a second after their time.
            handler.postDelayed(tick, remaining > 0 ? (remaining - 1) % 1000 + 1 : 1000);
        }
    }

    private void fire(Event event, long now) {
        Log.d("EventScheduler", "Event fired: " + event.getUid());
        // A repeating event stays in the list with its next time counted from now. Any other event
        // is removed and its fireTime cleared, which getShortDescription treats as unscheduled.
        if (event.isRepeating()) {
            event.fireTime = event.nextFireTime(now);
        } else {
            events.remove(event);
            event.fireTime = 0;
        }
        // Extras without eventAction fall back to 0, and firing then only notifies listeners.
        if (DictionaryObject.getIntForKey(event.getEventExtras(), "eventAction", 0) == EVENT_ACTION_STOP_SOUND) {
            stopSound(DictionaryObject.getIntForKey(event.getEventExtras(), "eventFade", 0));
        }
        notifyListeners(event, ACTION_FIRED);
    }

    /**
     * Fades the engine's fade factor down to 0 over fadeSeconds, then stops the sound and restores
     * the factor to 1.0.
     */
    private void stopSound(int fadeSeconds) {
        // Cancels any earlier fade so two fades never interleave.
        handler.removeCallbacks(fadeStep);
        // A zero or negative fade, or an engine that is not playing, stops at once and leaves the
        // fade factor untouched.
        if (fadeSeconds <= 0 || !engine.isPlaying()) {
            engine.stopSound();
            return;
        }
        fadeStart = SystemClock.elapsedRealtime();
        fadeMillis = fadeSeconds * 1000L;
        fadeFrom = engine.getMaxFadeFactor();
        fadeStep();
    }

    private void fadeStep() {
        // Falls linearly with elapsed time: fadeFrom 1.0 and fadeMillis 10,000 give 0.75 after
        // 2,500 ms, and the factor reaches 0 at fadeMillis.
        float factor = fadeFrom * (1f - (SystemClock.elapsedRealtime() - fadeStart) / (float) fadeMillis);
        // Stops reposting once the factor reaches zero or playback has ended elsewhere.
        if (factor > 0f && engine.isPlaying()) {
            engine.setFadeFactor(factor);
            handler.postDelayed(fadeStep, FADE_STEP_MS);
        } else {
            engine.stopSound();
            // Reset after stopping, so the factor is not left at the faded level.
            engine.setFadeFactor(1.0f);
        }
    }
}
