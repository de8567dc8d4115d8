/*
 * Shows the user-installed apps in a list and places banner, native and interstitial ads around
 * it. onCreate sets up the ads, bumps a stored ad counter, binds the views and then starts
 * asyncTask. asyncTask reads the package list on a worker thread and hands it back to the UI
 * thread. getInstalledApps drops system packages through isSystemPackage and wraps each remaining
 * app in an AppList with its label, icon, package name, version and formatted APK size. The
 * recycler and dotsLoader fields are set in onCreate and read by the worker's UI callback.
 */
package com.garsalio.cleaner.other

import android.app.ProgressDialog
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.agrawalsuneet.dotsloader.loaders.TrailingCircularDotsLoader
import com.garsalio.cleaner.AdAdmob
import com.garsalio.cleaner.R
import com.garsalio.cleaner.adapter.AppAdapter
import com.garsalio.cleaner.model.AppList
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executors

class LoadDataActivity : BaseClass() {

    var recycler : RecyclerView? = null
    lateinit var back : ImageView
    var dotsLoader : TrailingCircularDotsLoader? = null
    var progressDialog : ProgressDialog? = null

    /**
     * Builds a fresh list on each call, in the order the package manager returns packages. It
     * loads each label and icon and reads each APK's length, so it is called only from the worker
     * thread.
     */
    private fun getInstalledApps(): ArrayList<AppList> {
        val appList = ArrayList<AppList>();


        for (pkgInfo in packageManager.getInstalledPackages(0)) {

            if(!isSystemPackage(pkgInfo))
            {
                val data = pkgInfo.applicationInfo.loadLabel(packageManager).toString()
                val app_icon = pkgInfo.applicationInfo.loadIcon(packageManager)
                val pkg_name = pkgInfo.applicationInfo.packageName

                // The size counts only the app's public APK file. File.length gives 0 when the
                // file can't be read, which shows as "0 B".
                val size = File(pkgInfo.applicationInfo.publicSourceDir).length()

                val version = pkgInfo.versionName

                appList.add(AppList(data,app_icon,pkg_name,version, convertSize(size)));
            }
        }

        return appList
    }

    private fun isSystemPackage(pkgInfo: PackageInfo): Boolean {
        // True when the FLAG_SYSTEM bit is set. Updated system apps also carry this bit, so they
        // are left out too.
        return (pkgInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    fun asyncTask(){

        // A new single-thread executor is made on each call, so each call loads the list once on
        // its own thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {

            // Load the package list off the UI thread, then show it
            var applicationList = getInstalledApps()

            runOnUiThread {
                // dotsLoader is assigned in onCreate before asyncTask runs, so the !! holds.
                dotsLoader!!.visibility = View.GONE

                Log.d("TAG", "asyncTask: ${applicationList.size}")

                // A new adapter replaces any earlier one and holds the full list.
                recycler!!.adapter=
                    AppAdapter(applicationList,this@LoadDataActivity)
            }
        }
        // The task above still runs; the executor's thread then ends.
        executor.shutdown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_data)
        val adAdmob = AdAdmob(this)

        adAdmob.BannerAd(findViewById<RelativeLayout>(R.id.banner), this)
        adAdmob.FullscreenAd(this)



        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        AdsService.getInstance().showAdaptiveBannerAd(adContainer)

        AdsService.getInstance().showNativeAd(findViewById<FrameLayout>(R.id.layout_native_ad),
            R.layout.admob_native_ad, AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIUM
        )

        // The stored count is the old countter plus counterStep, and countter is then read back from
        // preferences.
        BaseApplication.editor
            .putInt("ads_countter", BaseApplication.countter + BaseApplication.counterStep)
            .apply()

        BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0)


        Log.d("llllslslsls","${BaseApplication.countter}")

        // The interstitial shows only on even counts, so a stored count of 4 shows it and 5 does
        // not.
        if(BaseApplication.countter % 2 == 0){
            AdsService.getInstance().showInterstitialAd(this)
        }

        recycler = findViewById(R.id.myapprecycler)
        back = findViewById(R.id.imgBack)
        recycler!!.layoutManager = LinearLayoutManager(this)

        dotsLoader = findViewById(R.id.dialoge)

        progressDialog=ProgressDialog(this)
        progressDialog!!.setTitle("loading....")

        back!!.setOnClickListener {
            finish()
        }


        // Runs last so recycler and dotsLoader are set before the worker thread uses them.
        asyncTask()
    }
}
