package plist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvira.whitenoise.common.DictionaryObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;

public class PropertyListIOTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void presetsWrittenAndReadBackKeepTheirValues() throws Exception {
        PresetList presets = new PresetList(2);
        for (int i = 0; i < 2; i++) {
            PresetMap info = new PresetMap();
            info.put("name", "Preset <" + i + "> & more");
            info.put("autoName", i == 0);
            info.put("beat", 2 + i);
            info.put("volume", 0.35f);
            info.put("big", 5000000000L);
            presets.set(i, info);
        }
        File file = new File(folder.getRoot(), "presets.plist");
        PropertyListIO.write(presets, file);

        PresetList read = (PresetList) PropertyListIO.read(file.getPath());
        assertEquals(2, read.size());
        PresetMap second = (PresetMap) read.get(1);
        assertEquals("Preset <1> & more", DictionaryObject.getStringForKey(second, "name", null));
        assertEquals(false, second.get("autoName"));
        assertEquals(true, ((PresetMap) read.get(0)).get("autoName"));
        assertEquals(3, second.get("beat"));
        assertEquals(0.35f, DictionaryObject.getFloatForKey(second, "volume", 0f), 0f);
        assertEquals(5000000000L, second.get("big"));
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileThrowsFileNotFound() throws Exception {
        PropertyListIO.read(new File(folder.getRoot(), "none.plist").getPath());
    }

    @Test
    public void nestedArrayInDictSurvives() throws Exception {
        PresetMap root = new PresetMap();
        PresetList inner = new PresetList();
        inner.add(new PresetMap());
        root.put("list", inner);
        root.put("rate", 1.5);
        File file = new File(folder.getRoot(), "nested.plist");
        PropertyListIO.write(root, file);

        PresetMap read = (PresetMap) PropertyListIO.read(file.getPath());
        assertTrue(((PresetList) read.get("list")).get(0) instanceof PresetMap);
        assertEquals(1.5, read.get("rate"));
    }
}
