/*
 * Builds a storage summary screen. On view creation it binds the layout views, places ads, asks
 * for all-files access if it is missing, and fills a used/total line and two usage indicators from
 * a StatFs of the external storage root. Image, video and audio totals come from MediaStore
 * queries, and the document total from a recursive walk of the storage root. These run on a
 * single-thread executor that writes the total* fields, and a main-thread handler then reads those
 * fields to set the bars and labels. clean() takes a separate path: it starts a raw thread that
 * runs a deleting FileScanner and reports the found size in a toast.
 */
package com.garsalio.cleaner.Fragments

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garsalio.cleaner.R
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication
import com.garsalio.cleaner.other.FileScanner
import com.garsalio.cleaner.other.ImageActivity
import com.garsalio.cleaner.other.LoadFilesActivity
import com.garsalio.cleaner.other.LoadSongActivity
import com.garsalio.cleaner.other.VideoActivity

import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

class SettingFragmentNew : Fragment() {
    /**
     * Request code passed to the pre-R permission request; onRequestPermissionsResult only
     * forwards to super, so this class never reads it back.
     */
    val PERMISSION_REQUEST_CODE = 101
    /**
     * Read through isShowMain() and written by both setMainVisiblity and setShowMain; nothing else
     * in this class consults it.
     */
    private var isShowMain = true
    /**
     * Byte totals written by the fetch methods on the executor thread and read on the main thread
     * inside the posted block, after all four fetches have finished.
     */
    var totalImageSize: Long = 0
    var totalVideosSize: Long = 0
    var totalAudioSize: Long = 0
    /**
     * Unlike the image, video and audio totals, no method resets this one, so each walk adds to
     * the value already held by this fragment instance.
     */
    var totalDocumentSize: Long = 0
    var totalAppSize: Long = 0
    lateinit var txt_total_size: TextView
    lateinit var progressImage: LinearProgressIndicator
    lateinit var progressVideo: LinearProgressIndicator
    lateinit var progressAudio: LinearProgressIndicator
    lateinit var progressDocument: LinearProgressIndicator
    lateinit var progressApp: LinearProgressIndicator
    lateinit var progressPhoneStorage: LinearProgressIndicator
    lateinit var progressMain: CircularProgressIndicator
    lateinit var imagebackapps :ImageView
    lateinit var textMemoryDocument: TextView
    lateinit var textMemoryAudio: TextView
    lateinit var textMemoryImages: TextView
    lateinit var textMemoryVideo: TextView
    lateinit var textMemoryApp: TextView
    lateinit var loading : ProgressDialog


    lateinit var button8: Button
    lateinit var layoutDocument: ConstraintLayout
    lateinit var layoutAudio: ConstraintLayout
    lateinit var consStorageUi: ConstraintLayout
    lateinit var layoutVideo: ConstraintLayout
    /**
     * Built when the fragment object is constructed; StatFs keeps the figures it read then, so
     * every getInternal* call reports that same snapshot.
     */
    var stat: StatFs = StatFs(Environment.getExternalStorageDirectory().path)
     lateinit var layoutImage :ConstraintLayout



    /**
     * On R and later only the all-files-access state counts; below R, both READ and WRITE must be
     * granted for a true result.
     */
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            // Android 10 or lower: check the legacy storage permissions
            val result =
                ContextCompat.checkSelfPermission(requireContext(), READ_EXTERNAL_STORAGE)
            val result1 =
                ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE)
            result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        }
    }

    // Every entry of each directory is examined; every plain file found is counted
    private fun fetchDocumentSize(file: File) {
        // Every recursive call repeats this check, so once the fragment is neither added nor
        // hosted, no further directory is entered.
        if (isAdded || activity != null) {
            val listFiles = file.listFiles()
            // listFiles returns null for an unreadable path or a non-directory.
            if (listFiles != null) {
                for (entry in listFiles) {
                    if (entry.isDirectory) {
                        fetchDocumentSize(entry)
                    } else {
                        totalDocumentSize = totalDocumentSize + entry.length()
                    }
                }
            }
        }
    }

    /**
     * On R and later this opens the per-app all-files settings page with request code 2296, which
     * onActivityResult checks. If that intent throws, it falls back to the general all-files page.
     * Below R it asks the activity for WRITE only.
     */
    private fun requestPermission() {
        // Requesting the permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(String.format("package:%s", requireContext().packageName))
                startActivityForResult(intent, 2296)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 2296)
            }
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Called by clean() right before the scan thread starts. requestPermissions returns at once,
     * so the scan does not wait for the user's answer. On R and later the settings page is opened
     * with startActivity, so no result comes back to onActivityResult.
     */
    @SuppressLint("NewApi")
    private fun requestWriteExternalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ),
                1
            )
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(
                    requireContext(),
                    R.string.permission_needed,
                    Toast.LENGTH_LONG
                ).show()
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                startActivity(intent)
            }
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                1
            )
        }
    }

    /**
     * Runs on the worker thread started by clean(), scan included. It prepares a Looper so the
     * Toast shown below can be created off the UI thread; the looper is quit at the end, so
     * Looper.loop() serves what is pending and the thread ends. Looper.prepare throws if the
     * thread already has a looper, so this must only be called on a fresh thread.
     */
    private fun scan(isDelete: Boolean) {
        Looper.prepare()
        // Posted to the UI thread, so this toast does not depend on the worker's Looper.
        requireActivity().runOnUiThread {
            Toast.makeText(
                requireContext(),
                "running ",
                Toast.LENGTH_LONG
            ).show()
        }
        // The scanner is rooted at the external storage directory. Only the delete flag comes from
        // the caller; every other setting is fixed here.
        val scanner = FileScanner(
            Environment.getExternalStorageDirectory(),
            requireContext()
        ).setEmptyDir(false)
            .setAutoWhite(true)
            .setDelete(isDelete)
            .setCorpse(false)
            .setContext(requireContext())
            .setUpFilters(true, false, false)
        // A null listing means the storage root could not be read, and no scan is run.
        if (Environment.getExternalStorageDirectory().listFiles() == null) {
            // Built and shown on the worker thread, relying on the Looper prepared at the top of
            // this method.
            Toast.makeText(
                requireContext(),
                "failed to start ",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The scan runs on this thread, with the activity held first, since the fragment may
        // leave it meanwhile; only the toast is shown on the UI thread.
        val host = requireActivity()
        // Blocks this worker thread until the scan ends and returns a byte count. For example,
        // 3145728 becomes "3 MB" through convertSize.
        val size = scanner.startScan()
        host.runOnUiThread {
            Toast.makeText(
                host,
                "size found " + convertSize(
                    size
                ), Toast.LENGTH_LONG
            ).show()
        }
        Looper.myLooper()?.quitSafely()
        Looper.loop()
    }

    @SuppressLint("ResourceAsColor")
    fun clean() {
        requestWriteExternalPermission()
        if (!FileScanner.isRunning) {
            Thread {
                scan(true)
            }.start()
        }

    }




    /**
     * Each branch divides by the matching power of 1024 and formats with floatForm. For example,
     * 1572864 gives 1.5 in the MB branch, so "1.5 MB"; 800 gives "800 byte".
     */
    fun convertBytes(size: Long): String {
        return if (size >= 1024) {
            if (size < 1048576) {
                floatForm(size.toDouble() / 1024) + " KB"
            } else if (size >= 1048576 && size < 1073741824) {
                floatForm(size.toDouble() / (1024 * 1024)) + " MB"
            } else if (size >= 1073741824 && size < 1099511627776L) {
                floatForm(size.toDouble() / (1024 * 1024 * 1024)) + " GB"
            } else if (size >= 1099511627776L && size < 1125899906842624L) {
                floatForm(size.toDouble() / (1024L * 1024L * 1024L * 1024L)) + " TB"
            } else if (size >= 1152921504606846976L) {
                floatForm(size.toDouble() / (1024L * 1024L * 1024L * 1024L * 1024L * 1024L)) + " EB"
            } else {
                "anything..."
            }
        } else {
            floatForm(size.toDouble()) + " byte"
        }
    }

    /**
     * The result is used only for bar arithmetic. Under 1 KB, size*0.00001 is below 1, so it gives
     * 0. In the KB branch, at most 1023*0.0001 gives 0. In the MB branch, whole MB*0.001 gives 0
     * up to 999 MB and 1 from 1000 to 1023 MB. From 1 GB the result is whole gigabytes, e.g.
     * 5368709120 gives 5, and from 1 TB whole terabytes.
     */
    fun convertBytesLong(size: Long): Long {
        return if (size >= 1024) {
            if (size < 1048576) {
                (size / 1024 * 0.0001).toLong()
            } else if (size >= 1048576 && size < 1073741824) {
                (size / (1024 * 1024) * 0.001).toLong()
            } else if (size >= 1073741824 && size < 1099511627776L) {
                size / (1024 * 1024 * 1024)
            } else if (size >= 1099511627776L && size < 1125899906842624L) {
                size / (1024L * 1024L * 1024L * 1024L)
            } else {
                0
            }
        } else {
            (size * 0.00001).toLong()
        }
    }

    /**
     * Returns 0 early only when the fragment is both not added and without an activity; the total
     * is reset before that check.
     */
    fun fetchAudioSize(): Long {
        totalAudioSize = 0
        if (!isAdded && activity == null) {
            return 0
        }
        val musicsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )
        // managedQuery ties the cursor's lifecycle to the activity. The empty sort string is
        // passed through as the sort order.
        val managedQuery = requireActivity().managedQuery(musicsUri, projection, null, null, "")
        // The do-while reads rows 0 through count-1, and the count > 0 guard keeps it off an empty
        // cursor. Each row's path is wrapped in a File, whose length() is 0 when nothing exists at
        // that path.
        var index = 0
        val count = managedQuery.count
        if (count > 0) {
            do {
                var i = index + 1
                managedQuery.moveToPosition(index)
                totalAudioSize += File(
                    managedQuery.getString(
                        managedQuery.getColumnIndex(
                            MediaStore.Audio.Media.DATA
                        )
                    )
                ).length()
                index = i
            } while (i < count)
        }
        return totalAudioSize
    }


    /**
     * Same cursor walk as fetchAudioSize, over the images table. onViewCreated ignores the return
     * value and reads totalImageSize inside the posted block instead.
     */
    fun fetchImageSize(): Long {
        totalImageSize = 0
        if (!isAdded && activity == null) {
            return 0
        }
        val imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )
        val managedQuery = requireActivity().managedQuery(imagesUri, projection, null, null, "")
        var index = 0
        val count = managedQuery.count
        if (count > 0) {
            do {
                var i = index + 1
                managedQuery.moveToPosition(index)
                totalImageSize += File(
                    managedQuery.getString(
                        managedQuery.getColumnIndex(
                            MediaStore.Images.Media.DATA
                        )
                    )
                ).length()
                index = i
            } while (i < count)
        }
        return totalImageSize
    }


    /**
     * Same cursor walk over the videos table; the result lands in totalVideosSize for the posted
     * UI block.
     */
    fun fetchVideoSize(): Long {
        totalVideosSize = 0
        if (!isAdded && activity == null) {
            return 0
        }
        val videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        )
        val managedQuery = requireActivity().managedQuery(videosUri, projection, null, null, "")
        var index = 0
        val count = managedQuery.count
        if (count > 0) {
            do {
                var i = index + 1
                managedQuery.moveToPosition(index)
                totalVideosSize += File(
                    managedQuery.getString(
                        managedQuery.getColumnIndex(
                            MediaStore.Images.Media.DATA
                        )
                    )
                ).length()
                index = i
            } while (i < count)
        }
        return totalVideosSize
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 formats as "2" and 1.456
     * as "1.46", with the locale's decimal separator.
     */
    fun floatForm(d: Double): String {
        val decim = DecimalFormat("#.##")
        return decim.format(d)
    }

    /**
     * Counts only the blocks available to apps. With 250000 available blocks of 4096 bytes, this
     * is 1024000000.
     */
    fun getInternalFreeSpace(): Long {
        return stat.availableBlocksLong * stat.blockSizeLong
    }

    fun getInternalTotalSpace(): Long {
        return stat.blockCountLong * stat.blockSizeLong
    }

    /**
     * Blocks reserved beyond the available count are counted as used. With 1000000 blocks, 250000
     * available and 4096 bytes each, this is 3072000000 used.
     */
    fun getInternalUsedSpace(): Long {
        return getInternalTotalSpace() - getInternalFreeSpace()
    }

    fun isShowMain(): Boolean {
        return isShowMain
    }

    /**
     * 2296 is the code requestPermission uses for the settings pages; a warning is shown only if
     * access is still missing on R or later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting_new, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The steps run in this order: bind views, show ads, update the ad counter, check permissions,
     * set listeners, compute storage figures, then start the background size fetch. All views the
     * posted block touches are bound before the executor starts.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutImage = view.findViewById(R.id.consimage)
        layoutDocument = view.findViewById(R.id.consdocoment)
        consStorageUi = view.findViewById(R.id.constraintLayout4)
        layoutAudio = view.findViewById(R.id.consaudio)
        button8 = view.findViewById(R.id.button8)
        layoutVideo = view.findViewById(R.id.consVideo)
        txt_total_size = view.findViewById(R.id.txt_total_size)
        imagebackapps = view.findViewById(R.id.imagebackapps)
        textMemoryDocument = view.findViewById(R.id.textDocument)
        textMemoryImages = view.findViewById(R.id.textimage)
        textMemoryVideo = view.findViewById(R.id.textVideo)
        textMemoryAudio = view.findViewById(R.id.textAudio)
        loading = ProgressDialog(requireContext())
        loading.setCancelable(false)
        loading.setMessage("Loading...")
        var ads = view.findViewById<FrameLayout>(R.id.ad_view_container)
        AdsService.getInstance().showAdaptiveBannerAd(ads)

        AdsService.getInstance().showNativeAd(
            view.findViewById(R.id.layout_native_ad),
            R.layout.admob_native_default_media,
            AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIA,
        )
        // apply() writes to disk asynchronously, but SharedPreferences updates its in-memory map
        // at once, so the getInt below already sees the new value. With countter 3 and step 1 it
        // becomes 4, so an interstitial is shown.
        BaseApplication.editor.putInt("ads_countter", BaseApplication.countter + BaseApplication.counterStep).apply()
        BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0)
        Log.d("llllslslsls","${BaseApplication.countter}")

        if (BaseApplication.countter%2==0) {
            AdsService.getInstance().showInterstitialAd(activity)
        }

        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // The size fetch below starts whether or not access is granted here.
        if (!checkPermission()) {
            requestPermission()
        }

        layoutImage.setOnClickListener {
            val intent  = Intent(activity,ImageActivity::class.java)
            activity?.startActivity(intent)
        }
        layoutDocument.setOnClickListener {
            val intent  = Intent(activity,LoadFilesActivity::class.java)
            activity?.startActivity(intent)
        }
        layoutAudio.setOnClickListener {
            val intent  = Intent(activity,LoadSongActivity::class.java)
            activity?.startActivity(intent)
        }

        // Replaces whatever is in R.id.frameMain with a new HomeFragment. The !! throws if this
        // fragment is no longer attached to a manager.
        imagebackapps.setOnClickListener {
            val moveToHome = HomeFragment()
            val fragmentHome = fragmentManager!!.beginTransaction()
            fragmentHome.replace(R.id.frameMain,moveToHome)
            fragmentHome.commit()
        }
        layoutVideo.setOnClickListener {
            val intent  = Intent(activity,VideoActivity::class.java)
            activity?.startActivity(intent)
        }
        val totalSize = convertBytes(getInternalTotalSpace())
        val total_usedMemory = getInternalUsedSpace()
        val used_size = convertBytes(total_usedMemory)

        progressImage = view.findViewById(R.id.Progressimages)
        progressVideo = view.findViewById(R.id.ProgressVideo)
        progressAudio = view.findViewById(R.id.ProgressAudio)
        progressDocument = view.findViewById(R.id.ProgressDocument)
        progressPhoneStorage = view.findViewById(R.id.progressbarmain)
        progressMain = view.findViewById(R.id.progressBar)

        // Both indicators get used/total*100, truncated. With 3072000000 of 4096000000 bytes used,
        // this is 75. A zero total gives NaN, which toInt turns into 0.
        progressPhoneStorage.progress = (getInternalUsedSpace().toFloat()/getInternalTotalSpace().toFloat()*100).toInt()
        progressMain.progress = (getInternalUsedSpace().toFloat()/getInternalTotalSpace().toFloat()*100).toInt()
        val textPercentage = view.findViewById<TextView>(R.id.textPercentage)
        textPercentage.text = progressMain.progress.toString() +"%\n Used"


        // The handler is bound to the main Looper, so the block posted from the executor thread
        // can touch views. totalSpace is read once here, before the task runs.
        val service = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        val totalSpace = getInternalTotalSpace()
        loading.show()
        service.execute{
            // Sizes are gathered in the background, then shown on the UI thread
            fetchImageSize()
            fetchVideoSize()
            fetchAudioSize()
            fetchDocumentSize(Environment.getExternalStorageDirectory())

            handler.post {
                loading.dismiss()
                // Image and total sizes are first converted to coarse units by convertBytesLong.
                // For example, 4 GB of images on a 64 GB volume gives 4/64*100, so 6. A total
                // below 1000 MB converts to 0, and the fallback then shows a fixed sliver of 1 out
                // of 100.
                progressImage.progress = (convertBytesLong(totalImageSize)* (1.0)/convertBytesLong(totalSpace).toDouble() *(100.0)).toInt()
                textMemoryImages.text = convertBytes(totalImageSize)
                if (convertBytesLong(totalImageSize) < 1.0f) {
                    progressImage.max = 100
                    progressImage.progress = 1
                }

                // Same percentage-and-fallback rule as the image bar, applied to the video total.
                progressVideo.progress = (convertBytesLong(totalVideosSize) * (1.0)/convertBytesLong(totalSpace).toFloat()* (100.0)).toInt()
                if (convertBytesLong(totalVideosSize) < 1.0f) {
                    progressVideo.max = 100
                    progressVideo.progress = 1
                }
                textMemoryVideo.text = convertBytes(totalVideosSize)

                // This bar is scaled differently. Its max is the volume size in whole GB and its
                // progress is the audio size in the same unit, instead of a percentage.
                progressAudio.max = convertBytesLong(totalSpace).toInt()
                progressAudio.progress = convertBytesLong(totalAudioSize).toInt()
                if (convertBytesLong(totalAudioSize) < 1.0f) {
                    progressAudio.max = 100
                    progressAudio.progress = 1
                }
                textMemoryAudio.text = convertBytes(totalAudioSize)

                // The document total is every file under the storage root, so the images, videos
                // and audio counted above are included in it.
                progressDocument.progress = (convertBytesLong(totalDocumentSize)* (1.0)/convertBytesLong(totalSpace).toFloat()* (100.0)).toInt()
                textMemoryDocument.text = convertBytes(totalDocumentSize)
                if (convertBytesLong(totalDocumentSize) < 1.0f) {
                    progressDocument.max = 100
                    progressDocument.progress = 1
                }

            }
        }
        // The single task above still runs; the executor's thread then ends.
        service.shutdown()


        // Set at once on the main thread from the StatFs snapshot; it does not wait for the
        // background fetch.
        txt_total_size.text = "$used_size/$totalSize"
    }






    /**
     * Writes the same flag as setShowMain.
     */
    fun setMainVisiblity(visibility: Boolean) {
        isShowMain = visibility
    }

    fun setShowMain(isShowMain: Boolean) {
        this.isShowMain = isShowMain
    }

    companion object {
        lateinit var prefs: SharedPreferences

        @JvmStatic
        fun convertSize(length: Long): String {
            val decimalFormat = DecimalFormat("#.##")
            val str: String
            if (length > 1048576) {
                str = decimalFormat.format(length / (1024.0 * 1024)) + " MB"
            } else if (length > 1024) {
                str = decimalFormat.format(length / 1024.0) + " KB"
            } else {
                str = decimalFormat.format(length) + " B"
            }
            return str
        }
    }
}
