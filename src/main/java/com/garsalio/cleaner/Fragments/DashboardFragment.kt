/*
 * Shows a dashboard of internal storage, RAM and battery, with a ring and text for each. Storage
 * and RAM are read once in onViewCreated. Storage comes from the StatFs instance held in stat, and
 * RAM from ActivityManager.MemoryInfo. Battery figures arrive through a receiver for the sticky
 * battery-changed broadcast. The receiver copies level, temperature and voltage into fields, then
 * getBatteryInfo pushes them to the views. The receiver is registered only after every view is
 * bound and is unregistered in onDestroyView, so broadcasts reach the views only while they exist.
 */
package com.garsalio.cleaner.Fragments

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garsalio.cleaner.R
import com.garsalio.cleaner.util.StorageAvailableUtil

import java.text.DecimalFormat

class DashboardFragment : Fragment() {

    lateinit var progressPhoneStorage: CircularProgressIndicator
    lateinit var txt_total_size: TextView
    lateinit var progressram: CircularProgressIndicator
    lateinit var progressBattery: CircularProgressIndicator
    private var tvUsedMemory: TextView? = null
    private var tvFreeMemory: TextView? = null
    private var tvTotalMemory: TextView? = null
    private var tvBatteryTemperature: TextView? = null
    private var tvBatteryVoltage: TextView? = null
    private lateinit var textPercentagebattery: TextView
    private var level = 0
    private var temperature = 0
    private var voltage = 0
    /**
     * Created when the fragment is constructed, for the external storage directory; all three
     * getInternal* methods read their block figures from this one instance.
     */
    var stat = StatFs(Environment.getExternalStorageDirectory().path)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_dashboard, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated, so the receiver is registered
        // once per view.
        requireActivity().unregisterReceiver(
            mBatInfoReceiver
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, 64 GiB total formats as "64 GB".
        val size = convertBytes(getInternalTotalSpace())
        val usedSize = convertBytes(getInternalUsedSpace())
        txt_total_size = view.findViewById(R.id.total)
        progressPhoneStorage = view.findViewById(R.id.progressbar)
        progressBattery = view.findViewById(R.id.progressBattery)
        progressram = view.findViewById(R.id.progressRam)
        tvUsedMemory = view.findViewById(
            R.id.tv_used_memory
        )
        tvFreeMemory = view.findViewById(
            R.id.tv_free_memory
        )
        tvTotalMemory = view.findViewById(
            R.id.tv_total_memory
        )
        tvBatteryTemperature = view.findViewById(R.id.tv_free_battery)
        tvBatteryVoltage = view.findViewById(R.id.tv_total_memory1)
        textPercentagebattery = view.findViewById(R.id.textPercentagebattery)

        // Used over total, truncated to an int; 48 GiB used of 64 GiB gives 75.
        progressPhoneStorage.progress =
            (getInternalUsedSpace().toFloat() / getInternalTotalSpace() * 100f).toInt()
        // The used share: total memory less the available memory, over the total.
        progressram.progress =
            ((totalRamMemorySize() - freeRamMemorySize()).toFloat() / totalRamMemorySize() * 100f).toInt()
        txt_total_size.text = "$usedSize/$size"


        view.findViewById<TextView>(R.id.textPercentageinter).text = "${progressPhoneStorage.progress}%\n Used"
        view.findViewById<TextView>(R.id.textPercentageram).text =
            "${progressram.progress}%\n Used"
        showRAMUsage()
        // The battery-changed broadcast is sticky, so registering delivers the current state at
        // once. This happens after the lateinit battery views are assigned, because getBatteryInfo
        // reads them.
        requireActivity().registerReceiver(
            mBatInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
    }
    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            level = intent.getIntExtra("level", 0)
            // The platform reports temperature in tenths of a degree Celsius, and integer division
            // truncates, so 372 becomes 37.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
            // The platform reports voltage in millivolts, which matches the "mV" suffix added in
            // getBatteryInfo.
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            try {
                getBatteryInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun freeRamMemorySize(): Long {
        // MemoryInfo is filled in place by getMemoryInfo. availMem is the memory the system
        // considers available, so "used" elsewhere means total minus this.
        val mi = ActivityManager.MemoryInfo()
        val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * Uses the same total-minus-available split as the RAM ring, but formats it through
     * StorageAvailableUtil instead of convertBytes.
     */
    private fun showRAMUsage() {
        val totalRamMemorySize = totalRamMemorySize()
        val freeRamMemorySize = freeRamMemorySize()
        val usedMemSize = totalRamMemorySize - freeRamMemorySize
        tvUsedMemory?.text = StorageAvailableUtil.formatSize(usedMemSize) + " Used"
        tvFreeMemory?.text = StorageAvailableUtil.formatSize(freeRamMemorySize)
        tvTotalMemory?.text = StorageAvailableUtil.formatSize(totalRamMemorySize)
    }

    private fun totalRamMemorySize(): Long {
        val mi = ActivityManager.MemoryInfo()
        val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        val totalSize: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mi.totalMem
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN")
        }
        return totalSize
    }

    /**
     * Picks the unit by binary powers of 1024 and divides to match. For example, 1536 falls in the
     * KB range and gives 1536 / 1024.0 = 1.5, so the result is "1.5 KB". 3221225472 falls in the
     * GB range and gives "3 GB".
     */
    fun convertBytes(size: Long): String {
        when {
            size < 1024L -> {
                return floatForm(size.toDouble()) + " byte"
            }
            // 0xFFFFF is 1048575, one byte below 1 MiB, so this range covers 1 KiB up to just
            // under 1 MiB.
            size in 1024L..0x00000000000FFFFF -> {
                return floatForm(size / 1024.0) + " KB"
            }
            size >= 0x0000000000100000 && size < 0x0000000040000000 -> {
                return floatForm(size.toDouble() / (1024.0 * 1024)) + " MB"
            }
            size >= 0x0000000040000000 && size < 0x0000010000000000 -> {
                return floatForm(size.toDouble() / (1024 * 1024 * 1024.0)) + " GB"
            }
            size >= 0x0000010000000000 && size < 0x0004000000000000L -> {
                return floatForm(size.toDouble() / (1024 * 1024 * 1024 * 1024.0)) + " TB"
            }
            size >= 0x0004000000000000L && size < 0x1000000000000000L -> {
                return floatForm(size.toDouble() / (1024L * 1024 * 1024 * 1024 * 1024.0)) + " PB"
            }
            size >= 0x1000000000000000L -> {
                return floatForm(size.toDouble() / (1024L * 1024 * 1024 * 1024 * 1024 * 1024.0)) + " EB"
            }
            else -> {
                return "anything..."
            }
        }
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 1.666 gives "1.67" and 2.0
     * gives "2". The separator follows the default locale.
     */
    fun floatForm(d: Double): String {
        return DecimalFormat("#.##").format(d)
    }

    fun getBatteryInfo() {
        val mHandler = Handler(Looper.getMainLooper())
        val r: Runnable = object : Runnable {
            var counter = 0
            override fun run() {
                try {
                    if (counter <= level) {
                        counter++
                        mHandler.postDelayed(this, 20)
                    } else {
                        mHandler.removeCallbacks(this)
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        // The ring's max is fixed at 100, so the raw level extra is shown directly as a
        // percentage.
        progressBattery.max = 100
        progressBattery.progress = level
        textPercentagebattery.text = "$level%\n Left"
        mHandler.postDelayed(r, 20)

        try {
            // requireActivity throws if the fragment is no longer attached; the catch keeps that
            // from escaping onReceive.
            tvBatteryTemperature?.text =
                "$temperature" + requireActivity().getString(R.string.c_symbol)
        } catch (e: Exception) {
        }
        tvBatteryVoltage?.text = "${voltage}mV"
    }

    fun getInternalFreeSpace(): Long {
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    fun getInternalTotalSpace(): Long {
        return stat.blockSizeLong * stat.blockCountLong
    }

    /**
     * Total minus available blocks, so blocks reserved from ordinary apps count as used.
     */
    fun getInternalUsedSpace(): Long {
        return getInternalTotalSpace() - getInternalFreeSpace()
    }
}
