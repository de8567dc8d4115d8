/*
 * Drives the junk clean from two screens against files made on the Robolectric card, and checks
 * the scanner's filters directly. The shared helper makes two junk files and two that must stay,
 * clicks the clean entry, then polls the disk without running the main looper. Next it idles the
 * looper until the size toast appears, and finally until no thread is inside the owner's scan
 * method, so no scan thread runs on into the next test. The filter test calls startScan with
 * deletion off, so the counts alone show which names and folders match.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.file;
import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.garsalio.cleaner.Fragments.FragmentMoreTools;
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
import java.util.Arrays;

/** The junk clean from the more-tools tab and the start screen; the scanner's filters. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private File root;

    @Before
    public void setUp() {
        // Registering the card first makes getExternalStorageDirectory return a folder the test
        // can write into.
        ShadowEnvironment.addExternalDir("sdcard");
        root = Environment.getExternalStorageDirectory();
    }

    /** Whether some thread is still inside the class's scan method. */
    private static boolean scanning(Class<?> owner) {
        // Walks every live thread's stack and matches a frame only when both the class name and
        // the method name "scan" are equal.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(owner.getName()) && frame.getMethodName().equals("scan"));
    }

    /**
     * Taps the clean entry: junk goes while the main looper is held (the scan has its own thread),
     * the size is toasted, the rest stays, and the scan's thread ends.
     */
    private void cleanDeletesJunkAndToastsTheSize(Activity screen, int cleanId, Class<?> owner) throws Exception {
        File tmp = file(root, "cache.tmp", 2048);
        File log = file(root, "logs/app.log", 1024);
        File notes = file(root, "notes.txt", 500);
        File inDcim = file(root, "DCIM/edit.tmp", 100);

        screen.findViewById(cleanId).performClick();
        // Plain sleeps without idling the main looper, so the file can only vanish through the
        // scan's own thread; after 100 × 50 ms = 5 s it stops and the next assert fails.
        for (int i = 0; i < 100 && tmp.exists(); i++) Thread.sleep(50);
        assertFalse(tmp.exists());
        // The toast is posted back to the main looper, so waitFor idles it until the text begins
        // with "size found".
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("size found"));

        // 2048 bytes of cache.tmp plus 1024 of app.log make 3072 bytes, shown as 3 KB; notes.txt
        // and the file under DCIM add nothing.
        assertEquals("size found 3 KB", ShadowToast.getTextOfLatestToast());
        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertTrue(notes.exists());
        assertTrue(inDcim.exists());
        waitFor(() -> !scanning(owner));
    }

    @Test
    public void moreToolsCleanDeletesJunk() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.setting);
        // Idling runs the pending tab transaction so the more-tools views exist before the click.
        idle();
        cleanDeletesJunkAndToastsTheSize(home, R.id.consclean, FragmentMoreTools.class);
    }

    @Test
    public void startScreenCleanDeletesJunk() throws Exception {
        cleanDeletesJunkAndToastsTheSize(Robolectric.buildActivity(StartActivity.class).setup().get(), R.id.clean, StartActivity.class);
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
        // setDelete(false) makes each scan only count, and only the first filter flag is on.
        FileScanner scanner = new FileScanner(root, RuntimeEnvironment.getApplication()).setEmptyDir(false)
                .setAutoWhite(true).setDelete(false).setCorpse(false).setUpFilters(true, false, false);

        // The whitelist on, matches are a.tmp 100, b.TEMP 200 (case differs), the nested c.log 400
        // and d.cache 800, so 1500; e.txt, f.tmp.bak and the file named "log" don't match, and the
        // six folders are skipped.
        assertEquals(1500, scanner.startScan());
        // startScan runs on the calling thread, so the flag is already down when it returns.
        assertFalse(FileScanner.isRunning);
        assertTrue(tmp.exists());
        // With the whitelist off the six 10000-byte files count too: 1500 + 60000 = 61500.
        assertEquals(61500, scanner.setAutoWhite(false).startScan());
        // All filters off, no file matches.
        assertEquals(0, scanner.setUpFilters(false, false, false).startScan());
    }
}
