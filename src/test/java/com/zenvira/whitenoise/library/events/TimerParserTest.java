/*
 * Parses a timers XML file into Event objects and checks their descriptions and fields. Countdown
 * events are described from their seconds; clock events keep hour, minute, repeat schedule and a
 * description override. Extras are stored separately from the main dictionary. The events are then
 * saved as a property list, reloaded, and each dictionary is compared as XML.
 */
package com.zenvira.whitenoise.library.events;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenvira.whitenoise.common.DictionaryObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import plist.PresetMap;

@RunWith(RobolectricTestRunner.class)
public class TimerParserTest {

    @Test
    public void xmlTimersBecomeCountdownAndClockEventsThatSurviveAPlistRoundTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first and the last event have no extras.
        String xml = "<timers><event><uuid>bell</uuid><name>Bell</name><countdown>60</countdown></event>"
                + "<event><uuid>nap</uuid><name>Nap</name><tag>1</tag><countdown>300</countdown><preAlert>60</preAlert>"
                + "<snooze>true</snooze><extras><eventAction>1</eventAction><eventFade>30</eventFade></extras></event>"
                + "<event><uuid>wake</uuid><name>Wake</name><hour>7</hour><minute>30</minute><repeatSchedule>62</repeatSchedule>"
                + "<addToScheduler>true</addToScheduler><descriptionOverride>Weekdays 7:30</descriptionOverride>"
                + "<extras><eventSoundId>rain</eventSoundId><eventAlarmIndex>2</eventAlarmIndex></extras></event>"
                + "<event><uuid>tea</uuid><countdown>120</countdown></event></timers>";
        // openFileOutput writes into the app's private files folder, where parseTimerList finds
        // the file by its bare name.
        try (FileOutputStream out = context.openFileOutput("timers.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        List<Event> events = TimerParser.parseTimerList(context, "timers.xml");
        assertEquals(4, events.size());
        // A countdown of 60 s is written as m:ss, so it shows "1:00"; 300 s gives "5:00".
        assertEquals("1:00", events.get(0).getShortDescription());
        Event nap = events.get(1);
        assertEquals("nap", nap.getUid());
        assertEquals("5:00", nap.getShortDescription());
        // The full description puts the event name before the short countdown text.
        assertEquals("Nap in 5:00", nap.getDescription());
        assertEquals(1, DictionaryObject.getIntForKey(nap.getEventExtras(), "eventAction", 0));
        assertEquals(30, DictionaryObject.getIntForKey(nap.getEventExtras(), "eventFade", 0));
        // "snooze" stays in the main dictionary, while eventAction and eventFade go into the
        // extras.
        assertEquals(true, DictionaryObject.getBoolForKey(nap.getDictionary(), "snooze", false));

        Event wake = events.get(2);
        PresetMap dictionary = wake.getDictionary();
        // The default -1 would show a missing key; the clock event instead stores a countdown of
        // 0.
        assertEquals(0, DictionaryObject.getIntForKey(dictionary, "countdown", -1));
        assertEquals(7, DictionaryObject.getIntForKey(dictionary, "hour", 0));
        assertEquals(30, DictionaryObject.getIntForKey(dictionary, "minute", 0));
        assertEquals(62, DictionaryObject.getIntForKey(dictionary, "repeatSchedule", 0));
        // descriptionOverride takes the place of the generated description.
        assertEquals("Weekdays 7:30", wake.getDescription());
        assertEquals("rain", DictionaryObject.getStringForKey(wake.getEventExtras(), "eventSoundId", ""));
        // An event without extras still answers lookups, and these give the default.
        assertEquals("", DictionaryObject.getStringForKey(events.get(3).getEventExtras(), "eventSoundId", ""));

        // Saved under the name "timers" and read back as "timers.plist", so saving adds the
        // extension.
        TimerParser.savePropertyList(context, "timers", events);
        List<Event> loaded = TimerParser.loadPropertyList(context, "timers.plist");
        assertEquals(4, loaded.size());
        for (int i = 0; i < 4; i++) {
            // Comparing each dictionary's XML in turn checks both the content and the order of the
            // events.
            assertEquals(events.get(i).getDictionary().toXml(), loaded.get(i).getDictionary().toXml());
        }
        // The description is derived again from the reloaded countdown.
        assertEquals("5:00", loaded.get(1).getShortDescription());
    }
}
