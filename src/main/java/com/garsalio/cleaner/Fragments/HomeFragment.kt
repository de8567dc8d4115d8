/*
 * Drives the cleaner app's home screen: it shows available memory, a junk status, a battery-time
 * estimate and a CPU temperature label, plus a circular progress arc. onViewCreated wires every
 * view, shows ads and bumps an ad counter in BaseApplication, and records the minutes since the
 * last clean. It also builds the two battery receivers that onResume registers and onPause
 * unregisters. Two preference files are read: "cleaner_prefs" for the booster and junk flags, then
 * "waseembest", which the receivers and later code see. The arc shows full at once after a clean
 * under five minutes old, and otherwise fills through DecoView events; optimize() runs a slower
 * variant driven by a countdown.
 */
package com.garsalio.cleaner.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.hookedonplay.decoviewlib.events.DecoEvent.ExecuteEventListener
import com.garsalio.cleaner.HomeActivity
import com.garsalio.cleaner.MainActivity2
import com.garsalio.cleaner.PrefUtil
import com.garsalio.cleaner.R
import com.garsalio.cleaner.activities.DeviceInfoActivity
import com.garsalio.cleaner.newads.AdsService
import com.garsalio.cleaner.newads.BaseApplication
import com.garsalio.cleaner.other.AppUage
import com.garsalio.cleaner.other.LoadDataActivity
import com.garsalio.cleaner.other.StartActivity

import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * Fragment whose view is only usable after onViewCreated, because nearly all lateinit fields,
 * including both receivers, are assigned there and nowhere else.
 */
class HomeFragment : Fragment() {

    /**
     * Read back from the argument bundle in onCreate; stays null when the fragment was created
     * without newInstance.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    lateinit var decoView: DecoView
    lateinit var percentText: TextView
    var storageClickListener: HomeActivity.StorageClickListener? = null

    private var retryAttempt = 0

    lateinit var preferences: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    /**
     * -1 is the default taken from PrefUtil when "last_clean_time" was never stored, and the
     * early-return check in onViewCreated treats it as "never cleaned".
     */
    var lastCleanTime: Long = -1

    lateinit var memoryLayout: ConstraintLayout
    lateinit var cpuLayout: ConstraintLayout
    lateinit var batteryLayout: ConstraintLayout
    lateinit var uninstallAppLayout: ConstraintLayout
    lateinit var appUsageLayout: ConstraintLayout
    lateinit var dataSavedLayout: ConstraintLayout

    lateinit var drawerLayout: DrawerLayout
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    lateinit var dataSavedText: TextView

    lateinit var batteryHourText: TextView
    lateinit var batteryMinutesText: TextView

    lateinit var cpuStatusText: TextView

    /**
     * Holds the battery temperature in degrees Celsius after temperatureReceiver divides the raw
     * tenths value by ten.
     */
    var temperature = 0f


    /**
     * Both receivers are created in onViewCreated, so onResume must run after it or the lateinit
     * access throws.
     */
    lateinit var batteryLevelReceiver: BroadcastReceiver
    lateinit var temperatureReceiver: BroadcastReceiver

    /**
     * Copies the two optional string arguments set by newInstance; a missing bundle leaves both
     * fields null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns free RAM in whole megabytes, or 200 when the context is gone or the system call
     * throws.
     */
    fun getAvailableMemorySize(): Long {
        return try {
            val mi = ActivityManager.MemoryInfo()
            val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(mi)
            // Integer division by 1048576 truncates, e.g. 3,221,225,472 bytes gives 3072 and
            // 1,048,575 bytes gives 0.
            val availableMegs: Long = mi.availMem / 1048576L
            availableMegs
        } catch (e: Exception) {
            200
        }
    }

    /**
     * Whole minutes between now and lastCleanTime, recomputed in each onViewCreated; the initial 1
     * is only seen before that.
     */
    var minutesSinceClean: Long = 1

    /**
     * The drawer toggle gets the first chance at the item; when it handles it, true stops further
     * dispatch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)    }

    override fun onResume() {
        super.onResume()

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so each receiver is called with the
        // current battery state right after it is registered, not only on the next change.
        requireContext().registerReceiver(batteryLevelReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        // The same broadcast feeds a second receiver so that the level and the temperature are
        // handled separately.
        requireContext().registerReceiver(temperatureReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    }

    // Pairs with onResume, which registers both receivers again.
    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(batteryLevelReceiver)
        requireContext().unregisterReceiver(temperatureReceiver)
    }

    /**
     * Clearing the companion's reference stops it from holding a view from a layout that no longer
     * exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainbutton = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var mainbrush = view.findViewById<ImageView>(R.id.mainbrush)
        decoView = view.findViewById(R.id.dynamicArcView2)
        mainbutton = view.findViewById(R.id.mainbutton)
        var optimize = view.findViewById<TextView>(R.id.optbutton)
        percentText = view.findViewById(R.id.txt_Percent)

        val cacheImage = view.findViewById<ImageView>(R.id.cache)
        val tempImage = view.findViewById<ImageView>(R.id.temp)
        val residueImage = view.findViewById<ImageView>(R.id.residue)
        val cardviewNativeMain = view.findViewById<CardView>(R.id.cardview_native_main)
        val imgsystem = view.findViewById<ImageView>(R.id.system)
        val backimage = view.findViewById<ImageView>(R.id.image_junk_back)

        val title = view.findViewById<TextView>(R.id.text)

        // The banner and native ad are requested on every view creation, before the interstitial
        // check below.
        AdsService.getInstance().showAdaptiveBannerAd(view.findViewById<FrameLayout?>(R.id.ad_view_container))
        val frameLayout = view.findViewById<FrameLayout?>(R.id.layout_native_ad)
        AdsService.getInstance().showNativeAd(frameLayout, R.layout.admob_native_default_media, AdsService.NativeAdType.NATIVE_AD_TYPE_MEDIA)
        BaseApplication.editor.putInt("ads_countter",BaseApplication.countter + BaseApplication.counterStep).apply()
        BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0)
        // The counter is written as the sum of its in-memory value and BaseApplication.counterStep, then
        // read back from the same preferences, so the value logged and tested below is the one
        // just stored.
        Log.d("llllslslsls", "" + BaseApplication.countter)

        // Only even stored counter values show an interstitial, e.g. a stored 4 shows one and a
        // stored 5 does not.
        if (BaseApplication.countter % 2 == 0) {
            AdsService.getInstance().showInterstitialAd(getActivity())
        }

        // This first preferences file, MainActivity2's, holds the "booster" and "junk" keys; the
        // field is reassigned to a different file further down.
        preferences = requireContext().getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE)

        Log.e("TESTTAG", " " + preferences.getString("booster", "1").toString())

        // The clean time is read through PrefUtil, not through the SharedPreferences field used
        // below.
        var prefUtil = PrefUtil(requireContext())
        lastCleanTime = prefUtil.getLong("last_clean_time", -1)

        // Both timestamps are truncated to whole minutes before subtracting, so a clean at
        // 10:00:59 seen at 10:02:00 counts as 2 minutes. With lastCleanTime -1, toMinutes gives 0
        // and the result is the current epoch minute count, which is always above 1.
        minutesSinceClean =
            TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - TimeUnit.MILLISECONDS.toMinutes(
                lastCleanTime
            )

        // More than a minute since the last clean makes the booster available again.
        if (minutesSinceClean > 1) {
            Log.e("TESTTAG", "Time for clean")

            // commit writes synchronously, so the "booster" flag is stored before the rest of this
            // method runs.
            prefsEditor = preferences.edit()

            prefsEditor.putString("booster", "1")
            prefsEditor.commit()
        }

        // The memory card and the data-saved card below both open MainActivity2.
        view.findViewById<View>(R.id.lay_for_memory_clean)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(requireContext(), MainActivity2::class.java))
                }

            })
        val maintext = view.findViewById<TextView>(R.id.maintext)
        val cachetext = view.findViewById<TextView>(R.id.cachetext)
        val temptext = view.findViewById<TextView>(R.id.temptext)
        val residuetext = view.findViewById<TextView>(R.id.residuetext)
        val systemtext = view.findViewById<TextView>(R.id.systemtext)


        memoryLayout = view.findViewById(R.id.first_lay_memory)
        cpuLayout = view.findViewById(R.id.third_lay_cpu)
        batteryLayout = view.findViewById(R.id.fourth_lay_battery)
        uninstallAppLayout = view.findViewById(R.id.unInstallAppConstrantLayout)
        appUsageLayout = view.findViewById(R.id.appUsageConstrantLayout)
        dataSavedLayout = view.findViewById(R.id.second_lay_data_saved)

        dataSavedText = view.findViewById(R.id.data_saved_text_2)

        batteryHourText = view.findViewById(R.id.battery_timing_hour_fig)
        batteryMinutesText = view.findViewById(R.id.battery_timing_minutes_fig)

        cpuStatusText = view.findViewById(R.id.cpu_status)


        // The label shows availMem from ActivityManager.MemoryInfo in megabytes.
        view.findViewById<TextView>(R.id.memory_avail)
            .setText(getAvailableMemorySize().toInt().toString() + " MB Available")

        // A missing "junk" key matches the first branch through its default "1". A stored value
        // other than "1" or "0" matches neither branch and leaves the text as laid out.
        if (preferences.getString("junk", "1").toString() == "1") {
            dataSavedText.setText("Junk files found")
        } else if (preferences.getString("junk", "0").toString() == "0") {
            dataSavedText.setText("Cleaned")

        }

        view.findViewById<View>(R.id.openOtherFeature)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openStartActivity(v!!)
                }

            })

        // Estimated remaining battery time (hours and minutes) per level and mode
        batteryLevelReceiver = object : BroadcastReceiver() {

            // At receive time preferences already points to "waseembest", because onViewCreated
            // reassigns it before onResume registers this receiver, so "mode" is read from that
            // file.
            override fun onReceive(context: Context?, intent: Intent?) {

                // The level extra is used directly as a percentage; a missing extra gives 0 and
                // falls into the lowest band.
                var batteryLevel = intent!!.getIntExtra("level", 0)

                // The bands are contiguous: at or below 5, then up to 10, 15, 25, 35, 50, 65, 75,
                // 85 and 100. A mode of "0" or "1" picks the shorter or longer figure, and any
                // other mode leaves both texts unchanged.
                if (batteryLevel <= 5) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("0")
                        batteryMinutesText.setText("15")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("2")
                        batteryMinutesText.setText("25")
                    }
                }

                if (batteryLevel > 5 && batteryLevel <= 10) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("0")
                        batteryMinutesText.setText("30")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("3")
                        batteryMinutesText.setText("5")
                    }
                }

                if (batteryLevel > 10 && batteryLevel <= 15) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("0")
                        batteryMinutesText.setText("45")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("3")
                        batteryMinutesText.setText("50")
                    }
                }

                if (batteryLevel > 15 && batteryLevel <= 25) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("1")
                        batteryMinutesText.setText("30")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("4")
                        batteryMinutesText.setText("45")
                    }
                }

                if (batteryLevel > 25 && batteryLevel <= 35) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("2")
                        batteryMinutesText.setText("20")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("6")
                        batteryMinutesText.setText("2")
                    }
                }

                if (batteryLevel > 35 && batteryLevel <= 50) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("5")
                        batteryMinutesText.setText("20")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("9")
                        batteryMinutesText.setText("20")
                    }
                }

                if (batteryLevel > 50 && batteryLevel <= 65) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("7")
                        batteryMinutesText.setText("30")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("11")
                        batteryMinutesText.setText("1")
                    }
                }

                if (batteryLevel > 65 && batteryLevel <= 75) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("9")
                        batteryMinutesText.setText("10")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("14")
                        batteryMinutesText.setText("25")
                    }
                }

                if (batteryLevel > 75 && batteryLevel <= 85) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("14")
                        batteryMinutesText.setText("15")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("17")
                        batteryMinutesText.setText("10")
                    }
                }

                // A level above 100 matches no band, so the previous figures stay on screen.
                if (batteryLevel > 85 && batteryLevel <= 100) {

                    if (preferences.getString("mode", "0").toString() == "0") {
                        batteryHourText.setText("20")
                        batteryMinutesText.setText("45")
                    }

                    if (preferences.getString("mode", "0").toString() == "1") {
                        batteryHourText.setText("30")
                        batteryMinutesText.setText("0")
                    }
                }

            }

        }

        // The raw extra is in tenths of a degree, e.g. 325 becomes 32.5 and shows "Overheated",
        // while 299 becomes 29.9 and shows "Normal".
        temperatureReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                try {
                    // Any exception here, including a null intent hitting !!, is caught and
                    // ignored, leaving the label as it was.
                    temperature = intent!!.getIntExtra("temperature", 0) / 10.0F
                    if (temperature >= 30.0) {
                        cpuStatusText.text = "Overheated";
                    } else {
                        cpuStatusText.text = "Normal";
                    }
                } catch (e: Exception) {

                }

            }

        }

        // The handler that is current when this runs is captured, and the new handler passes every
        // uncaught exception on to it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        // When there was no earlier handler, the process exits with status 2 instead.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e)
            } else {
                exitProcess(2)
            }
        }

        memoryLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(requireContext(), DeviceInfoActivity::class.java))
            }
        })

        // Opens the system battery usage screen through the public intent action instead of an app
        // activity.
        batteryLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(Intent.ACTION_POWER_USAGE_SUMMARY))
            }
        })

        // The activity check runs after the Intent is built; when the fragment is detached the
        // click does nothing.
        uninstallAppLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent: Intent = Intent(activity, LoadDataActivity::class.java)
                if (activity != null) {
                    startActivity(intent)
                }
            }
        })

        appUsageLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent: Intent = Intent(activity, AppUage::class.java)
                if (activity != null) {
                    startActivity(intent)
                }
            }
        })

        // Swaps the container R.id.frameMain to SettingFragmentNew. No addToBackStack call is
        // made, so Back does not return to this fragment through the fragment back stack.
        cpuLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var setfragmentnew = SettingFragmentNew()
                val fragmentManager = fragmentManager
                // fragmentManager is null once the fragment is detached, and the !! then throws.
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                fragmentTransaction.replace(R.id.frameMain, setfragmentnew)
                fragmentTransaction.commit()
            }
        })


        dataSavedLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(requireContext(), MainActivity2::class.java))
            }
        })

        // From here on the field, and so both receivers, use the "waseembest" file rather than
        // "cleaner_prefs".
        preferences = requireContext().getSharedPreferences("waseembest", Context.MODE_PRIVATE)

        prefsEditor = preferences.edit()

        val scanning = view.findViewById<TextView>(R.id.scanning)

        Log.e("TESTTAG", "Time Diff " + minutesSinceClean)

        Log.e("TESTTAG", "Last Cleaned " + lastCleanTime)

        // Requires a real clean time, so with -1 the animated path always runs even if the minute
        // difference were small.
        if (minutesSinceClean < 5 && lastCleanTime != -1L) {
            decoView.addSeries(
                SeriesItem.Builder(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple
                    )
                )
                    .setRange(
                        99F,
                        100F, 100F
                    )
                    .setInitialVisibility(true)
                    .setLineWidth(32F)
                    .build()
            )
            // The early return skips the rotation and the animated series, so the arc stays a
            // static full purple ring.
            scanning.setText("cleaned")

            percentText.setText("100%")

            return
        }

        // Rotates the circular lines one turn around their own centre; pivot values of 0.5 with
        // RELATIVE_TO_SELF mean the view's middle.
        var rotate = RotateAnimation(
            0F, 359F, Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        );

        // With a zero duration the rotation completes at once, unlike the 5000 ms rotation in
        // optimize.
        rotate.setDuration(0L);

        rotate.setInterpolator(LinearInterpolator());


        // The background track is added first so it draws under the series added after it.
        view.findViewById<ImageView>(R.id.circularlines).startAnimation(rotate)

        // Create background track
        decoView.addSeries(
            SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0F, 100F, 0F)
                .setInterpolator(AccelerateInterpolator())
                .build()
        )

        //Create an empty data series
        val emptySeries1 = SeriesItem.Builder(
            ContextCompat.getColor(
                requireContext(),
                R.color.white_light
            )
        )
            .setRange(0F, 100F, 0F)
            .setInitialVisibility(false)
            .setLineWidth(32F)
            .build()

        // This series starts hidden, and no event below targets its index.
        val seriesIndex1 = decoView.addSeries(emptySeries1)

        val emptySeries = SeriesItem.Builder(
            ContextCompat.getColor(
                requireContext(),
                R.color.white_light
            )
        )
            .setRange(0F, 100F, 0F)
            .setLineWidth(32F)
            .build()

        // The index returned by addSeries is what the fill event below uses to target this series.
        val seriesIndex = decoView.addSeries(emptySeries)

        // Shows the series after a 1 ms delay over 10 ms; its listener only logs the event index
        // when it ends.
        decoView.addEvent(
            DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(1)
                .setDuration(10)
                .setListener(object : ExecuteEventListener {
                    override fun onEventStart(event: DecoEvent?) {
                    }

                    override fun onEventEnd(event: DecoEvent?) {
                        Log.e("TESTTAG", "2 " + event!!.indexPosition.toString())
                    }
                })
                .build()
        )

        // Animates the series at seriesIndex from 0 to 100 starting 10 ms in, giving a full white
        // ring with no percentage text update.
        decoView.addEvent(
            DecoEvent.Builder(100F)
                .setIndex(seriesIndex)
                .setDelay(10)
                .setListener(object : ExecuteEventListener {
                    override fun onEventStart(event: DecoEvent?) {
                        Log.e("TESTTAG", "3 " + event!!.indexPosition.toString())
                    }

                    override fun onEventEnd(event: DecoEvent?) {
                    }
                })
                .build()
        )

    }

    /**
     * Runs a slower clean animation on the given view, which must contain scanning and
     * circularlines. It adds three more series to the same decoView, so repeated calls stack
     * series on the arc.
     */
    fun optimize(v: View) {

        var rotate = RotateAnimation(
            0F, 359F, Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        );

        // A single 5-second turn, unlike the instant rotation in onViewCreated.
        rotate.setDuration(5000L);


        rotate.setInterpolator(LinearInterpolator());

        val scanning = v.findViewById<TextView>(R.id.scanning)

        v.findViewById<ImageView>(R.id.circularlines).startAnimation(rotate)


        // Create background track
        decoView.addSeries(
            SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0F, 100F, 0F)
                .setInterpolator(AccelerateInterpolator())
                .build()
        )

        //Create an empty data series
        val emptySeries1 = SeriesItem.Builder(
            ContextCompat.getColor(
                requireContext(),
                R.color.white_light
            )
        )
            .setRange(0F, 100F, 100F)
            .setInitialVisibility(false)
            .setLineWidth(32F)
            .build()

        // Unlike onViewCreated, this hidden series starts at 100 rather than 0.
        val seriesIndex1 = decoView.addSeries(emptySeries1)

        val emptySeries = SeriesItem.Builder(
            ContextCompat.getColor(
                requireContext(),
                R.color.purple
            )
        )
            .setRange(0F, 100F, 0F)
            .setLineWidth(32F)
            .build()

        // The visible purple series here starts at 0; its index drives the 4-second fill event.
        val seriesIndex = decoView.addSeries(emptySeries)


        // Sets "Cleaning..." as soon as the show event starts, 500 ms after the call, and the
        // event lasts 2000 ms.
        decoView.addEvent(
            DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(500)
                .setDuration(2000)
                .setListener(object : ExecuteEventListener {
                    override fun onEventStart(event: DecoEvent?) {
                        scanning.setText("Cleaning...")

                    }

                    override fun onEventEnd(event: DecoEvent?) {
                        Log.e("TESTTAG", "2 " + event!!.indexPosition.toString())
                    }
                })
                .build()
        )

        // The fill to 100 starts 4000 ms after the call; its start also sets "Cleaning..." and
        // launches the percentage countdown.
        decoView.addEvent(
            DecoEvent.Builder(100F)
                .setIndex(seriesIndex)
                .setDelay(4000)
                .setListener(object : ExecuteEventListener {
                    override fun onEventStart(event: DecoEvent?) {
                        scanning.setText("Cleaning...")

                        // Counts down 4000 ms with a tick every 100 ms, so the text runs from
                        // about 0% towards 100%.
                        object : CountDownTimer(4000, 100) {

                            override fun onTick(millisUntilFinished: Long) {

                                // The percentage is the elapsed share of 4000 ms, e.g. 3000 ms
                                // left gives (1000 / 4000) * 100 = 25%. It is truncated by toInt,
                                // so onFinish sets the final 100%.
                                percentText.setText((((4000 - millisUntilFinished) / 4000.0F) * 100.0).toInt().toString()+"%");
                            }

                            override fun onFinish() {
                                percentText.setText("100%");
                            }

                        }.start()

                        Log.e("TESTTAG", "3 " + event!!.indexPosition.toString())
                    }

                    // The DecoView fill and the countdown run separately, so "Cleaned" appears
                    // when the arc finishes, independent of the percentage text.
                    override fun onEventEnd(event: DecoEvent?) {

                        scanning.setText("Cleaned")

                        Log.e("TESTTAG", "4 " + event!!.indexPosition.toString())
                    }
                })
                .build()
        )

    }

    /**
     * Stores the listener given by the host; a null argument clears it.
     */
    fun setStorageCleanerListener(storageClickListener: HomeActivity.StorageClickListener?) {
        this.storageClickListener = storageClickListener
    }

    /**
     * Asks for the system-settings write permission only when it is not held; the result is
     * delivered to the activity passed in, not to this fragment.
     */
    fun writeSettingPermission(activity: Activity) {
        var hasPermission = false
        // From API 23 the grant is the special Settings.System.canWrite access; before that it is
        // checked as an ordinary manifest permission.
        hasPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.System.canWrite(activity)
            } else {
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_SETTINGS
                ) == PackageManager.PERMISSION_GRANTED
            }
        // Returns early so an already granted permission never opens a settings screen.
        if (hasPermission) return

        // On API 23 and later this permission cannot be requested through the runtime dialog, so
        // the manage-write-settings screen is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            @SuppressLint("InlinedApi")
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            // The package URI opens the screen for this app, not the generic list.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(intent, 1)
        } else {
            // Older releases take the ordinary permission request with the same request code 1.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_SETTINGS),
                1
            )
        }
    }


    internal inner class MyException : Exception()


    fun openStartActivity(v: View) {
        startActivity(Intent(requireContext(),StartActivity::class.java));

    }


    /**
     * Holds the argument keys, two static view references shared across instances, and the
     * factory.
     */
    companion object {


        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * The companion holds mainbutton while this fragment's view lives; onDestroyView clears it.
         */
        @JvmField
        var mainbutton: TextView? = null

        /**
         * Exposed to Java as a static field; nothing in the shown code assigns it.
         */
        @JvmField
        var name: TextView? = null

        /**
         * Packs both strings into the argument bundle so onCreate can restore them, including
         * after the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
