/*
 * Needs usage access. When access is missing, onCreate sends the user to the system's usage-access
 * page. onResume runs after onCreate and again on return from that page, and it fills the list
 * once access is granted.
 */
package com.garsalio.cleaner.other

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bot.box.appusage.utils.UsageUtils
import com.garsalio.cleaner.R
import com.garsalio.cleaner.adapter.AppUsageAdapter

/**
 * Today's usage time, launches and size per app. Without usage access the user is sent to the
 * usage-access settings, and the list fills once they come back with it.
 */
class AppUage : AppCompatActivity() {
    lateinit var recycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_uage)
        recycler = findViewById(R.id.usagerecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.imgbackusage).setOnClickListener {
            finish()
        }
        // Opens the settings without waiting for a result; the list stays empty until a later
        // onResume finds access.
        if (!hasUsageAccess()) {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasUsageAccess()) {
            // A new adapter is made on each resume, so coming back shows fresh figures.
            recycler.adapter = AppUsageAdapter(UsageUtils.getTodayUsage(this), this)
        }
    }

    private fun hasUsageAccess(): Boolean {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts as access; a default or errored mode is treated as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
