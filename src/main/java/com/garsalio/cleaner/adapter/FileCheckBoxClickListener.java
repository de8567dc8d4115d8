/*
 * Click listener that passes the clicked view, together with its adapter and view holder, to the
 * static FileAdapter.Viewholer.onCheckBoxClick handler.
 */
package com.garsalio.cleaner.adapter;

import android.view.View;

public final class FileCheckBoxClickListener implements View.OnClickListener {
    public final FileAdapter adapter;

    public final FileAdapter.Viewholer viewholder;

    public FileCheckBoxClickListener(FileAdapter adapter, FileAdapter.Viewholer viewholer) {
        this.adapter = adapter;
        this.viewholder = viewholer;
    }

    public final void onClick(View it) {
        FileAdapter.Viewholer.onCheckBoxClick(adapter, viewholder, it);
    }
}
