/*
 * Builds a list of timer events from XML through SAX callbacks: startDocument creates the list,
 * startElement resets the per-event state when an event opens, characters gathers text, and
 * endElement stores each child's trimmed text in the matching field or, inside an extras block, in
 * the extras map. When an event element closes, the gathered fields become one Event of countdown
 * or clock type, which is appended to the list that getTimerEvents returns. All this state lives
 * in fields shared across the callbacks, so one handler instance can serve only one parse at a
 * time.
 */
package com.zenvira.whitenoise.library.events;

import plist.PresetMap;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TimerEventHandler extends DefaultHandler {

    public static final String LOG_TAG = "TimerEventHandler";

    public static final String TAG_EVENT = "event";
    public static final String TAG_EXTRAS = "extras";

    /**
     * Created in startDocument, so it is null until a parse starts and is replaced by each new
     * parse.
     */
    private ArrayList<Event> mEventsArray;
    /**
     * Text gathered since the last closing tag; it can include whitespace from between elements,
     * which endElement's trim removes.
     */
    private String mWorkingData = "";
    /**
     * Name of the element opened most recently; endElement clears it, so when a parent such as
     * event or extras closes after its children, this is null and no text is stored.
     */
    private String mCurrentTag;
    /**
     * True between an extras start tag and its end tag, which sends child values to mEventExtras
     * instead of the event fields.
     */
    private boolean mInExtras;

    private String mUUID;
    private String mName;
    private int mTag;

    private int mCountdown;

    private int mHour;
    private int mMinute;

    private int mPreAlert;
    private int mPostAlert;
    private String mDescriptionOverride;
    private int mRepeatSchedule;
    private boolean mAddToScheduler;

    /**
     * Replaced with a fresh map at each event start and at each extras start, so extras never
     * carry over from one event to the next.
     */
    private PresetMap mEventExtras;

    private boolean mSnoozeEvent;

    public void characters(char[] ch, int start, int length) {

        // A parser may deliver one text node in several chunks, so text is appended as it comes
        // until the element closes, which trims the whole text once.
        String characters = new String(ch, start, length);
        if(characters.length() <= 0) {
            return;
        }

        mWorkingData += characters;
    }

    public void endElement(String uri, String localName, String qName) {

        if(qName.equalsIgnoreCase(TAG_EXTRAS)) {
            mInExtras = false;
        }
        else if(qName.equalsIgnoreCase(TAG_EVENT)) {
            // A positive countdown selects a countdown event: countdown 300 builds a countdown
            // Event, while a countdown of 0 or none at all falls through to a clock event built
            // from hour and minute.
            if(mCountdown > 0) {
                Event countdownEvent = new Event(mCountdown, mName, mTag, mPreAlert, mPostAlert);
                countdownEvent.getEventExtras().putAll(mEventExtras);
                countdownEvent.setUid(mUUID);
                countdownEvent.setDescriptionOverride(mDescriptionOverride);
                countdownEvent.setRepeatSchedule(mRepeatSchedule);
                countdownEvent.setAddToScheduler(mAddToScheduler);
                countdownEvent.setSnoozeEvent(mSnoozeEvent);
                mEventsArray.add(countdownEvent);
            }
            else {
                Event clockEvent = new Event(mHour, mMinute, mName, mTag, mPreAlert, mPostAlert);
                clockEvent.setUid(mUUID);
                clockEvent.getEventExtras().putAll(mEventExtras);
                clockEvent.setDescriptionOverride(mDescriptionOverride);
                clockEvent.setRepeatSchedule(mRepeatSchedule);
                clockEvent.setAddToScheduler(mAddToScheduler);
                clockEvent.setSnoozeEvent(mSnoozeEvent);
                mEventsArray.add(clockEvent);
            }
        }

        // Reached for every closing tag; a null here means the element had child elements, and the
        // last child's closing tag cleared the value.
        if(mCurrentTag == null) {
            return;
        }
        // Text such as "\n    30" left by indentation before the value becomes "30".
        mWorkingData = mWorkingData.trim();

        // Tags that match no branch, here or below, are ignored; the numeric ones throw
        // NumberFormatException on text that is not an integer, and the exception ends the parse.
        if(mInExtras) {
            if(mCurrentTag.equalsIgnoreCase("eventFade")) {
                mEventExtras.put(mCurrentTag, Integer.parseInt(mWorkingData));
            }
            else if(mCurrentTag.equalsIgnoreCase("eventAction")) {
                mEventExtras.put(mCurrentTag, Integer.parseInt(mWorkingData));
            }
            else if(mCurrentTag.equalsIgnoreCase("eventSoundId")) {
                mEventExtras.put(mCurrentTag, mWorkingData);
            }
            else if(mCurrentTag.equalsIgnoreCase("eventMusicTitle")) {
                mEventExtras.put(mCurrentTag, mWorkingData);
            }
            else if(mCurrentTag.equalsIgnoreCase("eventAlarmIndex")) {
                mEventExtras.put(mCurrentTag, Integer.parseInt(mWorkingData));
            }
            else if(mCurrentTag.equalsIgnoreCase("eventAlarmType")) {
                mEventExtras.put(mCurrentTag, Integer.parseInt(mWorkingData));
            }
        }
        else {
            if (mCurrentTag.equalsIgnoreCase("uuid")) {
                mUUID = mWorkingData;
            } else if (mCurrentTag.equalsIgnoreCase("name")) {
                mName = mWorkingData;
            } else if (mCurrentTag.equalsIgnoreCase("countdown")) {
                mCountdown = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("hour")) {
                mHour = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("minute")) {
                mMinute = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("preAlert")) {
                mPreAlert = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("postAlert")) {
                mPostAlert = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("tag")) {
                mTag = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("descriptionOverride")) {
                mDescriptionOverride = mWorkingData;
            } else if (mCurrentTag.equalsIgnoreCase("repeatSchedule")) {
                mRepeatSchedule = Integer.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("addToScheduler")) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text
                // gives false.
                mAddToScheduler = Boolean.valueOf(mWorkingData);
            } else if (mCurrentTag.equalsIgnoreCase("snooze")) {
                mSnoozeEvent = Boolean.valueOf(mWorkingData);
            }
        }

        // Resetting here keeps the next element's value from starting with this one's text.
        mCurrentTag = null;
        mWorkingData = "";
    }

    public ArrayList<Event> getTimerEvents() {
        return mEventsArray;
    }

    public void startDocument() {
        mEventsArray = new ArrayList<Event>();
    }

    public void endDocument() {

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        // Every opening tag, event and extras included, becomes the current tag; names are matched
        // without regard to case.
        mCurrentTag = qName;

        if(qName.equalsIgnoreCase(TAG_EXTRAS)) {
            mInExtras = true;
            mEventExtras = new PresetMap();
        }
        else if(mCurrentTag.equalsIgnoreCase(TAG_EVENT)) {
            // Begin new event and reset data.
            mUUID = "";
            mName = "";
            mTag = 0;
            mCountdown = 0;
            mHour = 0;
            mMinute = 0;
            mPreAlert = 0;
            mPostAlert = 0;
            mDescriptionOverride = "";
            mAddToScheduler = false;
            mSnoozeEvent = false;
            mRepeatSchedule = 0;
            mEventExtras = new PresetMap();
        }
    }
}
