package com.garsalio.cleaner.Classes;

import android.graphics.drawable.Drawable;

/**
 * An app row of the phone booster list: its label, icon and whether it is ticked.
 */
public class AppsTwo {
    private String name;
    private Drawable image;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    /**
     * Whether the row is ticked; a new row starts unticked until setChecked is called.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
