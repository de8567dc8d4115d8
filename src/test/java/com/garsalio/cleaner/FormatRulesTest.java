/*
 * Pins four size formatters at their unit bounds: BaseClass.convertSize,
 * SettingFragmentNew.convertBytes and convertBytesLong, StartActivity.convertBytes and
 * StorageAvailableUtil.formatSize. They differ in where a unit starts, which units they know and
 * what they give past their largest one, so each is checked on both sides of powers of 1024.
 */
package com.garsalio.cleaner;

import static org.junit.Assert.assertEquals;

import com.garsalio.cleaner.Fragments.SettingFragmentNew;
import com.garsalio.cleaner.other.BaseClass;
import com.garsalio.cleaner.other.StartActivity;
import com.garsalio.cleaner.util.StorageAvailableUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The size formatters the storage screens, lists and junk toasts rest on, at their unit bounds. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {
    /**
     * Powers of 1024 from KB up to EB, which is 2^60 and still fits in a long.
     */
    private static final long KB = 1024, MB = KB * KB, GB = MB * KB, TB = GB * KB, PB = TB * KB, EB = PB * KB;

    @Test
    public void baseClassConvertSizeStepsAboveEachBoundAndKeepsTwoDecimals() {
        BaseClass base = new BaseClass();
        // A unit is used only above its bound: exactly 1024 stays "1024 B" while one byte more is
        // "1 KB"; 3 GB stays in MB as 3072.
        assertEquals("1024 B", base.convertSize(KB));
        assertEquals("1 KB", base.convertSize(KB + 1));
        assertEquals("1024 KB", base.convertSize(MB));
        assertEquals("1.5 MB", base.convertSize(MB + MB / 2));
        assertEquals("3072 MB", base.convertSize(3 * GB));
    }

    @Test
    public void storageTabConvertBytesAndConvertBytesLongSwitchAtEachBound() {
        SettingFragmentNew storage = new SettingFragmentNew();
        // This formatter switches at the bound itself; a PB gives "anything..." while an EB is
        // formatted again.
        assertEquals("1023 byte", storage.convertBytes(KB - 1));
        assertEquals("1 KB", storage.convertBytes(KB));
        assertEquals("1.5 KB", storage.convertBytes(KB + KB / 2));
        assertEquals("1 MB", storage.convertBytes(MB));
        assertEquals("1 GB", storage.convertBytes(GB));
        assertEquals("3 GB", storage.convertBytes(3 * GB));
        assertEquals("1 TB", storage.convertBytes(TB));
        assertEquals("anything...", storage.convertBytes(PB));
        assertEquals("1 EB", storage.convertBytes(EB));

        // Whole GB below a TB, with 5.5 GB cut to 5 and 500 MB to 0; a TB gives 1 and a PB gives
        // 0.
        assertEquals(0, storage.convertBytesLong(500 * MB));
        assertEquals(1, storage.convertBytesLong(GB));
        assertEquals(5, storage.convertBytesLong(5 * GB + GB / 2));
        assertEquals(1, storage.convertBytesLong(TB));
        assertEquals(0, storage.convertBytesLong(PB));
    }

    @Test
    public void startScreenConvertBytesSwitchesAtEachBound() {
        StartActivity start = new StartActivity();
        assertEquals("1023 byte", start.convertBytes(KB - 1));
        assertEquals("1 KB", start.convertBytes(KB));
        assertEquals("1 MB", start.convertBytes(MB));
        // One byte short of a GB is 1023.99... MB, which prints as "1024 MB" without moving to GB.
        assertEquals("1024 MB", start.convertBytes(GB - 1));
        assertEquals("1 GB", start.convertBytes(GB));
        assertEquals("1 TB", start.convertBytes(TB));
        assertEquals("1 PB", start.convertBytes(PB));
        assertEquals("1 EB", start.convertBytes(EB));
    }

    @Test
    public void formatSizeUsesTheLargestUnitAtLeastOne() {
        // Zero gives "0 B"; TB is the largest unit, so a PB reads "1024 TB".
        assertEquals("0 B", StorageAvailableUtil.formatSize(0));
        assertEquals("1023 B", StorageAvailableUtil.formatSize(KB - 1));
        assertEquals("1 KB", StorageAvailableUtil.formatSize(KB));
        assertEquals("1.5 KB", StorageAvailableUtil.formatSize(KB + KB / 2));
        assertEquals("1 MB", StorageAvailableUtil.formatSize(MB));
        assertEquals("1 GB", StorageAvailableUtil.formatSize(GB));
        assertEquals("3 GB", StorageAvailableUtil.formatSize(3 * GB));
        assertEquals("1024 TB", StorageAvailableUtil.formatSize(PB));
    }
}
