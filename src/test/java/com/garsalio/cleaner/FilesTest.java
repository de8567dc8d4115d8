/*
 * Exercises the image, video, file and audio screens on a fake external storage root. Each test
 * writes real files, lets the screen list them, ticks a row, then presses delete and answers Yes
 * through confirmDelete before checking which files remain. Image, video and audio rows are
 * registered through MediaRows, while the file screen finds its files in the storage tree. The
 * audio screen also leaves out empty songs and plays a tapped one in a dialog. Delete with nothing
 * ticked only shows a toast.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.file;
import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.row;
import static com.garsalio.cleaner.TestFiles.text;
import static com.garsalio.cleaner.TestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.adapter.MusicAdapter;
import com.garsalio.cleaner.other.ImageActivity;
import com.garsalio.cleaner.other.LoadFilesActivity;
import com.garsalio.cleaner.other.LoadSongActivity;
import com.garsalio.cleaner.other.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Images, videos, files, audio: list, select, delete after "Yes". */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * External storage root, set in setUp for each test.
     */
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Presses the screen's delete button, accepts the latest AlertDialog with its positive button,
     * then idles so the deletion finishes before the caller checks files.
     */
    private static void confirmDelete(Activity screen, int deleteId) {
        screen.findViewById(deleteId).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void imagesScreenDeletesTheSelectedImage() throws Exception {
        listsSelectsAndDeletes(ImageActivity.class, false);
    }

    @Test
    public void videosScreenDeletesTheSelectedVideo() throws Exception {
        listsSelectsAndDeletes(VideoActivity.class, true);
    }

    /**
     * VideoActivity is passed through this type, so it extends ImageActivity; videos picks which
     * set of files the screen should show and delete.
     */
    private void listsSelectsAndDeletes(Class<? extends ImageActivity> type, boolean videos) throws Exception {
        File[] images = {file(root, "DCIM/a.jpg", 100), file(root, "DCIM/b.jpg", 100)};
        File[] clips = {file(root, "Movies/a.mp4", 100), file(root, "Movies/b.mp4", 100)};
        // Both kinds are registered so the test can check that a screen touches only its own kind.
        MediaRows.register().add("images", images).add("video", clips);
        File[] shown = videos ? clips : images;
        ImageActivity screen = Robolectric.buildActivity(type).setup().get();

        // Nothing is ticked yet, so delete only toasts.
        screen.findViewById(R.id.imgdeletemedia).performClick();
        assertEquals("Select file first", ShadowToast.getTextOfLatestToast());

        RecyclerView list = screen.findViewById(R.id.mymediarecycler);
        // Ticks the first row, which is shown[0].
        row(list, 0).findViewById(R.id.checkBoxMedia).performClick();
        confirmDelete(screen, R.id.imgdeletemedia);

        assertFalse(shown[0].exists());
        assertTrue(shown[1].exists());
        // The first file of the other kind survives the delete.
        assertTrue((videos ? images : clips)[0].exists());
        // The adapter drops the deleted row and keeps the other.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void filesScreenListsEveryFileAndDeletesTheSelectedOne() throws Exception {
        // 2048 bytes must read "2 KB" in the size column.
        File pdf = file(root, "Download/a.pdf", 2048);
        // A file two folders deep is listed too, so the screen looks into subfolders.
        file(root, "Music/old/x.mp3", 100);
        File notes = file(root, "notes.txt", 100);
        LoadFilesActivity screen = Robolectric.buildActivity(LoadFilesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.myfilerecycler);
        // The adapter is set only once listing finishes, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("a.pdf", text(row(list, 0), R.id.txt_file_name));
        assertEquals("2 KB", text(row(list, 0), R.id.txt_file_size));
        assertEquals("x.mp3", text(row(list, 1), R.id.txt_file_name));
        assertEquals("notes.txt", text(row(list, 2), R.id.txt_file_name));

        // Row 2 is notes.txt.
        row(list, 2).findViewById(R.id.checkBox2).performClick();
        confirmDelete(screen, R.id.imageView3);
        assertFalse(notes.exists());
        assertTrue(pdf.exists());

        // After deleting, the screen starts itself again; the rebuilt screen lists the two
        // remaining files and starts with nothing ticked.
        Intent again = shadowOf(screen).getNextStartedActivity();
        LoadFilesActivity rebuilt = Robolectric.buildActivity(LoadFilesActivity.class, again).setup().get();
        RecyclerView newList = rebuilt.findViewById(R.id.myfilerecycler);
        waitFor(() -> newList.getAdapter() != null);
        assertEquals(2, newList.getAdapter().getItemCount());
        rebuilt.findViewById(R.id.imageView3).performClick();
        assertEquals("Select file first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioScreenSkipsEmptySongsPlaysOnTapAndDeletes() throws Exception {
        File song = file(root, "Music/song.mp3", 3000);
        // empty.mp3 has zero bytes and must not be listed.
        MediaRows rows = MediaRows.register().add("audio", file(root, "Music/empty.mp3", 0), song);
        LoadSongActivity screen = Robolectric.buildActivity(LoadSongActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mymusicrecycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The rows were queried off the main thread.
        assertFalse(rows.queriedOnMainThread);

        // Players that fail as a device's do on a call in the wrong state; the song's path is playable.
        ShadowMediaPlayer.setCreateListener((media, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Registers the song's path as a 60-second track that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(list, 0).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("song.mp3", ((TextView) player.findViewById(R.id.track_name)).getText().toString());
        ImageView play = player.findViewById(R.id.play_button);
        // The dialog controls the player held by the adapter.
        MediaPlayer media = ((MusicAdapter) list.getAdapter()).getMediaPlayer();
        // Three taps play, pause and play again; the button shows the pause icon while playing and
        // the play icon otherwise.
        for (boolean playing : new boolean[] {true, false, true}) {
            play.performClick();
            assertEquals(playing, media.isPlaying());
            assertEquals(playing ? R.drawable.ic_pause_circle_outline_black_24dp : R.drawable.ic_play_circle_outline_black_24dp,
                    shadowOf(play.getDrawable()).getCreatedFromResId());
        }
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(media).getDataSource());
        player.dismiss();

        // Deleting goes through imageView4 and then restarts LoadSongActivity.
        row(list, 0).findViewById(R.id.checkBox2).performClick();
        confirmDelete(screen, R.id.imageView4);
        assertFalse(song.exists());
        assertEquals(LoadSongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
