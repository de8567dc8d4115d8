/* Stand-in for the dots-loader view library (not served by any registry): the framework's spinning ProgressBar does the work. */
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TrailingCircularDotsLoader extends ProgressBar {
    public TrailingCircularDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
