package com.garsalio.cleaner.util;

import java.text.DecimalFormat;

public class StorageAvailableUtil {
    /**
     * Bytes in the largest binary unit that keeps the figure at 1 or more, with at most two
     * decimals: 1536 gives "1.5 KB", 3221225472 gives "3 GB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB; sizes under 1024, including negatives, stay in
        // B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }
}
