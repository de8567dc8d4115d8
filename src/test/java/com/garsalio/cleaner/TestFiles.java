package com.garsalio.cleaner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers: files of a given size, a bounded wait on the main looper, a screen's text, a list's row, the shown tab, a started screen. */
final class TestFiles {
    private TestFiles() {
    }

    static File file(File dir, String path, int bytes) throws IOException {
        File file = new File(dir, path);
        // Creates any missing parent folders. The mkdirs result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds exactly this many zero bytes; an existing file is overwritten.
            out.write(new byte[bytes]);
        }
        return file;
    }

    static void idle() {
        // Runs only tasks already due; tasks posted with a delay wait for the clock to move on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 5 s (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // About 5 s at most. Checking after each idle lets results posted from other threads
        // count.
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only after measure and layout, here at 1080 × 1920. A position
        // that does not fit gives no holder, and .itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tab HomeActivity shows once its pending fragment transaction has run. */
    static Fragment shown(HomeActivity home) {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    /** The class name, or the action, of the screen the view's click started. */
    static String openedBy(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A screen started by component gives its class name; an implicit intent gives its action.
        // A click that starts nothing throws here.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }
}
