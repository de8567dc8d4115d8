package com.garsalio.cleaner.adapter

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garsalio.cleaner.R
import com.garsalio.cleaner.model.AudioModel
import com.garsalio.cleaner.other.LoadSongActivity

/**
 * Adapter for the audio file list; tapping a row opens a playback dialog, and toggling a row's
 * check box keeps the hosting LoadSongActivity's selection in step with each item's isSelected
 * flag.
 */
class MusicAdapter(
    var list: ArrayList<AudioModel>,
    var context: Context
) : RecyclerView.Adapter<MusicAdapter.Viewholer>() {
    /**
     * Handler() with no argument binds to the creating thread's looper, so the adapter must be
     * built on the main thread for the one-second seek bar updates to run there.
     */
    private val handler = Handler()
    var mediaPlayer = MediaPlayer()
    /**
     * Stays 0 until the play button is first pressed; the seek listener multiplies by it, so
     * dragging before then seeks to 0.
     */
    private var mediaFileLengthInMilliseconds = 0
    var seekBarProgress: SeekBar? = null

    // Moves the seek bar to the playback position and repeats every second while playing.
    private fun primarySeekBarProgressUpdater() {
        // Progress is a percentage: at 30000 ms into a 120000 ms track this sets 25. Before the
        // length is known it divides by 0, and the float result converts to an extreme Int rather
        // than throwing.
        seekBarProgress!!.progress =
            (mediaPlayer.currentPosition.toFloat() / mediaFileLengthInMilliseconds * 100).toInt()
        // Re-posts itself only while playing, so pausing ends the loop; a fresh press of the play
        // button starts it again.
        if (mediaPlayer.isPlaying) {
            val notification = Runnable { primarySeekBarProgressUpdater() }
            handler.postDelayed(notification, 1000)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Viewholer, position: Int) {
        holder.txt_app_name.text = list[position].fileName
        holder.txt_file_size.text = list[position].fileSize
        holder.txt_app_name.ellipsize = TextUtils.TruncateAt.MARQUEE
        holder.txt_app_name.isSelected = true
        holder.txt_app_name.isSingleLine = true
        // Captures the bind-time position, so a row that later moves without being rebound plays
        // whatever item now sits at that index.
        holder.itemView.setOnClickListener {
            play(position)
        }
        holder.checkBox.isChecked=list[position].isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholer {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.single_document_file, parent, false)
        return Viewholer(itemView)
    }

    inner class Viewholer(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {

        var txt_app_name: TextView
        var txt_file_size: TextView
        var checkBox:CheckBox

        init {

            txt_app_name = itemView.findViewById<TextView>(R.id.txt_file_name)
            txt_file_size = itemView.findViewById<TextView>(R.id.txt_file_size)
            checkBox=itemView.findViewById(R.id.checkBox2)

            checkBox.setOnClickListener {

                // Uses the holder's current position at click time, so the toggle reaches the item
                // now shown in this row.
                list[position].isSelected=!list[position].isSelected
                checkBox.isChecked=list[position].isSelected
                // Only LoadSongActivity is told about selection changes; in any other context only
                // the item's flag is updated.
                if(context is LoadSongActivity){
                    val activity=context as LoadSongActivity
                    if(list[position].isSelected){
                        activity.setList(list[position].filePath)
                    }else{
                        activity.removeitem(list[position].filePath)
                    }
                }
            }
        }
    }

    fun play(v: Int) {
        // Releases the previous player before replacing it, so a track from an earlier dialog does
        // not keep playing and its resources are freed.
        mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        var s: String = list[v].filePath
        try {
            mediaPlayer.setDataSource(s)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var uri:Uri= Uri.parse(s)
        val title: String? = uri.lastPathSegment

        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialogue_layout)
        dialog.setTitle(title)
        val button = dialog.findViewById<ImageView>(R.id.play_button)
        button.setImageResource(R.drawable.ic_play_circle_outline_black_24dp)
        seekBarProgress = dialog.findViewById(R.id.seek_bar)
        seekBarProgress!!.progress = 0
        seekBarProgress!!.max = 100
        seekBarProgress!!.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            /**
             * When the seek bar is being dragged (progress change) this function is called from the system
             * Using fromUser, we avoid triggering seekbar progress update when we programmatically
             * change the progress of the seek bar (usually because the media is playing and
             * `primarySeekBarProgressUpdater()` is changing the current progress
             */
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    /**
                     * user is changing the progress of the seek bar
                     */

                    /**
                     * Calculate the new playback position from the progress (out of 100)
                     * and the current media file length (in milliseconds)
                     */
                    val lengthChanged = (progress.toFloat() / 100 * mediaFileLengthInMilliseconds).toInt()

                    /**
                     * Move the media player to the new position
                     */
                    mediaPlayer.seekTo(lengthChanged)
                }
            }

            /**
             * This method is called from the system when the user first touchs
             * the seek bar (starting the drag)
             */
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            /**
             * This method is called from the system when the user releases the touch (ends the drag)
             */
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val textView = dialog.findViewById<TextView>(R.id.track_name)
        textView.text = title
        // Closing the dialog stops playback; the player is replaced rather than reused on the next
        // play().
        dialog.setOnDismissListener { mediaPlayer.stop() }
        button.setOnClickListener {
            try {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                } else {
                    mediaPlayer.start()
                }
                primarySeekBarProgressUpdater()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Read after every press so that the seek bar arithmetic uses the current track
            // length.
            mediaFileLengthInMilliseconds = mediaPlayer.duration
            if (!mediaPlayer.isPlaying) {
                button.setImageResource(R.drawable.ic_play_circle_outline_black_24dp)
            } else {
                button.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp)
            }
        }
        dialog.show()
    }
}
