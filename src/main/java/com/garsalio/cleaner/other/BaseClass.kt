/*
 * Gives activities a shared helper that turns a byte count into short text with up to two decimals
 * and a B, KB or MB unit.
 */
package com.garsalio.cleaner.other

import androidx.appcompat.app.AppCompatActivity
import java.text.DecimalFormat

open class BaseClass:AppCompatActivity() {

    fun convertSize(length : Long) : String{

        val df = DecimalFormat("#.##");

        val size:String
        val type:String
        // The bounds are strict, so exactly 1,048,576 bytes falls to the KB branch and prints
        // "1024 KB".
        if(length > 1024 * 1024)
        {
            // Double division keeps the fraction for the format: 1,572,864 bytes shows as "1.5 MB".
            size = df.format(length/(1024.0*1024) )
            type = " MB"
        }
        else if(length > 1024)
        {
            size = df.format(length/1024.0)
            type = " KB"
        }
        else
        {
            size = df.format(length)
            type = " B"
        }

        return "$size$type";
    }
}
