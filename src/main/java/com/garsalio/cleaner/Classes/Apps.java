package com.garsalio.cleaner.Classes;

import android.graphics.drawable.Drawable;

/**
 * An app row of the junk lists: its label, icon and size text.
 */
public class Apps {
    private final String name;
    private final Drawable image;
    private final String size;

    /**
     * All three fields are fixed at construction; size is kept as the text the row shows.
     */
    public Apps(String name, Drawable image, String size) {
        this.name = name;
        this.image = image;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }
}
