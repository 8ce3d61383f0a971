/*
 * Describes a timer that fires either a set number of seconds after scheduling or at a wall-clock
 * hour and minute, optionally on chosen weekdays. Events round-trip through a PresetMap via
 * getDictionary and the dictionary constructor, so a stored preset keeps its uid, schedule and
 * extras. EventScheduler stamps fireTime when it schedules an event and clears it on removal, and
 * nextFireTime computes that time. The description methods turn the time left into text, using one
 * format shared by all events.
 */
package com.zenvira.whitenoise.library.events;

import android.os.SystemClock;

import com.zenvira.whitenoise.common.DictionaryObject;

import plist.PresetMap;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * A countdown event (fires countdown seconds after it is scheduled) or a clock event (fires at
 * hour:minute). The extras say what firing does, e.g. eventAction 1 = stop the sound, fading over
 * eventFade seconds. A clock event with a repeat schedule (bit 0 = Sunday .. bit 6 = Saturday)
 * fires on those weekdays and stays scheduled.
 */
public class Event {
    /**
     * Shared by every event: the first argument is the event name, the second the short time-left
     * text. setLocalizationFormat replaces it for the whole process.
     */
    private static String localizationFormat = "%1$s in %2$s";

    /**
     * Each new instance gets a random uid; the dictionary constructor replaces it with the stored
     * "uuid" when there is one.
     */
    private String uid = UUID.randomUUID().toString();
    private final String name;
    private final int tag;
    private final int countdown;
    private final int hour;
    private final int minute;
    private final int preAlert;
    private final int postAlert;
    private String descriptionOverride = "";
    private int repeatSchedule;
    private boolean addToScheduler;
    private boolean snoozeEvent;
    private PresetMap eventExtras = new PresetMap();

    /** SystemClock.elapsedRealtime() when it fires while scheduled, else 0. */
    long fireTime;

    public Event(int countdownSeconds, String name, int tag, int preAlert, int postAlert) {
        this(countdownSeconds, 0, 0, name, tag, preAlert, postAlert);
    }

    public Event(int hour, int minute, String name, int tag, int preAlert, int postAlert) {
        this(0, hour, minute, name, tag, preAlert, postAlert);
    }

    private Event(int countdown, int hour, int minute, String name, int tag, int preAlert, int postAlert) {
        this.countdown = countdown;
        this.hour = hour;
        this.minute = minute;
        this.name = name;
        this.tag = tag;
        this.preAlert = preAlert;
        this.postAlert = postAlert;
    }

    /**
     * Reads the dictionary written by getDictionary; a positive countdown makes a countdown event.
     */
    public Event(PresetMap map) {
        // Missing keys take the fallbacks given here. A dictionary with neither countdown nor hour
        // therefore becomes a clock event at 00:00.
        this(DictionaryObject.getIntForKey(map, "countdown", 0), DictionaryObject.getIntForKey(map, "hour", 0),
                DictionaryObject.getIntForKey(map, "minute", 0), DictionaryObject.getStringForKey(map, "name", ""),
                DictionaryObject.getIntForKey(map, "tag", 0), DictionaryObject.getIntForKey(map, "preAlert", 0),
                DictionaryObject.getIntForKey(map, "postAlert", 0));
        uid = DictionaryObject.getStringForKey(map, "uuid", uid);
        descriptionOverride = DictionaryObject.getStringForKey(map, "descriptionOverride", "");
        repeatSchedule = DictionaryObject.getIntForKey(map, "repeatSchedule", 0);
        addToScheduler = DictionaryObject.getBoolForKey(map, "addToScheduler", false);
        snoozeEvent = DictionaryObject.getBoolForKey(map, "snooze", false);
        // Entries are copied into this event's own extras map. A missing or non-dict value leaves
        // the extras empty.
        Object extras = map.get("extras");
        if (extras instanceof PresetMap) {
            eventExtras.putAll((PresetMap) extras);
        }
    }

    public static void setLocalizationFormat(String format) {
        localizationFormat = format;
    }

    public PresetMap getDictionary() {
        PresetMap map = new PresetMap();
        // putString skips null values, so a null uid, name or override is left out of the
        // dictionary instead of being stored.
        putString(map, "uuid", uid);
        putString(map, "name", name);
        map.put("tag", tag);
        map.put("countdown", countdown);
        map.put("hour", hour);
        map.put("minute", minute);
        map.put("preAlert", preAlert);
        map.put("postAlert", postAlert);
        putString(map, "descriptionOverride", descriptionOverride);
        map.put("repeatSchedule", repeatSchedule);
        map.put("addToScheduler", addToScheduler);
        map.put("snooze", snoozeEvent);
        // The live extras map goes in, not a copy, so edits to the returned dictionary's extras
        // also change this event.
        map.put("extras", eventExtras);
        return map;
    }

    private static void putString(PresetMap map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PresetMap getEventExtras() {
        return eventExtras;
    }

    public void setEventExtras(PresetMap extras) {
        eventExtras = extras;
    }

    public void setDescriptionOverride(String description) {
        descriptionOverride = description;
    }

    public void setRepeatSchedule(int repeatSchedule) {
        this.repeatSchedule = repeatSchedule;
    }

    public void setAddToScheduler(boolean addToScheduler) {
        this.addToScheduler = addToScheduler;
    }

    public void setSnoozeEvent(boolean snoozeEvent) {
        this.snoozeEvent = snoozeEvent;
    }

    boolean isCountdown() {
        // Any positive countdown makes this a countdown event, and nextFireTime then ignores hour
        // and minute.
        return countdown > 0;
    }

    boolean isRepeating() {
        // Only clock events with at least one weekday bit repeat; a countdown never repeats, even
        // if a schedule was set.
        return countdown <= 0 && repeatSchedule != 0;
    }

    /**
     * The elapsed-realtime at which the event fires when scheduled at now.
     */
    long nextFireTime(long now) {
        if (isCountdown()) {
            // For example, countdown 1800 gives now + 1,800,000 ms. The long multiplier keeps
            // large countdowns from overflowing int.
            return now + countdown * 1000L;
        }
        // Clock events are worked out in wall time: today at hour:minute, second zero, then moved
        // forward one day at a time.
        Calendar c = Calendar.getInstance();
        long wallNow = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Advances while the candidate is not strictly in the future or, with a schedule, falls on
        // a weekday whose bit is clear. DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday tests bit
        // 0. For example, at 23:00 Wednesday for 07:00 with only bit 5 set: Wednesday is past,
        // Thursday's bit is clear, so it stops on Friday. There are at most 8 steps.
        for (int i = 0; i < 8 && (c.getTimeInMillis() <= wallNow || (repeatSchedule != 0
                && (repeatSchedule & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) == 0)); i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Adds the wall-clock distance to the elapsed-realtime now. The distance is fixed at this
        // moment, and later wall-clock changes do not move the result.
        return now + c.getTimeInMillis() - wallNow;
    }

    /**
     * The time left until the event fires, e.g. "29:59" or "1:00:00".
     */
    public String getShortDescription() {
        long now = SystemClock.elapsedRealtime();
        // While the event is scheduled the stored fire time is used. Otherwise the time shown is
        // what it would be if scheduled now, so an unscheduled countdown shows its full length.
        long fire = fireTime != 0 ? fireTime : nextFireTime(now);
        // Rounds partial seconds up and clamps at zero. For example, 1,799,001 ms left gives 1800
        // seconds, shown as "30:00", and an overdue event shows "0:00".
        long seconds = Math.max(0, (fire - now + 999) / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            // 3600 seconds gives "1:00:00". Below an hour the minutes are not padded, so 59
            // seconds gives "0:59".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The description override when set, else the localization format with the name and the time
     * left, e.g. "Sound stops in 29:59".
     */
    public String getDescription() {
        if (descriptionOverride != null && descriptionOverride.length() > 0) {
            return descriptionOverride;
        }
        // The static format is read on each call, so every event renders in the new wording after
        // setLocalizationFormat.
        return String.format(localizationFormat, name, getShortDescription());
    }
}
