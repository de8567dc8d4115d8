/*
 * A fragment of storage and device tools. It runs a deleting file scan on a background thread,
 * opens battery, app usage, uninstall and file browser screens, and reports storage space from one
 * shared StatFs. When the view is created, it binds the layouts, shows a native ad and advances a
 * persisted ad counter that can trigger an interstitial. It then checks storage access and asks
 * for it if it is missing. On Android R and later, access means all-files access, which is
 * requested through a settings screen under request code 2296 and checked again in
 * onActivityResult; older versions use runtime read and write permissions.
 */
package com.garsalio.cleaner.Fragments

import android.Manifest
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.garsalio.cleaner.R
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication
import com.garsalio.cleaner.other.AppUage
import com.garsalio.cleaner.other.FileScanner
import com.garsalio.cleaner.other.LoadDataActivity

import java.text.DecimalFormat

class FragmentMoreTools : Fragment() {
    /**
     * Bound to the external storage root. The space getters refresh it before they read it.
     */
    var stat: StatFs = StatFs(Environment.getExternalStorageDirectory().path)
    /**
     * This is read only in onViewCreated, so it must be set before the view is created; a change
     * after that does not affect the settings panel until the view is created again.
     */
    private var isShowMain = true
    lateinit var cleanLayout: ConstraintLayout
    lateinit var batteryUsageLayout: ConstraintLayout
    lateinit var appUsageLayout: ConstraintLayout
    lateinit var imageBackTool: ImageView
    lateinit var uninstallLayout: ConstraintLayout
    lateinit var consSettingUi: ConstraintLayout
    /**
     * This is used only for the request below R. onRequestPermissionsResult just calls super, so
     * nothing here reacts to that result.
     */
    private val PERMISSION_REQUEST_CODE = 101


    /**
     * On R and later, only all-files access counts. Below R, read and write must both be granted,
     * and either one missing returns false.
     */
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result = ContextCompat.checkSelfPermission(
                requireContext(),
                READ_EXTERNAL_STORAGE
            )
            val result1 = ContextCompat.checkSelfPermission(
                requireContext(),
                WRITE_EXTERNAL_STORAGE
            )
            result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * On R and later, this first opens the per-app all-files access page. If starting it throws,
     * it falls back to the general all-files access list, which has no package data. Both use
     * 2296, which onActivityResult checks.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package URI points the settings screen at this app.
                intent.data = Uri.parse(String.format("package:%s", requireContext().packageName))
                startFragmentActivityForResult(this, intent, 2296)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startFragmentActivityForResult(this, intent, 2296)
            }
        } else {
            // Below R, only WRITE_EXTERNAL_STORAGE is requested here, under request code 101.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * clean calls this on every tap. On R and later, it may also show a toast and open the
     * all-files access settings page.
     */
    private fun requestWriteExternalPermission() {
        // Both request codes are 1.
        val READ_REQUEST_CODE = 1
        val WRITE_REQUEST_CODE = 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ),
                WRITE_REQUEST_CODE
            )
            // requestPermissions does not block, so this check runs at once, before the user has
            // answered the dialog.
            if(!Environment.isExternalStorageManager()){
                Toast.makeText(
                    requireContext(),
                    R.string.permission_needed,
                    Toast.LENGTH_LONG
                ).show()
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts(
                    "package",
                    requireActivity().packageName,
                    null
                )
                startFragmentTools(this, intent)
            }


        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                READ_REQUEST_CODE
            )
        }
    }
   /**
    * Runs on a background thread (see clean), scan included. Looper.prepare lets the Toast at the
    * "failed to start" check be shown from this thread; the looper is quit at the end, so
    * Looper.loop serves what is pending and the thread ends.
    */
   private fun scan(delete: Boolean) {
        Looper.prepare()
        // The "running" toast is posted to the main thread, so it does not depend on this thread's
        // looper.
        requireActivity().runOnUiThread {
            Toast.makeText(requireContext(), "running ", Toast.LENGTH_LONG)
                .show()
        }
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The delete flag comes from the caller, and every option is set on the scanner before
        // startScan is called.
        val fileScanner = FileScanner(externalStorageDirectory, requireContext()).setEmptyDir(false)
            .setAutoWhite(true).setDelete(delete).setCorpse(false).setContext(requireContext())
            .setUpFilters(true, false, false)
        // A null listing means the storage root could not be read, and no scan is run.
        if (externalStorageDirectory.listFiles() == null) {
            Toast.makeText(
                requireContext(),
                "failed to start ",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The activity is held before the scan, which the fragment may leave while it runs; only
        // the toast is shown on the UI thread.
        val host = requireActivity()
        // startScan blocks this thread until the scan ends and returns a byte count, which
        // convertSize formats for the result toast.
        val size = fileScanner.startScan()
        host.runOnUiThread {
            Toast.makeText(
                host,
                "size found " + convertSize(size),
                Toast.LENGTH_LONG
            ).show()
        }
        Looper.myLooper()?.quitSafely()
        Looper.loop()
    }

    /**
     * On Samsung, this targets the vendor battery screen. Above N it uses one package, and on M
     * and N it uses the other. At Lollipop or lower the intent has no component. If no activity is
     * found, general settings open instead. All other manufacturers go to battery saver settings.
     * The manufacturer match is case-sensitive.
     */
    fun batteryInfo() {
        val intent: Intent
        if (Build.MANUFACTURER.equals("samsung")) {
            intent = Intent()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                intent.component =
                    ComponentName(
                        "com.samsung.android.lool",
                        "com.samsung.android.sm.ui.battery.BatteryActivity"
                    )
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.component =
                    ComponentName(
                        "com.samsung.android.sm",
                        "com.samsung.android.sm.ui.battery.BatteryActivity"
                    )
            }
            try {
                startFragmentTools(this, intent)
            } catch (anf: ActivityNotFoundException) {
                startFragmentTools(
                    this,
                    Intent("android.settings.SETTINGS")
                )
            }
        } else {
            startFragmentTools(
                this,
                Intent("android.settings.BATTERY_SAVER_SETTINGS")
            )
        }
    }

    /**
     * The permission request returns at once, so the scan can start before access is granted.
     * FileScanner.isRunning keeps a new thread from starting while a scan is marked as running.
     */
    fun clean() {
        requestWriteExternalPermission()
        if (!FileScanner.isRunning) {
            // Passing true makes the scan delete what it finds, not just measure it.
            val scanThread = Thread { scan(true) }
            scanThread.start()
        }
    }
    /**
     * This writes the same field as setMainVisiblity.
     */
    fun setShowMain(showMain: Boolean) {
        isShowMain = showMain
    }

    fun getInternalFreeSpace(): Long {
        // Free bytes are block size times available blocks. For example, 4096 × 1,000 = 4,096,000
        // bytes. The StatFs is read afresh first, so deleted or added files count.
        stat.restat(Environment.getExternalStorageDirectory().path)
        // The product is computed in Long, so large volumes do not overflow Int.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * Total bytes are block size times total block count, with the StatFs read afresh first.
     */
    fun getInternalTotalSpace(): Long {
        stat.restat(Environment.getExternalStorageDirectory().path)
        return stat.blockSizeLong * stat.blockCountLong
    }

    /**
     * Total and free each call restat, so files that change between the two calls can shift the
     * result. For example, 64,000,000,000 total minus 20,000,000,000 free gives 44,000,000,000
     * used bytes.
     */
    fun getInternalUsedSpace(): Long {
        return getInternalTotalSpace() - getInternalFreeSpace()
    }

    fun openManager() {
         // The document URI names the root of primary storage in the external storage documents
         // provider, and the directory MIME type asks a file browser to open it.
         var uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "vnd.android.document/directory")
        startFragmentTools(this, intent)


    }
    fun isShowMain(): Boolean {
        return isShowMain
    }

    fun setMainVisiblity(visibility: Boolean) {
        isShowMain = visibility
    }
    /**
     * This keeps at most two decimals and drops trailing zeros, so 3.14159 gives "3.14" and 1.0
     * gives "1".
     */
    fun floatForm(d: Double): String {
        return DecimalFormat("#.##").format(d)
    }
    companion object{

        @JvmField
        var prefs: SharedPreferences? = null

        @JvmStatic
        fun convertSize(length: Long): String? {
            val formatter = DecimalFormat("#.##")
            // The divisions are in Double, so "#.##" keeps up to two decimals. For example,
            // 1,572,864 bytes gives "1.5 MB", and exactly 1024 gives "1024 B" because the tests
            // use strict greater-than.
            return if (length > 1024 * 1024) {
                formatter.format(length / (1024.0 * 1024)) + " MB"
            } else if (length > 1024) {
                formatter.format(length / 1024.0) + " KB"
            } else formatter.format(length) + " B"
        }
        /**
         * Each helper does nothing when the intent is null. This one launches from the given
         * activity, not from the fragment.
         */
        @JvmStatic
        fun startFragmentActivity(
            fragment: FragmentActivity, intent: Intent?
        ) {
            if (intent != null) fragment.startActivity(intent)
        }
        /**
         * Launching from the fragment sends the result to this fragment's onActivityResult.
         */
        @JvmStatic
        fun startFragmentActivityForResult(
            fragment: FragmentMoreTools, intent: Intent?, value: Int
        ) {
            if (intent != null) fragment.startActivityForResult(intent, value)
        }
        @JvmStatic
        fun startFragmentTools(
            fragment: FragmentMoreTools, intent: Intent?
        ) {
            if (intent != null) fragment.startActivity(intent)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cleanLayout = view.findViewById(R.id.consclean)
        batteryUsageLayout = view.findViewById(R.id.batteryUsage)
        appUsageLayout = view.findViewById(R.id.appUsage)
        imageBackTool = view.findViewById(R.id.imageBackTool)
        uninstallLayout = view.findViewById(R.id.consuninstall)
        // The native ad is loaded into the layout_native_ad frame, using the media layout.
        AdsService.getInstance().showNativeAd(view.findViewById<FrameLayout>(R.id.layout_native_ad), R.layout.admob_native_default_media, AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIA)


        // Saves the counter plus BaseApplication.counterStep, then reads it back. This makes the in-memory
        // counter match what was persisted.
        BaseApplication.editor.putInt("ads_countter",  BaseApplication.countter+ BaseApplication.counterStep).apply()

        // Reading the value back means the in-memory counter holds exactly what was stored under
        // "ads_countter", or 0 if nothing was stored.
        BaseApplication.countter =  BaseApplication.sharedPreferences.getInt("ads_countter", 0)

        Log.d("llllslslsls", "" + BaseApplication.countter)

        // Interstitial is shown on every second visit
        if ( BaseApplication.countter %2 ==0){

            AdsService.getInstance().showInterstitialAd(activity)


        }
        consSettingUi = view.findViewById(R.id.consSettingUi)
        // When isShowMain is true, the settings panel is hidden.
        if (isShowMain) {
            consSettingUi.visibility = View.GONE
        } else {
            consSettingUi.visibility = View.VISIBLE
        }
        cleanLayout.setOnClickListener { clean() }

        imageBackTool.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // This check runs on each view creation, so a user who declined is asked again every time
        // the view is built.
        if (!checkPermission()) {
            requestPermission()
        }
        // ACTION_POWER_USAGE_SUMMARY opens the system battery usage screen.
        batteryUsageLayout.setOnClickListener { startFragmentTools(this, Intent(Intent.ACTION_POWER_USAGE_SUMMARY)) }
        appUsageLayout.setOnClickListener {
                // activity?.let skips the launch if the fragment is no longer attached.
                val intent = Intent(activity, AppUage::class.java)
                activity?.let { it1 -> startFragmentActivity(it1, intent) }
        }
        uninstallLayout.setOnClickListener {
            val intent = Intent(activity, LoadDataActivity::class.java)
            activity?.let { it1 -> startFragmentActivity(it1, intent) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored. Access is read from Environment, because the user grants it
        // on the settings screen, not through the result.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(
                        requireContext(),
                        "Allow permission for storage access!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for codes 1 and 101 only pass through to super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
