/* Stand-in for the app-usage helper library (bot.box.appusage): a small working replacement over UsageStatsManager and PackageManager with only the members this app calls. */
package bot.box.appusage.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import bot.box.appusage.model.AppData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Static helpers for today's app usage, package icons and duration text. */
public final class UsageUtils {

    private static Context appContext;

    private UsageUtils() {
    }

    /** Usage per package from local midnight to now, longest foreground time first; excludes this app. */
    public static ArrayList<AppData> getTodayUsage(Context context) {
        appContext = context.getApplicationContext();
        ArrayList<AppData> result = new ArrayList<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return result;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long begin = cal.getTimeInMillis();
        long end = System.currentTimeMillis();

        Map<String, Long> times = new HashMap<>();
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(begin, end);
        if (stats != null) {
            for (Map.Entry<String, UsageStats> e : stats.entrySet()) {
                times.put(e.getKey(), e.getValue().getTotalTimeInForeground());
            }
        }

        Map<String, Integer> launches = new HashMap<>();
        UsageEvents events = usm.queryEvents(begin, end);
        if (events != null) {
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    launches.merge(event.getPackageName(), 1, Integer::sum);
                }
            }
        }

        Set<String> packages = new HashSet<>(times.keySet());
        packages.addAll(launches.keySet());
        String ownPackage = context.getPackageName();
        for (String pkg : packages) {
            if (pkg == null || pkg.equals(ownPackage)) {
                continue;
            }
            long time = times.getOrDefault(pkg, 0L);
            int count = launches.getOrDefault(pkg, 0);
            if (time > 0 || count > 0) {
                result.add(new AppData(pkg, time, count));
            }
        }
        result.sort((a, b) -> Long.compare(b.mUsageTime, a.mUsageTime));
        return result;
    }

    /** The package's icon, or the fallback drawable when the package is not installed. */
    public static Drawable parsePackageIcon(String packageName, int fallbackDrawableRes) {
        try {
            return appContext.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return appContext.getDrawable(fallbackDrawableRes);
        }
    }

    /** Formats a duration like "1 h 2 m 5 s", leaving out leading zero units; 0 gives "0 s". */
    public static String humanReadableMillis(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + " h " + minutes + " m " + seconds + " s";
        }
        if (minutes > 0) {
            return minutes + " m " + seconds + " s";
        }
        return seconds + " s";
    }
}
