package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.file;
import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.garsalio.cleaner.other.FileScanner;
import com.garsalio.cleaner.other.StartActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J12 the junk clean from the more-tools tab and the start screen; the scanner's filters. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        root = Environment.getExternalStorageDirectory();
    }

    /** Taps the clean entry, waits for the scan's toast, checks junk went and the rest stayed. */
    private void cleanDeletesJunkAndToastsTheSize(Activity screen, int cleanId) throws Exception {
        File tmp = file(root, "cache.tmp", 2048);
        File log = file(root, "logs/app.log", 1024);
        File notes = file(root, "notes.txt", 500);
        File inDcim = file(root, "DCIM/edit.tmp", 100);

        screen.findViewById(cleanId).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("size found"));

        assertEquals("size found 3 KB", ShadowToast.getTextOfLatestToast());
        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertTrue(notes.exists());
        assertTrue(inDcim.exists());
    }

    @Test
    public void moreToolsCleanDeletesJunk() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.setting);
        idle();
        cleanDeletesJunkAndToastsTheSize(home, R.id.consclean);
    }

    @Test
    public void startScreenCleanDeletesJunk() throws Exception {
        cleanDeletesJunkAndToastsTheSize(Robolectric.buildActivity(StartActivity.class).setup().get(), R.id.clean);
    }

    @Test
    public void scannerMatchesJunkNamesSkipsWhitelistedFoldersAndCanOnlyCount() throws Exception {
        File tmp = file(root, "a.tmp", 100);
        file(root, "b.TEMP", 200);
        file(root, "sub/deeper/c.log", 400);
        file(root, "d.cache", 800);
        file(root, "e.txt", 1000);
        file(root, "f.tmp.bak", 1000);
        file(root, "log", 1000);
        for (String folder : new String[]{"DCIM", "Pictures", "Movies", "Music", "Documents", "Download"}) {
            file(root, folder + "/x.tmp", 10000);
        }
        FileScanner scanner = new FileScanner(root, RuntimeEnvironment.getApplication()).setEmptyDir(false)
                .setAutoWhite(true).setDelete(false).setCorpse(false).setUpFilters(true, false, false);

        assertEquals(1500, scanner.startScan());
        assertFalse(FileScanner.isRunning);
        assertTrue(tmp.exists());
        assertEquals(61500, scanner.setAutoWhite(false).startScan());
        assertEquals(0, scanner.setUpFilters(false, false, false).startScan());
    }
}
