/*
 * Lists the device's audio files from MediaStore in a RecyclerView and deletes the ones the user
 * has selected. onCreate sets up the ads, stores an updated open counter, shows a blocking
 * progress dialog and calls asyncTask, which builds the list off the UI thread and hands it to
 * MusicAdapter along with this activity. delete_list is the shared selection: setList and
 * removeitem change it and show or hide the delete icon. The icon opens showDeleteDialog, which
 * deletes every selected path and then restarts the activity to reload the list.
 */
package com.garsalio.cleaner.other

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garsalio.cleaner.AdAdmob
import com.garsalio.cleaner.R
import com.garsalio.cleaner.adapter.MusicAdapter
import com.garsalio.cleaner.model.AudioModel
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication

import java.io.File
import java.util.concurrent.Executors

class LoadSongActivity : BaseClass() {
    var recycler: RecyclerView? = null
    val m_root = Environment.getExternalStorageDirectory().absolutePath
    var img_delete: ImageView? = null
    var imgbackaudio: ImageView? = null
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds absolute file paths taken from the MediaStore DATA column; setList appends without
     * checking for duplicates.
     */
    var delete_list: ArrayList<String> = ArrayList()
    lateinit var tvsize: TextView
    /**
     * Confirmation dialog whose Yes handler checks again that the selection is not empty, then
     * deletes the paths in list order.
     */
    fun showDeleteDialog() {
        val builder = android.app.AlertDialog.Builder(this).create()
        builder.setTitle("Deleted")
        builder.setMessage("Are you sure you want to delete this item")
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "Yes") { dialog, which ->
            if (delete_list.size == 0) {
                Toast.makeText(this@LoadSongActivity, "please select any file", Toast.LENGTH_SHORT)
                    .show()
            } else {
                for (i in 0..delete_list.size - 1) {
                    Log.d("path", "dialoge: " + delete_list.get(i))
                    delete(delete_list.get(i))
                }
                // Restarting gives a fresh instance with an empty delete_list and a new MediaStore
                // query, so removed files leave the list without the adapter being updated.
                startActivity(Intent(this@LoadSongActivity, LoadSongActivity::class.java))
                finish()
            }
            dialog.dismiss()
        }
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "No") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_song)


        // Banner and fullscreen ads come from AdAdmob, and the native media ad comes from the
        // AdsService singleton.
        var adAdmob = AdAdmob(this)
        adAdmob?.BannerAd(findViewById(R.id.banner),this)
        adAdmob?.FullscreenAd(this)

        AdsService.getInstance().showNativeAd(findViewById(R.id.layout_native_ad),
            R.layout.admob_native_default_media,
            AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIA)


        // Stores the current counter plus BaseApplication.counterStep, then reads it back, so countter
        // reflects the incremented value before the parity check below.
        BaseApplication.editor.putInt("ads_countter", BaseApplication.countter + BaseApplication.counterStep).apply()

            BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0)



        Log.d("llllslslsls", BaseApplication.countter.toString() + "")

        // interstitial on every second opening
        if (BaseApplication.countter % 2 == 0) {
            AdsService.getInstance().showInterstitialAd(this)
        }


        recycler = findViewById<RecyclerView>(R.id.mymusicrecycler)

        img_delete = findViewById(R.id.imageView4)
        imgbackaudio = findViewById(R.id.imgbackaudio)
        recycler!!.setLayoutManager(LinearLayoutManager(this))
        // The dialog cannot be cancelled by the user; it stays up until the UI-thread callback in
        // asyncTask cancels it.
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle("loading....")
        progressDialog.setCancelable(false)
        progressDialog.show()
        asyncTask()
        // An empty selection produces a toast instead of the dialog, so showDeleteDialog is only
        // reached with at least one path.
        img_delete!!.setOnClickListener(View.OnClickListener {
            if (delete_list.size == 0) {
                Toast.makeText(this, "Select file first", Toast.LENGTH_SHORT).show()
            } else {
                showDeleteDialog()
            }
        })
        imgbackaudio!!.setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    fun asyncTask() {
        val executorService = Executors.newSingleThreadExecutor()
        // The MediaStore query and every File.length() call run on the executor's thread; only the
        // list is handed to the UI thread. The executor ends its thread once that task is done.
        executorService.execute(Runnable {
            val audio_list = getPlayList(m_root)
            runOnUiThread(Runnable {
                progressDialog.cancel()
                recycler!!.setAdapter(MusicAdapter(audio_list, this))
            })
        })
        executorService.shutdown()
    }

    /**
     * Queries every external audio row, because selection, arguments and sort order are all null,
     * and maps each row to an AudioModel. Each model holds the display name, the path, the size
     * text from convertSize and an unselected flag.
     */
    fun getPlayList(rootPath: String?): ArrayList<AudioModel> {
        val fileList = ArrayList<AudioModel>()
        val contentResolver = contentResolver
        val projection = arrayOf(MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA)
        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        println("total no of songs are=" + cursor!!.count)
        while (cursor!!.moveToNext()) {
            val file = File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)))
            val songDevModel = AudioModel(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)),
                convertSize(file.length()),
                false
            )
            // File.length() returns 0 for a missing file. Rows whose file is gone, such as rows
            // still indexed after delete, are therefore dropped, as are truly empty files.
            if (file.length() != 0L) fileList.add(songDevModel)
        }
        cursor.close()
        return fileList
    }

    /**
     * Drops the given path from the selection and shows a "remove" toast for each match. When
     * nothing is left selected, it hides the delete icon.
     */
    fun removeitem(s: String) {
        for (i in 0..delete_list.size-1) {
            try {
                if (delete_list.get(i) == s) {
                    delete_list.remove(s)
                    Toast.makeText(
                        this@LoadSongActivity,
                        "remove",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (ex: Exception) {
            }
        }

        if (delete_list.size == 0) {
            img_delete!!.setVisibility(View.GONE)
        }
    }

    /**
     * A null path is ignored. Any non-empty selection makes the delete icon visible.
     */
    fun setList(path: String?) {
        path?.let { delete_list.add(it) }
        if (delete_list.size > 0) {
            img_delete!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Deletes the file only if it exists and prints whether it succeeded. This does not touch
     * MediaStore, so the zero-length check in getPlayList keeps the deleted entry out of the next
     * list.
     */
    fun delete(path: String) {
        val file = File(path)
        var del: Boolean
        if (file.exists()) {
            del = file.delete()
            if (del) {
                println("file Deleted :$")
            } else {
                println("file not Deleted :$")
            }
        }
    }
}
