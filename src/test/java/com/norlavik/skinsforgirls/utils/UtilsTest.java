/*
 * Robolectric tests of small helpers: MyConfig.format's compact counts, where ZipFolderToMcPack
 * writes and how it names entries, SingleLiveEvent's single delivery, and MyApp.getCheckRus
 * against the default locale.
 */
package com.norlavik.skinsforgirls.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.data.viewmodel.SingleLiveEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formatIsCompact() {
        assertEquals("999", MyConfig.format(999));
        assertEquals("1K", MyConfig.format(1000));
        assertEquals("1.5K", MyConfig.format(1500));
        // One decimal is kept and a trailing .0 is dropped: 12345 becomes 12.3K, while 1000 is
        // just 1K.
        assertEquals("12.3K", MyConfig.format(12345));
        assertEquals("2M", MyConfig.format(2000000));
        assertEquals("2.5M", MyConfig.format(2500000));
    }

    @Test
    public void zipKeepsRelativePaths() throws Exception {
        File folder = tmp.newFolder("7_pack");
        new File(folder, "texts").mkdir();
        write(new File(folder, "manifest.json"));
        write(new File(folder, "texts/en_US.lang"));

        File pack = ZipFolderToMcPack.zipFolder(folder);

        // The pack is written beside the folder and named after it with .mcpack.
        assertEquals(new File(tmp.getRoot(), "7_pack.mcpack"), pack);
        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(pack)) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        // Entry names are relative to the folder, without the folder's own name, and include the
        // nested file.
        assertEquals(new HashSet<>(Arrays.asList("manifest.json", "texts/en_US.lang")), names);
    }

    @Test
    public void singleLiveEventDeliversOnce() {
        LifecycleOwner owner = new LifecycleOwner() {
            // Resumed from construction, so observers count as active and receive values at once.
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        SingleLiveEvent<Boolean> event = new SingleLiveEvent<>();
        int[] count = {0};
        event.observe(owner, v -> count[0]++);
        event.observe(owner, v -> count[0]++);

        event.setValue(true);
        // Two observers are registered, yet one value reaches only one of them.
        assertEquals(1, count[0]);

        event.observe(owner, v -> count[0]++);
        // A late observer does not get the value already delivered.
        assertEquals(1, count[0]);

        event.setValue(true);
        // Each new setValue is delivered once more.
        assertEquals(2, count[0]);
    }

    @Test
    public void checkRusFollowsLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru", "RU"));
            assertTrue(MyApp.getCheckRus());
            Locale.setDefault(new Locale("en", "RU"));
            // True for the Russian language or a Russia country code; only en-US is expected to be
            // false.
            assertTrue(MyApp.getCheckRus());
            Locale.setDefault(new Locale("ru", "KZ"));
            assertTrue(MyApp.getCheckRus());
            Locale.setDefault(Locale.US);
            assertFalse(MyApp.getCheckRus());
        } finally {
            // The default locale is process-wide, so restoring it keeps other tests unaffected.
            Locale.setDefault(saved);
        }
    }

    private static void write(File file) throws Exception {
        try (FileWriter w = new FileWriter(file)) {
            w.write("{}");
        }
    }
}
