/*
 * Shows the device's battery state on a fragment screen. Once the view exists, a receiver for the
 * battery-changed broadcast is registered. Each broadcast copies its extras into fields and then
 * calls getBatteryInfo, which writes them into the text views. The fields are shared between the
 * receiver and getBatteryInfo, so every update overwrites the previous reading before it is shown.
 * The receiver is registered in onViewCreated and unregistered in onDestroyView, so updates only
 * reach views that are bound.
 */
package com.garsalio.cleaner.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garsalio.cleaner.R

class BatteryFragment : Fragment() {

    private var back: ImageView? = null
    private lateinit var batterytype: ConstraintLayout
    private var power_source: ConstraintLayout? = null

    private var icon_small: Int = 0
    private var scale: Int = 0


    private lateinit var tvBatteryHealth: TextView
    private lateinit var tvBatteryLevel: TextView
    private lateinit var tvPowerSource: TextView
    private lateinit var tvBatteryVoltage: TextView
    private lateinit var tvBatteryScale: TextView
    private lateinit var tvBatteryType: TextView
    private lateinit var tvBatteryTemperature: TextView
    /**
     * Set only by the receiver and read by getBatteryInfo, so calling getBatteryInfo before the
     * first broadcast throws UninitializedPropertyAccessException.
     */
    private lateinit var technology: String

    private var fabBatteryCharging: FloatingActionButton? = null
    private var level = 0
    private var temperature: Int = 0

    private var health: Int = 0
    private var plugged: Int = 0
    private var voltage: Int = 0
    private var deviceStatus: Int = 0

    private var status = 0

    private var present: Boolean = false



    /**
     * Writes the fields last stored by the receiver into the text views. It must run on the main
     * thread after onViewCreated has bound the views, as the receiver's calls do.
     */
    fun getBatteryInfo() {

        // Starts a counter that steps by one every 20 ms until it passes the current level, then
        // stops reposting. With level 80 it runs 82 times, about 1.6 s, before stopping. Each
        // broadcast starts another such counter.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            private var counter = 0

            fun getCounter(): Int {
                return counter
            }

            fun setCounter(counter: Int) {
                this.counter = counter
            }
            override fun run() {
                try {
                    if (counter <= level) {
                        counter++
                        handler.postDelayed(this, 20)
                    } else {
                        handler.removeCallbacks(this)
                    }

                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }, 20)

        // The temperature is already whole degrees (see the receiver), and symbol is the string
        // resource loaded in onViewCreated.
        tvBatteryTemperature.text = temperature.toString() + symbol
        // The type is only overwritten when the technology text has a visible character, so a
        // blank value keeps the previous text.
        if (isRequiredField(technology)) {
            tvBatteryType.text = "" + technology
        }

        tvBatteryVoltage.text = voltage.toString() + "mV"
        tvBatteryScale.text = "" + scale
        tvBatteryLevel.text = " " + level + "%"


        // Known health codes get their own label; any other code, cold included, falls through to
        // "Cold".
        tvBatteryHealth.text = if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            "Unknown"
        } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            "Good"
        } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            "Over Heated"
        } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            "Dead"
        } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            "Over Voltage"
        } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            "Failed"
        } else {
            "Cold"
        }

        // Only AC counts as external power; USB, wireless or unplugged all show "Battery".
        tvPowerSource.text =
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) "Ac Power" else "Battery"
    }


/**
 * Empty until onViewCreated reads the resource.
 */
private var symbol = ""

    /**
     * Tells whether the text has any character above space once leading and trailing characters at
     * or below space are skipped. First nStartIdx advances to the first visible character, then
     * bDone switches the walk to nEndIdx. For "ab" the loop stops on 'b' and returns true. For "
     * " nStartIdx reaches 3, the slice 3..3 is empty and it returns false. Null and "" also give
     * false.
     */
    fun isRequiredField(strText: String?): Boolean {
        if (strText == null) {
            return false
        }

        var nStartIdx = 0

        var nEndIdx = strText.length
        nEndIdx--

        var bDone = false

        while (nStartIdx <= nEndIdx) {
            val c = strText[if (!bDone) nStartIdx else nEndIdx]

            if (c <= ' ') {
                if (!bDone) {
                    nStartIdx++
                } else {
                    nEndIdx--
                }
            } else {
                if (!bDone) {
                    bDone = true
                } else {
                    break
                }
            }
        }

        if (strText.subSequence(nStartIdx, nEndIdx + 1).toString().length == 0) {
            return false
        }

        return true
    }


    /**
     * Copies one ACTION_BATTERY_CHANGED intent into the fields, then redraws. Because that
     * broadcast is sticky, registering also delivers the latest reading at once.
     */
    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {

            deviceStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
            icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0)
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            present = intent.getExtras()?.getBoolean(BatteryManager.EXTRA_PRESENT)!!
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
            technology = intent.getExtras()?.getString(BatteryManager.EXTRA_TECHNOLOGY).toString()
            // The extra is in tenths of a degree Celsius, and integer division drops the fraction,
            // so 315 becomes 31.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)


            // A NullPointerException from the redraw is printed rather than thrown out of
            // onReceive.
            try {
                getBatteryInfo()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_battery, container, false)
    }

    /**
     * Unregisters in step with the registration in onViewCreated, so no broadcast reaches views
     * that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().unregisterReceiver(
            mBatInfoReceiver
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before the receiver is registered, since the sticky broadcast leads
        // straight to getBatteryInfo, which writes to them.
        tvBatteryType = view.findViewById(R.id.tv_battery_type)
        tvPowerSource = view.findViewById(R.id.tv_power_source)
        tvBatteryTemperature = view.findViewById(R.id.tv_battery_temperature)
        tvBatteryVoltage = view.findViewById(R.id.tv_battery_voltage)
        tvBatteryScale = view.findViewById(R.id.tv_battery_scale)
        tvBatteryHealth = view.findViewById(R.id.tv_battery_health)
        tvBatteryLevel = view.findViewById(R.id.tv_battery_level)


        symbol = requireActivity().resources.getString(R.string.c_symbol)
        requireActivity().registerReceiver(
            mBatInfoReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )

        val lowbatfil = IntentFilter(Intent.ACTION_BATTERY_LOW)

        batterytype = view.findViewById(R.id.batterytype)

    }

}
