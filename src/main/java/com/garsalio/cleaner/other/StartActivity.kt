/*
 * Drives the app's home screen: onCreate binds the buttons, each of which opens another activity
 * or a system settings page, and shows used over total storage worked out from one StatFs of the
 * external storage directory. Storage access is checked at launch: on Android 11 and later that
 * means all-files access granted through a settings page, below it the read and write runtime
 * permissions. The clean button asks for permissions again and, when FileScanner is not already
 * running, starts a worker thread that scans from the external storage root with delete on and
 * toasts the size found. The header text comes from convertBytes, and the scan result from the
 * companion's convertSize.
 */
package com.garsalio.cleaner.other

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.Settings
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.garsalio.cleaner.R

import java.io.File
import java.text.DecimalFormat

    /**
     * The view fields are nullable and filled in onCreate; the click handlers dereference them
     * with !!, so they must stay bound before any listener is attached.
     */
    class StartActivity : AppCompatActivity() {
    /**
     * Request code for the runtime prompt below Android 11; onRequestPermissionsResult does not
     * branch on it.
     */
    val PERMISSION_REQUEST_CODE = 101

    var cleanButton: Button? = null
    var batteryButton: Button? = null
    var appUsageButton: Button? = null
    var uninstallButton: Button? = null
    var imageButton: Button? = null
    var fileButton: Button? = null
    var audioButton: Button? = null
    var sdCardButton: Button? = null
    var videoButton: Button? = null
    var txt_total_size: TextView? = null

    var seekBar: SeekBar? = null

    /**
     * Reports on primary external storage only; MEDIA_MOUNTED is the only state counted as found,
     * so for example MEDIA_MOUNTED_READ_ONLY shows the error toast.
     */
    fun checkSdCard() {
        val state = Environment.getExternalStorageState()

        if (Environment.MEDIA_MOUNTED == state) {
            Toast.makeText(this, " SDCARD Found!", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * StatFs keeps the figures read when it is built, and this one is built with the activity
     * object, so every size method below reports that moment rather than the time of the call.
     */
    var stat = StatFs(Environment.getExternalStorageDirectory().path)

    fun getInternalTotalSpace(): Long {
        // Block size times block count, both Long, so large volumes do not overflow.
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun getInternalFreeSpace(): Long {
        // availableBlocksLong counts blocks this app may use, which can be fewer than all free
        // blocks, so the used figure below also takes in any reserved blocks.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    fun getInternalUsedSpace(): Long {
        return getInternalTotalSpace() - getInternalFreeSpace()
    }

    /**
     * Picks the largest binary unit not above the value and divides as Double, for example 1536
     * gives 1536 / 1024 = 1.5, shown as "1.5 KB".
     */
    fun convertBytes(bytes: Long): String {
        val kilobyte = 1024L
        val megabyte = kilobyte * 1024L
        val gigabyte = megabyte * 1024L
        val terabyte = gigabyte * 1024L
        val petabyte = terabyte * 1024L
        val exabyte = petabyte * 1024L

        return when {
            // Values below 1024, including zero and negatives, are printed as raw counts, for
            // example 512 gives "512 byte".
            bytes < kilobyte -> "${floatForm(bytes.toDouble())} byte"
            // until excludes the upper bound, so exactly 1024 gives "1 KB", while 1,048,575 gives
            // 1023.999…, which rounds to "1024 KB".
            bytes in kilobyte until megabyte -> "${floatForm(bytes / kilobyte.toDouble())} KB"
            bytes in megabyte until gigabyte -> "${floatForm(bytes / megabyte.toDouble())} MB"
            bytes in gigabyte until terabyte -> "${floatForm(bytes / gigabyte.toDouble())} GB"
            bytes in terabyte until petabyte -> "${floatForm(bytes / terabyte.toDouble())} TB"
            bytes in petabyte until exabyte -> {
                "${floatForm(bytes / petabyte.toDouble())} PB"
            }
            // Long cannot reach 8 EB, so this branch covers the top of the range.
            bytes >= exabyte -> "${floatForm(bytes / exabyte.toDouble())} EB"
            else -> "anything..."
        }
    }


    /**
     * The #.## pattern keeps at most two fraction digits and drops trailing zeros, for example 2.0
     * gives "2" and 1.234 gives "1.23"; the decimal separator follows the default locale.
     */
    fun floatForm(d: Double): String {
        val decimalFormat = DecimalFormat("#.##")
        return decimalFormat.format(d)
    }
    /**
     * Starts the permission request and then the scan. requestPermissions returns before the user
     * answers, so the thread is started straight away.
     */
    fun clean() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestWriteExternalPermission();

            // isRunning is read before the thread is created, so a tap during a running scan
            // starts nothing.
            if (!FileScanner.isRunning) {
                val thread = Thread {
                    scan(true)
                }
                thread.start()
            }
        } else {
            requestWriteExternalPermission();

            if (!FileScanner.isRunning) {
                val thread = Thread {
                    scan(true)
                }
                thread.start()
            }
        }
    }

        /**
         * Binds the layout's views, attaches one click action to each button, asks for storage
         * access if it is missing, and writes the storage summary.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        cleanButton = findViewById(R.id.clean)

        batteryButton = findViewById(R.id.battery)

        appUsageButton = findViewById(R.id.button3)

        uninstallButton = findViewById(R.id.uninstall)
        imageButton = findViewById(R.id.button5)
        fileButton = findViewById(R.id.button6)
        audioButton = findViewById(R.id.button7)
        sdCardButton = findViewById(R.id.button8)
        videoButton = findViewById(R.id.btn_video)
        txt_total_size = findViewById(R.id.txt_total_size)
        seekBar = findViewById(R.id.seekBar)

        cleanButton!!.setOnClickListener() {
            clean()
        }
        // Setup carries on without waiting for the user's answer to this request.
        if (!checkPermission()) {
            requestPermission()
        }
        batteryButton!!.setOnClickListener() {
            val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
            startActivity(intent)

        }
        appUsageButton!!.setOnClickListener() {
            val intent= Intent(this,AppUage::class.java)
            startActivity(intent)
        }
        uninstallButton!!.setOnClickListener() {
           val intent= Intent(this,LoadDataActivity::class.java)
            startActivity(intent)
        }
        imageButton!!.setOnClickListener() {
            val intent= Intent(this,ImageActivity::class.java)
            startActivity(intent)
        }
        fileButton!!.setOnClickListener() {
            val intent= Intent(this,LoadFilesActivity::class.java)
            startActivity(intent)
        }
        audioButton!!.setOnClickListener() {
        val intent= Intent(this,LoadSongActivity::class.java)
        startActivity(intent)
    }
        videoButton!!.setOnClickListener() {
            val intent= Intent(this,VideoActivity::class.java)
            startActivity(intent)
        }
        sdCardButton!!.setOnClickListener() {
            checkSdCard()
        }
        // Example: 64 GB total and 12.5 GB used give the label "Used12.5 GB/64 GB".
        val availableSize = convertBytes(getInternalTotalSpace())
        val usdSize = convertBytes(getInternalUsedSpace())


        txt_total_size!!.setText("Used" + usdSize + "/" + availableSize)

    }
        /**
         * On Android 11 and later only all-files access counts; below it both the read and the
         * write permissions must be granted.
         */
        private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
            val result2 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
            result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
        }
    }
        /**
         * On Android 11 and later this opens the app's own all-files access page in Settings,
         * identified by a package: URI. Below that it asks at runtime for write access only.
         */
        private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val myPackageName = String.format("package:%s", applicationContext.packageName)
                intent.data = Uri.parse(myPackageName)
                // Code 2296 ties this launch to the check in onActivityResult.
                StartActivity.startActivityForResultSafely(this, intent, 2296)
            } catch (e: Exception) {
                // When the per-app page cannot be started, the general all-files access list opens
                // instead. This depends on startActivityForResultSafely letting the exception
                // through.
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                StartActivity.startActivityForResultSafely(this, intent, 2296)
            }
        } else {
            //below Android 11
            ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
    }
        /**
         * Only the all-files settings result is handled; resultCode is not used and the grant is
         * read again from Environment.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
                }
            }
                }
            }
        /**
         * Answers for request codes 101 and 1 are only passed to the superclass; nothing here
         * reacts to a denial.
         */
        override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

        /**
         * On Android 11 and later this asks for the runtime permissions together with
         * MANAGE_EXTERNAL_STORAGE, and opens the app's all-files access page when that access is
         * still missing.
         */
        private fun requestWriteExternalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, arrayOf(
                WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
                MANAGE_EXTERNAL_STORAGE), 1)
            // The page is opened with startActivitySafely, not for a result, so coming back from
            // it does not reach the 2296 check in onActivityResult.
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(this, R.string.permission_needed, Toast.LENGTH_LONG).show()
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                StartActivity.startActivitySafely(this, intent)
            }
        } else {
            //below Android 11
            ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), 1)
        }
    }
         /**
          * Runs on the worker thread started by clean(); each call happens on a new thread, so
          * Looper.prepare runs once per thread.
          */
         private fun scan(delete: Boolean) {
        // The scan thread needs its own Looper to show Toasts. The looper is quit at the end, so
        // Looper.loop() serves what is pending and the thread ends after the scan.
        Looper.prepare()
        runOnUiThread {
            Toast.makeText(this, "running ", Toast.LENGTH_LONG).show()
        }

        val startFile = Environment.getExternalStorageDirectory()
        // The scanner starts at the same root that is listed below; the delete flag is true when
        // the call comes from clean().
        val fs = FileScanner(startFile, this@StartActivity).setEmptyDir(false)
            .setAutoWhite(true).setDelete(delete)
            .setCorpse(false).setContext(this).setUpFilters(true, false, false)
        // listFiles returns null when the root cannot be listed, and the scan then stops before
        // startScan.
        val file: Array<File>? = startFile.listFiles()
        if (file == null) {
            Toast.makeText(this, "failed to start ", Toast.LENGTH_LONG).show()
            return
        }

        // the scan itself is run on this thread; only its toast is shown on the UI thread
        val size = fs.startScan()
        runOnUiThread {
            // The scanner's result goes through convertSize, for example 3,145,728 gives "3 MB".
            Toast.makeText(this, "size found " + convertSize(size), Toast.LENGTH_LONG).show()
        }
        Looper.myLooper()?.quitSafely()
        Looper.loop()
    }
         /**
          * Opens a battery screen: a device-care activity on Samsung devices, the battery saver
          * settings elsewhere.
          */
         fun batteryInfo() {
        var batteryIntent: Intent? = null
        val manufacturer = Build.MANUFACTURER

        // The manufacturer match is exact and case-sensitive.
        if ("samsung" == manufacturer) {
            batteryIntent = Intent()

            // Above N means API 25 and up, and API 22 to 24 use the other package. At API 21 and
            // below the intent gets no component.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                val componentName = ComponentName(
                    "com.samsung.android.lool",
                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                )
                batteryIntent.component = componentName
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                val componentName = ComponentName(
                    "com.samsung.android.sm",
                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                )
                batteryIntent.component = componentName
            }

            // An ActivityNotFoundException, for example when the component is absent, falls back
            // to the general Settings screen.
            try {
                StartActivity.startActivitySafely(this, batteryIntent)
            } catch (e: ActivityNotFoundException) {
                // Handle the case when the activity is not found
                batteryIntent = Intent(Settings.ACTION_SETTINGS)
                StartActivity.startActivitySafely(this, batteryIntent)
            }
        } else {
            batteryIntent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            StartActivity.startActivitySafely(this, batteryIntent)
        }
    }
         /**
          * Builds a document URI for the root of primary shared storage in the external storage
          * documents provider. It then asks whatever app handles the directory MIME type to view
          * it.
          */
         fun openManager() {
        val uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:")

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "vnd.android.document/directory")
        }
        StartActivity.startActivitySafely(this, intent)
    }
    companion object {
        /**
         * This must be assigned before its first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prefs: SharedPreferences

        @JvmStatic
            fun convertSize(length: Long): String? {
            val unit: String
           var df =DecimalFormat("#.##");
            // Thresholds are strict, so exactly 1024 shows as "1024 B". The division is on Double,
            // which keeps the fraction, e.g. 1,572,864 shows as "1.5 MB".
            if (length > 1024 * 1024) {
                unit = " MB";
                val r =(length / (1024.0 * 1024));
                return df.format(r) + unit;
            }

            else if (length > 1024) {
                unit = " KB";
                val r =(length / 1024.0);
                return df.format(r) + unit;
            } else {
                unit = " B";
                val r =(length);
                return df.format(r) + unit;
            }
        }

        @JvmStatic
        fun startActivityForResultSafely(startActivity: StartActivity, intent: Intent?, code: Int) {
            if (intent == null) return
            startActivity.startActivityForResult(intent, code)
        }

        @JvmStatic
        fun startActivitySafely(activity: StartActivity, intent: Intent?) {
            if (intent == null) return
            activity.startActivity(intent)
        }
    }


}
