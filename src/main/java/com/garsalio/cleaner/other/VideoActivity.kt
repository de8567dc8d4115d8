package com.garsalio.cleaner.other

import android.net.Uri
import android.provider.MediaStore

/**
 * The video twin of ImageActivity: the same list, selection and delete, over MediaStore's videos.
 */
class VideoActivity : ImageActivity() {
    /**
     * Only the queried collection differs; all other behaviour is ImageActivity's.
     */
    override val mediaUri: Uri
        get() = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}
