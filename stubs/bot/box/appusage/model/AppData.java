/* Stand-in for the app-usage helper library (bot.box.appusage): a small working replacement with only the members this app calls. */
package bot.box.appusage.model;

/** Today's usage of one package: foreground time in milliseconds and launch count. */
public class AppData {
    public String mPackageName;
    public long mUsageTime;
    public int mCount;

    public AppData(String packageName, long usageTime, int count) {
        this.mPackageName = packageName;
        this.mUsageTime = usageTime;
        this.mCount = count;
    }
}
