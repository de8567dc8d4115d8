/*
 * Queries MediaStore for file paths and shows them in a three-column grid, collecting the paths of
 * ticked items in delete_list. The delete button refuses an empty selection. Otherwise, Yes in the
 * dialog deletes each path on disk, empties the list and rebuilds the grid from a new query. A
 * subclass changes only mediaUri to list another kind of media.
 */
package com.garsalio.cleaner.other

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garsalio.cleaner.R
import com.garsalio.cleaner.model.ImageModel

import java.io.File

/**
 * Lists MediaStore's images with a check box each and deletes the selected ones after a
 * confirmation. VideoActivity does the same for videos.
 */
open class ImageActivity : BaseClass() {
    /**
     * Read on every query, so a subclass's override applies both to the first list and to the
     * refresh after deleting.
     */
    open val mediaUri: Uri
        get() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    lateinit var recycler: RecyclerView
    /**
     * Paths of the ticked files: the check boxes add and remove them, and the delete dialog reads
     * and empties the list.
     */
    var delete_list: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media)
        recycler = findViewById(R.id.mymediarecycler)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = MediaAdapter(getMedia())
        findViewById<ImageView>(R.id.imgdeletemedia).setOnClickListener {
            if (delete_list.size == 0) {
                Toast.makeText(this, "Select file first", Toast.LENGTH_SHORT).show()
            } else {
                showDeleteDialog()
            }
        }
        findViewById<ImageView>(R.id.imgbackmedia).setOnClickListener {
            finish()
        }
    }

    /**
     * Rows whose file is missing or empty on disk are skipped, so deleted files drop out.
     */
    fun getMedia(): ArrayList<ImageModel> {
        val list = ArrayList<ImageModel>()
        // Only the DATA column is read, so each row gives a file path; a null cursor leaves the
        // list empty.
        contentResolver.query(mediaUri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val file = File(cursor.getString(0))
                if (file.length() != 0L) list.add(ImageModel(Uri.fromFile(file)))
            }
        }
        return list
    }

    fun showDeleteDialog() {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("Deleted")
        dialog.setMessage("Are you sure you want to delete this item")
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes") { d, _ ->
            for (path in delete_list) File(path).delete()
            delete_list.clear()
            // The grid is rebuilt from a new query instead of removing rows one by one, so it
            // shows only files still on disk.
            recycler.adapter = MediaAdapter(getMedia())
            d.dismiss()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No") { d, _ ->
            d.dismiss()
        }
        dialog.show()
    }

    inner class MediaAdapter(val list: ArrayList<ImageModel>) : RecyclerView.Adapter<MediaAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.img_media)
            val checkBox: CheckBox = view.findViewById(R.id.checkBoxMedia)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(layoutInflater.inflate(R.layout.single_media_file, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            Glide.with(this@ImageActivity).load(item.imageuri).into(holder.image)
            // The model's flag is copied into the box on every bind, so a recycled cell does not
            // keep an earlier tick.
            holder.checkBox.isChecked = item.isSelected
            holder.checkBox.setOnClickListener {
                // The box has already toggled when the click arrives, so its state is the new
                // selection: ticking adds the path to delete_list, and unticking removes it.
                item.setSelected(holder.checkBox.isChecked)
                val path = item.imageuri.path!!
                if (item.isSelected) delete_list.add(path) else delete_list.remove(path)
            }
        }
    }
}
