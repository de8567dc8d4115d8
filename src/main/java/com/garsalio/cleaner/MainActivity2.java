/*
 * Shows a memory screen. On creation it reads total RAM from /proc/meminfo and available memory
 * from ActivityManager, animates a DecoView arc while a timer counts up a megabyte figure, and
 * fills a RecyclerView with up to six installed non-system apps. Checkbox changes in the list
 * reach selectedApps through onCheckListener. The first button press runs optimize(), which plays
 * rotate, arc and slide animations and then writes the result texts. It also stores "booster" as
 * "0" and sets an alarm broadcast to PhoneBoosterReceiver, while "value" keeps the shown figure
 * for later visits. Several shown numbers (percentages, process counts, freed megabytes) come from
 * Random rather than from measurement.
 */
package com.garsalio.cleaner;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.garsalio.cleaner.Classes.AppsTwo;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Built in onCreate over apps and selectedApps' callback; onRestart attaches this same
     * instance again.
     */
    RecyclerAdapterMain adapter;
    /**
     * Static, so it is reachable from other classes; each onCreate overwrites it with the newest
     * instance's button.
     */
    public static TextView optimizebutton;

    /**
     * Static list rendered by the adapter. Each onCreate replaces it with a new ArrayList,
     * getAllICONS appends to it and deleteItem removes from it.
     */
    public static List<AppsTwo> apps;
    /**
     * Rows whose checkbox is on, kept in step by the adapter callback; the button handler passes
     * them to adapter.removeItems.
     */
    List<AppsTwo> selectedApps = new ArrayList<>();

    RecyclerView recyclerView;

    LinearLayout optimizeLayout;
    LinearLayout scanLayout;
    TextView textCentre, textTotalRam, textUsedRam, textAppsFreed, textAppsUsed, textProcesses, textTop, textBottom, textRamPercent;
    TextView textScanning;
    DecoView decoView;

    /**
     * Counts non-system apps added by getAllICONS and caps the list; it is per instance and never
     * reset.
     */
    int addedCount = 0;

    SharedPreferences.Editor editor;
    /**
     * "cleaner_prefs": "booster" is "1" (also the default) before cleaning and "0" after, and
     * "value" holds the megabyte text shown after cleaning.
     */
    SharedPreferences preferences;
    private Camera camera;
    private float toDegree;
    /**
     * scanTask drives the counting animation in start(); refreshTask does one delayed text refresh
     * after the arc event ends.
     */
    TimerTask scanTask = null, refreshTask = null;
    /**
     * scanCounter rises by one every 30 ms. releasedMb is set only in optimize (30 to 129), so it
     * is 0 when start() first runs. processCount is drawn in start (15 to 64).
     */
    int scanCounter = 0, releasedMb, processCount;

    /**
     * Turns true once apps is empty, switching deleteAllItems from deleting rows to clearing its
     * handler.
     */
    private boolean mStopHandler;

    public void killall() {
    }

    /**
     * Empties the list row by row. Each pass runs on the UI thread, removes adapter position 0
     * through deleteItem and posts itself again 250 ms later. When apps is empty, the pass clears
     * pending callbacks instead of deleting.
     */
    public void  deleteAllItems(){
     // new Handler() binds to the calling thread's Looper, so this must be called from a thread
     // that has one, such as the UI thread.
     final Handler handler = new Handler();
        MainActivity2.this.runOnUiThread(new Runnable() {
            public void run() {
                if(apps.size()==0){
                    mStopHandler = true;
                }
                if(!mStopHandler) {
                    // Needs a laid-out view holder at position 0; its view is only passed along,
                    // because deleteItem works by position.
                    deleteItem(recyclerView.findViewHolderForAdapterPosition(0).itemView, 0);

                }else {
                    handler.removeCallbacksAndMessages(null);
                }
                handler.postDelayed(this, 250);
            }
        });

    }
    /**
     * Removes the row at position after a 50 ms delay on a Handler. Removing from apps and then
     * calling notifyItemRemoved lets the item animator slide the row out. On an empty list it
     * calls addEmptyView, which has an empty body.
     */
    public void deleteItem(final View view , final int position) {

        Handler handler = new Handler();
       handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (apps.size() == 0) {
                    addEmptyView();
                } else {

                    // The list must shrink before notifyItemRemoved, so the adapter's item count
                    // already matches when the RecyclerView asks for it.
                    apps.remove(position); // remove item
                    adapter.notifyItemRemoved(position);
                }
            }

            private void addEmptyView() {

             }

        }, 50);

    }

     /**
      * Walks every installed package except this app's own. For each one it builds an AppsTwo with
      * icon and label and logs the apk size. Only non-system apps are appended, at most six, and
      * the adapter is refreshed after each package. A package that vanishes mid-scan throws
      * NameNotFoundException, which is logged, and the loop continues with the next one.
      */
     public void  getAllICONS(){

        PackageManager pm = getPackageManager();

        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        if(installedApps != null){

            for(int j = 0; j< installedApps.size(); j++){

                String mpackagesName= installedApps.get(j).packageName;
                Log.e("packageName-->",mpackagesName+"");
                if (!mpackagesName.equals(getPackageName())) {
                    try {
                        AppsTwo appItem = new AppsTwo();
                        File myFile = new File(pm.getApplicationInfo(mpackagesName, PackageManager.GET_META_DATA).publicSourceDir);
                        long fileSizeInBytes = myFile.length();
                        // Decimal megabytes by integer division: 25,400,000 bytes gives 25, and
                        // anything under 1,000,000 bytes gives 0.
                        long fileSizeInMB = fileSizeInBytes / 1000000;
                        Log.e("SIZE", "" + fileSizeInMB);

                        ApplicationInfo appInfo = pm.getApplicationInfo(mpackagesName, PackageManager.GET_META_DATA);
                        Drawable icon = getPackageManager().getApplicationIcon(installedApps.get(j).packageName);
                        appItem.setImage(icon);
                        appItem.setName(pm.getApplicationLabel(pm.getApplicationInfo(mpackagesName, PackageManager.GET_META_DATA)).toString());


                        Log.e("ico-->", "" + icon);
                        // only non-system apps are listed
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                     // addedCount takes 0 to 5 on the adds, so six apps are listed. The seventh
                     // non-system app calls unregisterReceiver and returns, ending the whole scan.
                     if (addedCount > 5) {
                                 unregisterReceiver(appsMemoryUsedver);
                                 return;
                             }
                             addedCount++;
                        apps.add(appItem);
                        }
                        // Runs for every package, listed or not, so the adapter rebinds once per
                        // installed package.
                        adapter.notifyDataSetChanged();

                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("ERROR", "Unable to find icon for package '" + mpackagesName + "': " + e.getMessage());
                    }
                    }
                }
            }
    }

        /**
         * Reads only the first line of /proc/meminfo, the MemTotal entry in kB, and turns it into
         * a text with up to two decimals and a unit. Example: "MemTotal: 3809172 kB" gives 3809172
         * / 1048576 = 3.63, so "3.63 GB". A failed read leaves load null, and the matcher then
         * throws inside the second try. That exception is printed, and lastValue keeps its initial
         * value.
         */
        public String getTotalRAM() {

            RandomAccessFile reader = null;
            String load = null;
            DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
            double totRam = 0;
            String lastValue = "";
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                load = reader.readLine();
            } catch (Exception ex) {
            }
            try {
                // Get the Number value from the string
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(load);
                String value = "";
                // Each match overwrites value, so the last run of digits on the line is used.
                while (m.find()) {
                    value = m.group(1);
                }
                try {
                    reader.close();
                } catch (Exception ex) {
                }

                // If the line held no digits, value is still empty and parseDouble throws, which
                // the outer catch handles.
                totRam = Double.parseDouble(value);

                double mb = totRam / 1024.0;
                double gb = totRam / 1048576.0;
                double tb = totRam / 1073741824.0;

                // The thresholds are strict: exactly 1048576 kB gives gb = 1.0, which fails gb >
                // 1, so the result is "1024 MB".
                if (tb > 1) {
                    lastValue = twoDecimalForm.format(tb).concat(" TB");
                } else if (gb > 1) {
                    lastValue = twoDecimalForm.format(gb).concat(" GB");
                } else if (mb > 1) {
                    lastValue = twoDecimalForm.format(mb).concat(" MB");
                } else {
                    // Reached only at 1024 kB or less, where the raw kB count is shown as is.
                    lastValue = twoDecimalForm.format(totRam).concat(" KB");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return lastValue;
        }

        // Returns the available system memory in MB
        public long getAvailableMemorySize() {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
                // availMem converted from bytes to MB, for example
                // 2147483648 becomes 2048. The fallback of 200 is returned only when the lookup
                // throws.
                return memoryInfo.availMem / (1024L * 1024L);
            } catch (Exception e) {
                return 200;
            }
              }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Binds every view and then runs two separate try blocks, each of which swallows its
     * exceptions. The first sets the random percent and the button text, starts the scan animation
     * and installs the click handler. The second creates apps, sets up the RecyclerView and loads
     * the apps, so a failure in one block does not skip the other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        decoView = findViewById(R.id.dynamicArcView2);
        textScanning = findViewById(R.id.scanning);
        scanLayout = findViewById(R.id.scanlay);
        optimizeLayout = findViewById(R.id.optimizelay);
        optimizebutton = findViewById(R.id.optbutton);
        textCentre = findViewById(R.id.centree);
        textTotalRam = findViewById(R.id.totalram);
        textUsedRam = findViewById(R.id.usedram);
        textAppsFreed = findViewById(R.id.appsfreed);
        textAppsUsed = findViewById(R.id.appsused);
        textProcesses = findViewById(R.id.processes);
        textTop = findViewById(R.id.top);
        textBottom = findViewById(R.id.bottom);
        textRamPercent = findViewById(R.id.ramperct);

        ImageView imageView = findViewById(R.id.image_memory_back);
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rec_main_two);
        preferences = getSharedPreferences("cleaner_prefs", MODE_PRIVATE);
        try {
            Random randomGenerator = new Random();
            // nextInt(60) is 0 to 59, so the shown percent is 40 to 99.
            int percenttotram = randomGenerator.nextInt(60) + 40;
            textRamPercent.setText(percenttotram + "%");
            optimizebutton.setBackgroundResource(0);
            optimizebutton.setText("Clean Now");
            // "0" means cleaning already happened, so the button and centre text show the stored
            // result rather than inviting a new run.
            if (preferences.getString("booster", "1").equals("0")) {
                optimizebutton.setText("Cleaned");
                textCentre.setText(preferences.getString("value", "50MB"));
            }
            start();

            optimizebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first press optimizes. commit() writes synchronously, so a second
                    // tap right after already reads "0" and gets the toast.
                    if (preferences.getString("booster", "1").equals("1")) {
                        optimize();
                        editor = preferences.edit();
                        editor.putString("booster", "0");
                        editor.commit();

                        if (!selectedApps.isEmpty()) {
                            // Checked rows are dropped through the adapter, and selectedApps
                            // itself is left as it is.
                            adapter.removeItems(selectedApps);
                        }

                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        // 1000 * 100 ms is 100 seconds of wall-clock time. Request code 0 with the
                        // same Intent yields an equal PendingIntent, so a later call replaces this
                        // alarm instead of adding another.
                        alarmManager.set(AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + (1000 * 100),
                                PendingIntent.getBroadcast(MainActivity2.this, 0,
                                        new Intent(MainActivity2.this, PhoneBoosterReceiver.class),
                                        PendingIntent.FLAG_IMMUTABLE));
                    } else {
                        Toast.makeText(MainActivity2.this, "Phone is already Optimized", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        catch (Exception io)
        {

        }

        try{

         // Because apps is static, a new instance swaps in a fresh list, and the previous
         // instance's adapter keeps referring to the old one.
         apps = new ArrayList<>();

            // The SlideInUpAnimator set further down replaces this animator before the adapter is
            // attached.
            recyclerView.setItemAnimator(new SlideInLeftAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
            adapter = new RecyclerAdapterMain(apps, new onCheckListener() {
                @Override
                public void onCheckChanged(AppsTwo file, boolean checked) {

                    // Removal relies on AppsTwo's equals, so the item passed back must be the one
                    // that was added.
                    if (checked) {
                        selectedApps.add(file);
                    } else {
                        selectedApps.remove(file);
                    }
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
           recyclerView.computeHorizontalScrollExtent();
             recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

              recyclerView.computeVerticalScrollExtent();

            recyclerView.setAdapter(adapter);

  // Runs after setAdapter, so the notifyDataSetChanged calls inside it reach an attached adapter.
  getAllICONS();


      }
        catch (Exception io)

              {

    }
    }


    /**
     * Plays the cleaning sequence. A 5 s full turn of the circle lines runs alongside new DecoView
     * series: a show event at 500 ms sets "Optimizing...", and at 4000 ms the third series moves
     * to 25 and then shows "Found"/"Storage" with a fresh percent. In parallel the waves slide for
     * 5 s; their start switches to the scanning layout and their end writes the result texts.
     */
    public void optimize() {


        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(5000);
        animation.setInterpolator(new LinearInterpolator());
        ImageView imageView = findViewById(R.id.circularlines);
        imageView.startAnimation(animation);

        SeriesItem trackSeries = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 0)
                .setInterpolator(new AccelerateInterpolator())
                .build();

        decoView.addSeries(trackSeries);

        SeriesItem seriesOne = new SeriesItem
                .Builder(ContextCompat.getColor(this, R.color.white_light))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(32f)
                .build();

        decoView.addSeries(seriesOne);

        SeriesItem seriesTwo = new SeriesItem
                .Builder(ContextCompat.getColor(this, R.color.yellow))
                .setRange(0, 100, 0)
                .setLineWidth(32f)
                .build();

        SeriesItem seriesThree = new SeriesItem
                .Builder(ContextCompat.getColor(this, R.color.white))
                .setRange(0, 100, 0)
                .setLineWidth(32f)
                .build();

        // addSeries returns the index that the move event below targets through setIndex.
        int CpuSeries = decoView.addSeries(seriesThree);

        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(500)
                .setDuration(2000)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent decoEvent) {
                        textBottom.setText("");
                        textTop.setText("");
                        textCentre.setText("Optimizing...");
                    }

                    @Override
                    public void onEventEnd(DecoEvent decoEvent) {
                    }
                })
                .build());


        // The Builder(25) event moves the series to 25 on its 0 to 100 range.
        decoView.addEvent(new DecoEvent.Builder(25).setIndex(CpuSeries).setDelay(4000)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent decoEvent) {
                        textBottom.setText("");
                        textTop.setText("");
                        textCentre.setText("Optimizing...");
                    }

                    @Override
                    public void onEventEnd(DecoEvent decoEvent) {
                        textBottom.setText("Found");
                        textTop.setText("Storage");
                        Random randomGenerator = new Random();
                        // 20 to 59, lower than the 40 to 99 shown before cleaning.
                        int percenttotram = randomGenerator.nextInt(40) + 20;
                        textRamPercent.setText(percenttotram + "%");


                    }
                })
                .build());


        // Absolute offsets: the waves move from x 0 to x 1000 pixels with no vertical motion, and
        // setFillAfter keeps them at the end position.
        TranslateAnimation tAnim = new TranslateAnimation(
                0.0f,
                1000,
                0.0f,
                0.0f);
        tAnim.setDuration(5000);
        tAnim.setRepeatCount(0);
        tAnim.setInterpolator(new LinearInterpolator());
        tAnim.setFillAfter(true);
        ImageView imageViewWaves = findViewById(R.id.waves);
        imageViewWaves.startAnimation(tAnim);

        // The listener is set right after startAnimation. The animation only starts when the next
        // frame draws, so onAnimationStart still arrives.
        tAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scanLayout.setVisibility(View.VISIBLE);
                optimizeLayout.setVisibility(View.GONE);
                textScanning.setText("SCANNING...");
                killall();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLayout.setVisibility(View.GONE);
                optimizeLayout.setVisibility(View.VISIBLE);
                optimizebutton.setText("cleaned");
                Random randomGenerator = new Random();
                // 30 to 129 MB, subtracted from the available memory for every figure below.
                releasedMb = randomGenerator.nextInt(100) + 30;
                // getAvailableMemorySize is called again for each text, so the values shown can
                // differ slightly from the one stored in "value".
                textCentre.setText((getAvailableMemorySize() - releasedMb) + " MB");
                editor = preferences.edit();
                editor.putString("value", (getAvailableMemorySize() - releasedMb) + " MB");
                editor.commit();
                Log.e("used mem", getAvailableMemorySize() + " MB");
                Log.e("used mem", getTotalRAM());
                textTotalRam.setText(getTotalRAM());
                textUsedRam.setText((getAvailableMemorySize() - releasedMb) + " MB/ ");
                textAppsFreed.setText(getTotalRAM());
                // Example: 2048 MB available and releasedMb 100 give 2048 - 100 - 30 = 1918, shown
                // as "1918 MB/ ". Math.abs only changes a negative result.
                textAppsUsed.setText((Math.abs((getAvailableMemorySize() - releasedMb - 30))) + " MB/ ");
                Random processcountgen = new Random();
                int numberofprcoesses = processcountgen.nextInt(10) + 5;
                // processCount is 15 to 64 and the subtraction 5 to 14, so the shown count is at
                // least 1. For example, 40 - 7 gives 33.
                textProcesses.setText("" + (processCount - numberofprcoesses));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Runs the opening scan. A Timer counts scanCounter up on screen while the arc shows over 600
     * ms and, after 2000 ms, moves to a random level. When that move ends, the counter stops, the
     * centre shows the available MB or the stored cleaned value, and a one-time refresh follows
     * 100 ms later. The RAM texts and the process count are filled right away.
     */
    public void start() {



        // TimerTask runs on the timer's own thread, so each text change goes through
        // runOnUiThread.
        Timer scanTimer = new Timer();
        scanTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            scanCounter++;
                            textCentre.setText(scanCounter + "MB");
                        }
                    });
                } catch (Exception ex) {

                }

            }
        };
        // First run after 30 ms and then every 30 ms, about 33 increments a second, so roughly 66
        // after two seconds.
        scanTimer.schedule(scanTask, 30, 30);

        SeriesItem trackSeries = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 0)
                .setInterpolator(new AccelerateInterpolator())
                .build();

        decoView.addSeries(trackSeries);

        SeriesItem seriesOne = new SeriesItem
                .Builder(ContextCompat.getColor(this, R.color.white_light))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(32f)
                .build();

        decoView.addSeries(seriesOne);

        SeriesItem seriesThree = new SeriesItem
                .Builder(ContextCompat.getColor(this, R.color.white))
                .setRange(0, 100, 0)
                .setLineWidth(32f)
                .build();

        int series1Index = decoView.addSeries(seriesThree);

        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(600)
                .build());


        Random randomGenerator = new Random();
        // 30 to 89 on the series' 0 to 100 range.
        int cpuused = randomGenerator.nextInt(60) + 30;
        decoView.addEvent(new DecoEvent.Builder(cpuused).setIndex(series1Index).setDelay(2000)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventStart(DecoEvent decoEvent) {

                    }

                    @Override
                    public void onEventEnd(DecoEvent decoEvent) {
                        // Canceling both the timer and the task and then purging frees the timer
                        // thread and its queue.
                        scanTimer.cancel();
                        scanTask.cancel();
                        scanTimer.purge();
                        textCentre.setText(getAvailableMemorySize() + " MB");
                        if (preferences.getString("booster", "1").equals("0")) {
                            textCentre.setText(preferences.getString("value", "50MB"));
                        }
                        final Timer timer = new Timer();
                        try {
                            refreshTask = new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                textCentre.setText(getAvailableMemorySize() + " MB");
                                                if (preferences.getString("booster", "1").equals("0")) {
                                                    textCentre.setText(preferences.getString("value", "50MB"));
                                                }
                                                timer.cancel();
                                                refreshTask.cancel();
                                                timer.purge();
                                            }
                                        });
                                    } catch (Exception ex) {

                                    }

                                }
                            };
                        } catch (Exception ex) {

                        }
                        // Scheduled with a 100 ms period, but the task cancels its timer on its
                        // first run, so it runs once.
                        timer.schedule(refreshTask, 100, 100);
                    }
                })
                .build());

        Log.e("used mem", getAvailableMemorySize() + " MB");
        Log.e("used mem", getTotalRAM());
        textTotalRam.setText(getTotalRAM());
        textUsedRam.setText((getAvailableMemorySize()) + " MB/ ");
        textAppsFreed.setText(getTotalRAM());
        // releasedMb is still 0 here on a fresh instance, so this shows available memory minus 30.
        textAppsUsed.setText(((getAvailableMemorySize() - releasedMb - 30)) + " MB/ ");
        Random processcountgen = new Random();
        // 15 to 64; optimize later shows this minus 5 to 14.
        processCount = processcountgen.nextInt(50) + 15;
        textProcesses.setText("" + processCount);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the adapter lets the RecyclerView drop its observer on it when the screen is
        // destroyed.
        recyclerView.setAdapter(null);
        // The scan counter's timer task stops with the screen.
        if (scanTask != null) scanTask.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The adapter is set again on restart, so the list shows after returning to this screen.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Called by the adapter with the row's item and its new checkbox state.
     */
    public interface onCheckListener {
        void onCheckChanged(AppsTwo mAppsTwo, boolean checked);
    }
    /**
     * Referenced only in getAllICONS, where it is unregistered once the list cap is reached.
     */
    private BroadcastReceiver appsMemoryUsedver;

    /**
     * Draws the line_divvide drawable under each visible row, spanning the parent's width minus
     * its left and right padding. It is drawn in onDrawOver, so the line sits on top of row
     * content. On API 21 and up the drawable is resolved with the context's theme.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDivider = context.getResources().getDrawable(R.drawable.line_divvide, context.getTheme());
            } else{
                mDivider = context.getResources().getDrawable(R.drawable.line_divvide);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts below the row's bottom margin and is as tall as the drawable.
                // For example, a bottom of 200 with a margin of 8 and a height of 2 spans 208 to
                // 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
