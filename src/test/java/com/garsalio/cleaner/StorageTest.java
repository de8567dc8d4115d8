/*
 * Exercises the storage tab, the more-tools tab and the start screen against fixed disk stats and
 * files on the Robolectric card. setUp registers StatFs numbers for the root so the usage text is
 * known in advance. The storage-tab test also registers MediaRows, so image, video and audio sizes
 * come from its rows while document sizes come from files under root. Each destination is read by
 * openedBy, which clicks a view and returns the next started intent's class name or action; the
 * back buttons are checked by the fragment shown afterwards.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.file;
import static com.garsalio.cleaner.TestFiles.openedBy;
import static com.garsalio.cleaner.TestFiles.shown;
import static com.garsalio.cleaner.TestFiles.text;
import static com.garsalio.cleaner.TestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;


import com.garsalio.cleaner.Fragments.FragmentMoreTools;
import com.garsalio.cleaner.Fragments.HomeFragment;
import com.garsalio.cleaner.Fragments.SettingFragmentNew;
import com.garsalio.cleaner.other.AppUage;
import com.garsalio.cleaner.other.ImageActivity;
import com.garsalio.cleaner.other.LoadDataActivity;
import com.garsalio.cleaner.other.LoadFilesActivity;
import com.garsalio.cleaner.other.LoadSongActivity;
import com.garsalio.cleaner.other.StartActivity;
import com.garsalio.cleaner.other.VideoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The storage tab, the more-tools tab, the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private File card;
    private File root;

    @Before
    public void setUp() {
        // Both are kept: the media files go under card, the documents under root.
        card = ShadowEnvironment.addExternalDir("sdcard");
        root = Environment.getExternalStorageDirectory();
        // 4 GB in 4096-byte blocks, 1 GB of them free.
        ShadowStatFs.registerStats(root, 1048576, 262144, 262144);
    }

    @Test
    public void storageTabShowsUsageAndSizesAndItsCardsLeadOn() throws Exception {
        // Media on the card volume; the internal volume holds only the documents.
        MediaRows.register().add("images", file(card, "DCIM/a.jpg", 2048))
                .add("video", file(card, "Movies/b.mp4", 3072))
                .add("audio", file(card, "Music/c.mp3", 1536));
        file(root, "Documents/a.pdf", 4096);
        file(root, "Documents/b.pdf", 5120);
        file(root, "Download/c.bin", 3072);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This card opens the storage tab; shown then idles the pending transaction before reading
        // the frame.
        home.findViewById(R.id.third_lay_cpu).performClick();
        SettingFragmentNew storage = (SettingFragmentNew) shown(home);
        // Sizes are gathered away from the main thread; waitFor idles the looper until the loading
        // dialog hides.
        waitFor(() -> !storage.getLoading().isShowing());

        // 1048576 blocks × 4096 bytes = 4 GB total, 262144 free blocks = 1 GB, so 3 GB used.
        assertEquals("3 GB/4 GB", text(home, R.id.txt_total_size));
        // 2048 bytes from the image row give 2 KB, 3072 give 3 KB and 1536 give 1.5 KB.
        assertEquals("2 KB", text(home, R.id.textimage));
        assertEquals("3 KB", text(home, R.id.textVideo));
        assertEquals("1.5 KB", text(home, R.id.textAudio));
        // 4096 + 5120 + 3072 = 12288 bytes = 12 KB, so the file under Download is counted with the
        // documents.
        assertEquals("12 KB", text(home, R.id.textDocument));

        assertEquals(ImageActivity.class.getName(), openedBy(home, R.id.consimage));
        assertEquals(LoadFilesActivity.class.getName(), openedBy(home, R.id.consdocoment));
        assertEquals(LoadSongActivity.class.getName(), openedBy(home, R.id.consaudio));
        assertEquals(VideoActivity.class.getName(), openedBy(home, R.id.consVideo));
        home.findViewById(R.id.imagebackapps).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void moreToolsEntriesOpenTheirScreensAndBackGoesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.setting);
        assertTrue(shown(home) instanceof FragmentMoreTools);

        // The battery entry's intent has no component, so openedBy returns its action.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, openedBy(home, R.id.batteryUsage));
        assertEquals(AppUage.class.getName(), openedBy(home, R.id.appUsage));
        assertEquals(LoadDataActivity.class.getName(), openedBy(home, R.id.consuninstall));
        home.findViewById(R.id.imageBackTool).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void startScreenShowsUsageChecksTheCardAndOpensEachScreen() {
        // A mounted state makes the card check toast that a card was found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // The label is joined to the size with no space between them.
        assertEquals("Used3 GB/4 GB", text(start, R.id.txt_total_size));
        start.findViewById(R.id.button8).performClick();
        assertEquals(" SDCARD Found!", ShadowToast.getTextOfLatestToast());

        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, openedBy(start, R.id.battery));
        assertEquals(AppUage.class.getName(), openedBy(start, R.id.button3));
        assertEquals(LoadDataActivity.class.getName(), openedBy(start, R.id.uninstall));
        assertEquals(ImageActivity.class.getName(), openedBy(start, R.id.button5));
        assertEquals(LoadFilesActivity.class.getName(), openedBy(start, R.id.button6));
        assertEquals(LoadSongActivity.class.getName(), openedBy(start, R.id.button7));
        assertEquals(VideoActivity.class.getName(), openedBy(start, R.id.btn_video));
    }
}
