/*
 * Recursively scans external storage on a background thread, collects every file found into
 * listFiles, and shows them in a RecyclerView through FileAdapter once the scan ends. A
 * non-cancelable progress dialog covers the screen until the UI-thread callback closes it and
 * attaches the adapter. setList and removeitem add and drop paths in delete_list. The delete icon
 * asks for confirmation, deletes each collected path, then restarts the activity so storage is
 * rescanned. onCreate also sets up banner, fullscreen, native and counter-based interstitial ads.
 */
package com.garsalio.cleaner.other

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garsalio.cleaner.AdAdmob
import com.garsalio.cleaner.R
import com.garsalio.cleaner.adapter.FileAdapter
import com.garsalio.cleaner.model.DocumentModel
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication
import java.io.File
import java.util.Arrays
import java.util.concurrent.Executors

class LoadFilesActivity : BaseClass() {
    /**
     * Read once when the activity is constructed and used as the starting point of the scan.
     */
    val m_root = Environment.getExternalStorageDirectory().absolutePath
    var recycler : RecyclerView? = null
    var imgbackpress : ImageView? = null
    var img_delete : ImageView? = null
    /**
     * Paths chosen for deletion; setList does no duplicate check, so a path can appear more than
     * once.
     */
    var delete_list : ArrayList<String> = ArrayList()
    /**
     * Filled only by the executor thread and handed to the adapter on the UI thread after the scan
     * has finished, so the two threads never touch it at the same time.
     */
    val listFiles = ArrayList<DocumentModel>()
    var progressDialog : ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_files)

//admob
        val admob = AdAdmob(this)
        admob.BannerAd(findViewById(R.id.banner), this)
        admob.FullscreenAd(this)

        AdsService.getInstance().showNativeAd(findViewById(R.id.layout_native_ad), R.layout.admob_native_default_media, AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIA)

        // bump the stored ads counter and show an interstitial on every second visit
        BaseApplication.editor.putInt("ads_countter", BaseApplication.countter + BaseApplication.counterStep).apply()
        // Reads back the value just stored, so countter holds the new count before the even check.
        BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0)
        Log.d("llllslslsls", "" +  BaseApplication.countter)
        // Even counts show the interstitial; with an increment of 1 per visit, that is every
        // second visit, but the step is whatever BaseApplication.counterStep holds.
        if (BaseApplication.countter % 2 == 0) {
            AdsService.getInstance().showInterstitialAd(this)
        }
        recycler = findViewById(R.id.myfilerecycler)
        imgbackpress = findViewById(R.id.imgbackpress)
        img_delete = findViewById(R.id.imageView3)
        recycler!!.layoutManager = LinearLayoutManager(this)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setTitle("loading....")
        progressDialog!!.setCancelable(false)
        // Shown before asyncTask starts, so the screen stays blocked until the scan callback
        // cancels the dialog.
        progressDialog!!.show()
        asyncTask()
        img_delete!!.setOnClickListener {
            if (delete_list.size == 0) {
                Toast.makeText(this, "Select file first", Toast.LENGTH_SHORT).show()
            } else {
                showDeleteDialog()
            }
        }

        imgbackpress!!.setOnClickListener {
            finish()
        }


    }

    fun showDeleteDialog() {
        val alertDialog = android.app.AlertDialog.Builder(this).create()
        alertDialog.setTitle("Deleted")
        alertDialog.setMessage("Are you sure you want to delete this item")
        alertDialog.setButton(
            android.app.AlertDialog.BUTTON_POSITIVE,
            "Yes",
            DialogInterface.OnClickListener { dialog, which ->
                if (delete_list.size < 0) {
                    Toast.makeText(this, "please select any file", Toast.LENGTH_SHORT).show()
                } else {
                    // Paths are deleted in list order; a failed delete is only printed. Starting a
                    // new instance and finishing this one gives empty lists and a fresh scan, so
                    // deleted files drop out of the view.
                    for (path in 0..delete_list.size - 1) {
                        Log.d("path", "dialoge: " + delete_list.get(path))
                        delete(delete_list.get(path))
                    }
                    startActivity(Intent(this, LoadFilesActivity::class.java))
                    finish()
                }
                dialog.dismiss()
            })
        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })

        alertDialog.show()
    }


    fun asyncTask() {

        // One worker thread, so the recursive scan runs as a single sequential task.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            getDirFromRoot(m_root)
            runOnUiThread(Runnable {
                progressDialog!!.cancel()

                recycler!!.adapter = FileAdapter(listFiles, this)
            })

        }
        // The task above still runs; the executor's thread then ends.
        executor.shutdown()

    }


    /**
     * A path that no longer exists returns silently, so a duplicate entry is harmless after the
     * first delete. File.delete removes a file or an empty directory; its result is only printed.
     */
    fun delete(str: String) {
        val f = File(str)
        if (!f.exists()) return
        if (f.delete()) {
            println("file Deleted :$")
        } else {
            println("file not Deleted :$")
        }
    }

    /**
     * Walks indices over the size taken at loop start and, on each match, removes the first entry
     * equal to path; any exception in an iteration is swallowed and the loop continues.
     */
    fun removeitem(path : String?){
        for (i in 0..delete_list.size - 1) {
            try {
                if (delete_list.get(i) == path) {
                    delete_list.remove(path)
                }
            } catch (e: Exception) {
            }

        }
    }

    fun setList(path: String?) {
        // Null paths are ignored.
        if (path != null) {
            delete_list.add(path)

        }

    }


    /**
     * Depth-first walk: each directory's entries are sorted by pathname and a subdirectory is
     * scanned fully before its later siblings. For a root holding "a/x.txt" and "b.txt", x.txt is
     * added before b.txt. A missing root adds nothing.
     */
    fun getDirFromRoot(p_rootPath: String) {
        val _rootFile = File(p_rootPath)

        if (_rootFile.exists()) {

            // unreadable directories give no listing
            val _dirFiles = _rootFile.listFiles() ?: return
            try {

                Arrays.sort(_dirFiles)

                for (_file in _dirFiles) {

                    if (_file.isDirectory) {

                        getDirFromRoot(_file.toString())
                        Log.d("TAG7", "getDirFromRoot: " + _file.name)

                    } else {
                        Log.d("TAG90", "getfile: Dir " + _file.name)

                        listFiles.add(
                            DocumentModel(
                                _file.name,
                                _file.path,
                                convertSize(_file.length()),
                                false
                            )
                        )
                    }


                }

            } catch (e: Exception) {
                // An exception stops only the remaining entries of this directory; a nested call
                // catches its own exceptions, so the parent keeps going.
                Log.d("TAG67", "getDirFromRoot: " + e.message)
            }

        }

    }

}
