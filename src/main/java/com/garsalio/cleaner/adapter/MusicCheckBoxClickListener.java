/*
 * Click listener that sends a click on a row view to that row's checkbox by calling performClick
 * on it.
 */
package com.garsalio.cleaner.adapter;

import android.view.View;

public final class MusicCheckBoxClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;

    public final MusicAdapter.Viewholer viewholder;

    public MusicCheckBoxClickListener(MusicAdapter adapter, MusicAdapter.Viewholer viewholer) {
        this.adapter = adapter;
        this.viewholder = viewholer;
    }

    public void onClick(View it) {
        // performClick runs the checkbox's own click handling, so toggling works the same way as a
        // direct tap on the box.
        viewholder.getCheckBox().performClick();
    }
}
