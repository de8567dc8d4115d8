/*
 * Pairs an image URI with a selection flag that starts as false.
 */
package com.garsalio.cleaner.model;

import android.net.Uri;

public class ImageModel {

    Uri imageUri;
    boolean selected=false;

    public ImageModel(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getImageuri() {
        return imageUri;
    }

    /**
     * Returns the same flag as isSelected, but boxed as a Boolean.
     */
    public Boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setImageuri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * The Boolean argument is unboxed into a primitive, so passing null throws
     * NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
