package com.zenvira.whitenoise.library.events;

import android.content.Context;

import androidx.core.util.AtomicFile;

import com.zenvira.library.Log;
import com.zenvira.library.utils.Utils;

import plist.PresetList;
import plist.PresetMap;
import plist.PropertyListIO;
import plist.PropertyNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parser for timer property lists.
 */
public class TimerParser {

    public static final String LOG_TAG = "TimerParser";
    /**
     * One lock guards every read and write of timer files in this process, so a load cannot read a
     * file while a save is writing it.
     */
    private static final Object TIMER_LOCK = new Object();

    /**
     * Parses an XML file containing a list of timers.
     *
     * @param context  context to use to open files.
     * @param filename name of the timer XML file to parse.
     * @return returns an {@link ArrayList} containing {@link Event} objects.
     * @deprecated Use {@link #loadPropertyList(Context, String)} instead.
     */
    @Deprecated
    public static ArrayList<Event> parseTimerList(Context context, String filename) {

        // All failures are logged and return this list, empty or partly filled. The caller never
        // gets null.
        ArrayList<Event> eventsArray = new ArrayList<Event>();
        if (context == null || filename == null || filename.length() == 0) {
            Log.e(LOG_TAG, "Failed to load property list for timers. Invalid params.");
            return eventsArray;
        }

        try {

            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // With namespace processing off, qName carries the raw tag name that TimerEventHandler
            // compares against.
            saxParserFactory.setFeature("http://xml.org/sax/features/namespaces", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

            SAXParser saxParser = saxParserFactory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();

            TimerEventHandler eventHandler = new TimerEventHandler();
            xmlReader.setContentHandler(eventHandler);

            synchronized (TIMER_LOCK) {
                FileInputStream inStream = context.openFileInput(filename);
                try {
                    xmlReader.parse(new InputSource(inStream));
                } finally {
                    Utils.tryCloseHandle(inStream);
                }
            }

            ArrayList<Event> localEvents = eventHandler.getTimerEvents();
            // Added only after the parse returns, so any exception during parsing leaves the
            // result empty.
            if (localEvents != null) {
                eventsArray.addAll(localEvents);
            }

            String fullPath = context.getFilesDir().getAbsolutePath() + File.separatorChar + filename;
            Log.d(LOG_TAG, "Parsed " + eventsArray.size() + " timer events from " + fullPath);
        }
        catch (Exception saxEx) {
            Log.e(LOG_TAG, "Exception while parsing timer list: " + saxEx.getMessage());
        }
        return eventsArray;
    }

    /**
     * Parses a property list containing an array of events.
     *
     * @param context  context to use to open the file.
     * @param filename name of the timer property list file.
     * @return returns the {@link Event} list parsed from the plist.
     */
    public static ArrayList<Event> loadPropertyList(Context context, String filename) {
        ArrayList<Event> list = new ArrayList<Event>();

        if (context == null || filename == null || filename.length() == 0) {
            Log.e(LOG_TAG, "Failed to load property list for timers. Invalid params.");
            return list;
        }

        // The suffix is added when missing, so "timers" and "timers.plist" name the same file.
        if (!filename.endsWith(".plist")) {
            filename = filename + ".plist";
        }

        try {

            Log.d(LOG_TAG, "Parsing plist file: " + filename);

            PropertyNode rootNode;
            synchronized (TIMER_LOCK) {
                FileInputStream stream = context.openFileInput(filename);
                try {
                    rootNode = PropertyListIO.read(stream);
                } finally {
                    Utils.tryCloseHandle(stream);
                }
            }

            // The root must be an array. Any other root yields an empty list, and array entries
            // that are not dictionaries are skipped.
            if (rootNode instanceof PresetList) {
                PresetList presets = (PresetList) rootNode;
                for (int pos = 0; pos < presets.size(); pos++) {
                    PropertyNode node = presets.get(pos);
                    if (node instanceof PresetMap) {
                        PresetMap map = (PresetMap) node;
                        Event e = new Event(map);
                        list.add(e);
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.e(LOG_TAG, "Exception parsing timers: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Saves a property list with an array of event timers.
     *
     * @param context  the context to use when accessing files.
     * @param filename the filename of the plist file (.plist extension added automatically).
     * @param events   the list of events to save to the file.
     */
    public static void savePropertyList(Context context, String filename, List<Event> events) {

        if (context == null || filename == null || filename.length() == 0 || events == null) {
            Log.e(LOG_TAG, "Invalid params. Unable to save property list for timers.");
            return;
        }

        if (!filename.endsWith(".plist")) {
            filename = filename + ".plist";
        }

        // AtomicFile writes to a separate file. finishWrite replaces the target, and failWrite
        // discards the new data and keeps the previous file.
        File fullPath = context.getFileStreamPath(filename);
        AtomicFile atomicFile = new AtomicFile(fullPath);
        FileOutputStream stream = null;
        // The list is sized up front and filled by index, keeping the order of events.
        PresetList presets = new PresetList(events.size());
        for (int i = 0; i < events.size(); i++) {
            Event ev = events.get(i);
            PresetMap map = ev.getDictionary();
            presets.set(i, map);
        }

        synchronized (TIMER_LOCK) {
            try {
                stream = atomicFile.startWrite();
                String xmlData = presets.toXml();
                // getBytes uses the platform default charset.
                final byte[] bytes = xmlData.getBytes();
                // Empty output is never committed, so an existing timer file is not replaced by an
                // empty one.
                if (bytes.length > 0) {
                    stream.write(bytes);
                    atomicFile.finishWrite(stream);
                    Log.d(LOG_TAG, "Saved " + events.size() + " timers to " + fullPath.getAbsolutePath() + " bytes= " + bytes.length);
                }
                else {
                    Log.e(LOG_TAG, "Failed to save timers for " + filename + ". Invalid byte size.");
                    atomicFile.failWrite(stream);
                }
            }
            catch (Exception ex) {
                Log.e(LOG_TAG, "Exception saving timers: " + ex.getMessage());
                atomicFile.failWrite(stream);
            }
        }
    }
}
