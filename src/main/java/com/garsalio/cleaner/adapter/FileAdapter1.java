package com.garsalio.cleaner.adapter;

import android.view.View;

/**
 * Click listener for a FileAdapter row that forwards the clicked view with its adapter and holder.
 */
public final class FileAdapter1 implements View.OnClickListener {
    public final FileAdapter adapter;

    public final FileAdapter.Viewholer viewholder;

    public FileAdapter1(FileAdapter adapter, FileAdapter.Viewholer viewholer) {
        this.adapter = adapter;
        this.viewholder = viewholer;
    }

    public final void onClick(View it) {
        FileAdapter.Viewholer.m170_init_$lambda0(adapter, viewholder, it);
    }
}
