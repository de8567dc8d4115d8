/*
 * Holds a video path and a selection flag. Without a constructor, the path starts null and the
 * flag starts false.
 */
package com.garsalio.cleaner.model;

public class VideoModel {
    boolean selected;
    String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isVideoSelected() {
        return selected;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSelected(boolean selected) {
        this.selected = selected;
    }
}
