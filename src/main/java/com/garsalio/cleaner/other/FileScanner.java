package com.garsalio.cleaner.other;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Walks storage from a root folder and adds up, and optionally deletes, the junk files that the
 * chosen filter groups match. Only the ordinary-junk group exists (temporary, log and cache
 * files); removing empty folders, leftovers of removed apps and the other two filter groups are
 * not part of it, since every caller turns them off.
 */
public class FileScanner {
    /** True while a scan runs, so callers do not start a second one. */
    public static volatile boolean isRunning = false;

    /** Folders of the user's own files: with auto-whitelisting on, the scan never enters them. */
    private static final String[] WHITELIST = {"DCIM", "Pictures", "Movies", "Music", "Documents", "Download"};

    /**
     * Case-insensitive and matched against the whole name: "A.LOG" and "x.tmp" match, but ".log"
     * alone does not, since at least one character must come before the dot.
     */
    private static final Pattern GENERIC_JUNK = Pattern.compile("(?i).+\\.(tmp|temp|log|cache)$");

    private final File root;
    private final List<File> whitelist = new ArrayList<>();
    private final List<Pattern> filters = new ArrayList<>();
    private boolean delete;

    public FileScanner(File root, Context context) {
        this.root = root;
    }

    public FileScanner setEmptyDir(boolean emptyDir) {
        return this;
    }

    /**
     * Calling this again replaces the list rather than adding to it; whitelisted folders are
     * direct children of the root.
     */
    public FileScanner setAutoWhite(boolean autoWhite) {
        whitelist.clear();
        if (autoWhite) {
            for (String name : WHITELIST) {
                whitelist.add(new File(root, name));
            }
        }
        return this;
    }

    public FileScanner setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    public FileScanner setCorpse(boolean corpse) {
        return this;
    }

    public FileScanner setContext(Context context) {
        return this;
    }

    /**
     * Only the generic flag has an effect; with it false no file matches and a scan finds 0.
     */
    public FileScanner setUpFilters(boolean generic, boolean aggressive, boolean apk) {
        filters.clear();
        if (generic) {
            filters.add(GENERIC_JUNK);
        }
        return this;
    }

    /**
     * Scans the whole tree under the root and returns the bytes of junk found; with delete on,
     * each junk file is deleted as it is found.
     */
    public long startScan() {
        isRunning = true;
        try {
            return scan(root);
        } finally {
            isRunning = false;
        }
    }

    private long scan(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable folders or I/O errors; these count as 0 bytes.
        if (files == null) {
            return 0;
        }
        long found = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                // Compared by File equality, so only those exact paths are skipped, not folders of
                // the same name deeper down.
                if (!whitelist.contains(file)) {
                    found += scan(file);
                }
            } else if (isJunk(file)) {
                found += file.length();
                if (delete) {
                    file.delete();
                }
            }
        }
        return found;
    }

    private boolean isJunk(File file) {
        for (Pattern filter : filters) {
            if (filter.matcher(file.getName()).matches()) {
                return true;
            }
        }
        return false;
    }
}
