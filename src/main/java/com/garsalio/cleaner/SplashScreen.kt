/*
 * Runs the entry screen: it shows banner and native ads, colours the status bar and prints the
 * installed version. A tap on the start view works out which storage access the Android version
 * needs before opening HomeActivity. From Android 13 on it only asks for all-files access. From 6
 * to 12 it first needs the write-storage permission and, from 11, also all-files access; below 6
 * it goes straight home. The runtime permission answer comes back through
 * onRequestPermissionsResult, which either replays the tap to rerun those checks or sends the user
 * to app settings.
 */
package com.garsalio.cleaner

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.garsalio.cleaner.newads.AdsService

open class SplashScreen : AppCompatActivity() {
    private var retryAttempt = 0.0


    lateinit var splashdescription_text: TextView
    lateinit var textStart: TextView

    /**
     * Only the write permission is checked, though requestPermission asks for read as well.
     */
    private fun checkPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else false
    }

    /**
     * Fills the description text with "Version " and the versionName of this app's own package.
     */
    private fun getVersionName() {
        val packageInfo = try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        splashdescription_text.text = """Version ${packageInfo!!.versionName}"""
    }

    /**
     * Tries this app's own all-files access page first, addressed by a package: URI. If building
     * or starting that intent fails with any exception, it falls back to the general all-files
     * access list. Both use request code 2000.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun openManageAllFileSettings() {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse(String.format("package:%s", packageName))
            startActivityForResultSafe(this, intent, PERMISSION_REQUEST_CODE_MANAGE_ALL_FILE)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            startActivityForResultSafe(this, intent, PERMISSION_REQUEST_CODE_MANAGE_ALL_FILE)
        }
    }

    private fun openSettings() {
        //navigate user to app Settings screen
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI points the details screen at this app.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivitySafe(this, intent)
    }

    /**
     * When Android says a rationale is due, which follows an earlier refusal, the user is sent to
     * the settings dialog instead of being prompted. Otherwise both storage permissions are
     * requested under code 1001, and the answer arrives in onRequestPermissionsResult.
     */
    private fun requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showSettingDialog()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Asks before leaving for the all-files settings page. Deny just closes the dialog and leaves
     * the user on the splash to tap again. It cannot be cancelled, so one button must be chosen.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun showManageAllFilesDialog() {
        val b = AlertDialog.Builder(this)
            .setTitle(getString(R.string.manage_all_files))
            .setMessage(getString(R.string.manage_all_files_desc))
            .setPositiveButton(R.string.grant) { dialogInterface: DialogInterface, _: Int ->
                openManageAllFileSettings()
                dialogInterface.dismiss()
            }.setNegativeButton(R.string.deny, null)
            .setCancelable(false)
            .show()
        // getButton only returns the buttons once show() has built the dialog, so the colours are
        // set after it.
        b.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.blue))
        b.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.blue))
    }

    /**
     * Follows the same pattern as the all-files dialog, but the positive button leads to this
     * app's details page, where storage permission can be turned on.
     */
    private fun showSettingDialog() {
        val b = AlertDialog.Builder(this)
            .setTitle(getString(R.string.permission_denied))
            .setMessage(getString(R.string.permission_denied_notice))
            .setPositiveButton(R.string.open_settings) { dialogInterface: DialogInterface, _: Int ->
                openSettings()
                dialogInterface.dismiss()
            }.setNegativeButton(android.R.string.no, null)
            .setCancelable(false)
            .show()
        b.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.blue))
        b.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.blue))
    }

    /**
     * Ads are started before the version text and the start control are bound. The start control's
     * click and the permission result are the only paths from this screen to home.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash_screen)
        val layout: RelativeLayout = findViewById(R.id.banner)
        AdAdmob(this).BannerAd(layout, this)

        val ad_view_container: FrameLayout = findViewById(R.id.ad_view_container)
        AdsService.getInstance().showAdaptiveBannerAd(ad_view_container);
        val layout_native: FrameLayout = findViewById(R.id.layout_native_ad);
        AdsService.getInstance().showNativeAd(
            layout_native, R.layout.admob_native_ad, AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIUM
        )
        textStart = findViewById(R.id.image_star)
        splashdescription_text = findViewById(R.id.splashdescription_text)
        // The status bar colour API needs Lollipop; on older versions the default colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#2384F8")
        }
        getVersionName()
        textStart.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onClick(v: View) {
                // Walks from newest API level to oldest. 33 and up asks for all-files access
                // alone. 23 to 32 checks the write permission first and, on 30 and up, then
                // all-files access. Below 23 permissions are granted at install, so home opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("TESTTAG", "SDK INT-23")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!Environment.isExternalStorageManager()) {
                            showManageAllFilesDialog()
                        } else {
                            Log.e("TESTTAG", "Open home activity")
                            openHomeActivity()
                        }
                    } else if (checkPermission()) {
                        Log.e("TESTTAG", "permission")
                        // check for Android 11
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Log.e("TESTTAG", "SDK INT-30")
                            if (!Environment.isExternalStorageManager()) {
                                showManageAllFilesDialog()
                            } else {
                                Log.e("TESTTAG", "Open home activity")
                                openHomeActivity()
                            }
                        } else {
                            openHomeActivity()
                            Log.e("TESTTAG", "Open home activity")
                        }
                    } else {
                        Log.e("TESTTAG", "Request permission")
                        requestPermission()
                    }
                } else {
                    Log.e("TESTTAG", "Open home activity")
                    openHomeActivity()
                }
            }
        })
    }

    /**
     * Handles only the code used by requestPermission; every call still reaches the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (checkPermission()) {
                // Pre-R devices need nothing more. On R and above, the replayed click decides the
                // next step, such as the all-files dialog.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) openHomeActivity() else textStart.performClick()
            } else {
                // A refusal leads to Settings; asking again would be refused at once after "don't
                // ask again".
                showSettingDialog()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * finish() removes the splash, so Back from home does not return to it. Because the method is
     * open, a subclass may override the destination.
     */
    open fun openHomeActivity() {
        startActivitySafe(this, Intent(this, HomeActivity::class.java))
        finish()
    }

    /**
     * The request codes tell the runtime-permission answer (1001) apart from the all-files
     * settings result (2000).
     */
    companion object {
        private const val PERMISSION_REQUEST_CODE = 1001
        private const val PERMISSION_REQUEST_CODE_MANAGE_ALL_FILE = 2000

        /**
         * Both helpers skip a null intent instead of passing it to the activity.
         */
        @JvmStatic
        fun startActivitySafe(screen: SplashScreen, intent: Intent?) {
            if (intent != null) screen.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResultSafe(screen: SplashScreen, intent: Intent?, id: Int) {
            if (intent != null) screen.startActivityForResult(intent, id)
        }
    }
}
