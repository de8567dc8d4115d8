/*
 * Shows each DocumentModel as a row whose check box toggles the item's selected flag. The flag
 * lives on the model, not on the row. Binding copies the flag into the box, and a click changes
 * the model first, then the box, then the host activity's path list. Paths reach
 * LoadFilesActivity's setList or removeitem only when the adapter's context is that activity.
 */
package com.garsalio.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.R;
import com.garsalio.cleaner.model.DocumentModel;
import com.garsalio.cleaner.other.LoadFilesActivity;

import java.util.ArrayList;

/**
 * Adapter for the document list: name, size and a check box that keeps the hosting
 * LoadFilesActivity's selection in step with each item's selected flag.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Viewholer> {
    ArrayList<DocumentModel> list;
    Context context;

    public FileAdapter(ArrayList<DocumentModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(Viewholer holder, int position) {
        holder.txt_file_name.setText(list.get(position).getFilename());
        holder.txt_file_size.setText(list.get(position).getFileSize());
        // The box is reset on every bind; without this, a recycled row would keep the tick of the
        // file it showed before.
        holder.checkBox.setChecked(list.get(position).isSelected());
    }

    @Override
    public Viewholer onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholer(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.single_document_file, parent, false));
    }

    public static class Viewholer extends RecyclerView.ViewHolder {
        TextView txt_file_name;
        TextView txt_file_size;
        CheckBox checkBox;

        public Viewholer(FileAdapter adapter, View itemView) {
            super(itemView);
            txt_file_name = itemView.findViewById(R.id.txt_file_name);
            txt_file_size = itemView.findViewById(R.id.txt_file_size);
            checkBox = itemView.findViewById(R.id.checkBox2);
            // The listener is made once per holder and keeps this adapter and holder, so the row's
            // file is worked out at click time, not at bind time.
            checkBox.setOnClickListener(new FileCheckBoxClickListener(adapter, this));
        }

        /**
         * The check box's click: flips the selection of the file now shown in this row and tells
         * LoadFilesActivity; in any other context only the item's flag changes.
         */
        public static void onCheckBoxClick(FileAdapter adapter, Viewholer holder, View it) {
            // The position is read when the click happens, so a recycled holder acts on the file
            // it shows now.
            DocumentModel file = adapter.list.get(holder.getAdapterPosition());
            file.setSelected(!file.isSelected());
            // The box is set from the new flag, so the box and the model agree after every click.
            holder.checkBox.setChecked(file.isSelected());
            if (adapter.context instanceof LoadFilesActivity) {
                LoadFilesActivity activity = (LoadFilesActivity) adapter.context;
                if (file.isSelected()) {
                    activity.setList(file.getFilePath());
                } else {
                    activity.removeitem(file.getFilePath());
                }
            }
        }
    }
}
