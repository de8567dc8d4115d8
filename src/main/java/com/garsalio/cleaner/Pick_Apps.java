/*
 * Lets the user put one of six apps into one of four home slots, saving the choice in the
 * "pickprefs" preferences. Each icon's listener has a fixed code: play store "1", calculator "2",
 * clock "3", contacts "4", map "5", camera "6". A listener first scans slots "button1" to
 * "button4" for its code and shows a toast if the code is found. Otherwise it writes the code into
 * the slot named by "button" and closes the screen. All six listeners share one preferences object
 * and one editor, both set up in onCreate, so onCreate must run before any click.
 */
package com.garsalio.cleaner;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Sets no result before finishing, so the caller learns the choice only by reading "pickprefs"
 * again.
 */
public class Pick_Apps extends Activity {

    /**
     * Opened once in onCreate and read by every click listener; prefsEditor writes back to the
     * same file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageView contactsIcon,cameraIcon,playStoreIcon,calculatorIcon,clockIcon,mapIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_apps);

        // The caller stores the slot being edited under "button" before this screen opens.
        prefs = getSharedPreferences("pickprefs", MODE_PRIVATE);
        // One editor is reused for every write, and each branch calls commit() right after its
        // put. commit() writes to disk on the calling thread, so the slot is saved before finish()
        // runs.
        prefsEditor = prefs.edit();

// Initializing
        contactsIcon = findViewById(R.id.addcontacts);
        cameraIcon = findViewById(R.id.addcamera);
        playStoreIcon = findViewById(R.id.addplaystore);
        calculatorIcon = findViewById(R.id.addcalculator);
        clockIcon = findViewById(R.id.addclock);
        mapIcon = findViewById(R.id.addmap);

        // Contacts uses code "4". If any slot already holds "4", the tap only shows the toast and
        // the screen stays open.
        contactsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fallback "l" matches no digit code, so a slot that was never set counts as
                // free.
                if(prefs.getString("button1","l").equals("4") || prefs.getString("button2","l").equals("4") || prefs.getString("button3","l").equals("4") || prefs.getString("button4","l").equals("4")){
                    // Pick_Apps.this is needed because inside the anonymous listener, this refers
                    // to the listener, not the activity.
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else{

                // The target slot comes from "button", which defaults to "1" when absent. Example:
                // "button" is "3" and no slot holds "4", so button3 becomes "4" and the screen
                // closes.
                if(prefs.getString("button","1").equals("1")){
                    prefsEditor.putString("button1","4");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("2")){
                    prefsEditor.putString("button2","4");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("3")){
                    prefsEditor.putString("button3","4");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("4")){
                    prefsEditor.putString("button4","4");
                    prefsEditor.commit();
                }
                // Also runs when "button" holds a value outside 1 to 4; in that case no slot
                // changes.
                finish();
            }
            }
        });

        // Play store uses code "1" and follows the same check-then-write flow as contacts.
        playStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getString("button1","l").equals("1") || prefs.getString("button2","l").equals("1") || prefs.getString("button3","l").equals("1") || prefs.getString("button4","l").equals("1")){
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else{
                if(prefs.getString("button","1").equals("1")){
                    prefsEditor.putString("button1","1");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("2")){
                    prefsEditor.putString("button2","1");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("3")){
                    prefsEditor.putString("button3","1");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("4")){
                    prefsEditor.putString("button4","1");
                    prefsEditor.commit();
                }
                finish();
            }
            }
        });

        // Calculator uses code "2".
        calculatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getString("button1","l").equals("2") || prefs.getString("button2","l").equals("2") || prefs.getString("button3","l").equals("2") || prefs.getString("button4","l").equals("2")){
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (prefs.getString("button", "1").equals("1")) {
                        prefsEditor.putString("button1", "2");
                        prefsEditor.commit();
                    } else if (prefs.getString("button", "1").equals("2")) {
                        prefsEditor.putString("button2", "2");
                        prefsEditor.commit();
                    } else if (prefs.getString("button", "1").equals("3")) {
                        prefsEditor.putString("button3", "2");
                        prefsEditor.commit();
                    } else if (prefs.getString("button", "1").equals("4")) {
                        prefsEditor.putString("button4", "2");
                        prefsEditor.commit();
                    }
                    // As in every listener, finish() sits inside the else, so after a duplicate
                    // the user stays here to pick another app.
                    finish();
                }

            }
        });

        // Clock uses code "3".
        clockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getString("button1","l").equals("3") || prefs.getString("button2","l").equals("3") || prefs.getString("button3","l").equals("3") || prefs.getString("button4","l").equals("3")){
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else{
                if(prefs.getString("button","1").equals("1")){
                    prefsEditor.putString("button1","3");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("2")){
                    prefsEditor.putString("button2","3");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("3")){
                    prefsEditor.putString("button3","3");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("4")){
                    prefsEditor.putString("button4","3");
                    prefsEditor.commit();
                }
                finish();
            }
            }
        });

        // Map uses code "5".
        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getString("button1","l").equals("5") || prefs.getString("button2","l").equals("5") || prefs.getString("button3","l").equals("5") || prefs.getString("button4","l").equals("5")){
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else{

                if(prefs.getString("button","1").equals("1")){
                    prefsEditor.putString("button1","5");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("2")){
                    prefsEditor.putString("button2","5");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("3")){
                    prefsEditor.putString("button3","5");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("4")){
                    prefsEditor.putString("button4","5");
                    prefsEditor.commit();
                }
                finish();
            }

            }
        });

        // Camera uses code "6"; it writes to the same four slot keys as the other listeners.
        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getString("button1","l").equals("6") || prefs.getString("button2","l").equals("6") || prefs.getString("button3","l").equals("6") || prefs.getString("button4","l").equals("6")){
                    Toast.makeText(Pick_Apps.this, "This app is already added", Toast.LENGTH_SHORT).show();
                }
                else{

                if(prefs.getString("button","1").equals("1")){
                    prefsEditor.putString("button1","6");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("2")){
                    prefsEditor.putString("button2","6");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("3")){
                    prefsEditor.putString("button3","6");
                    prefsEditor.commit();
                }else if(prefs.getString("button","1").equals("4")){
                    prefsEditor.putString("button4","6");
                    prefsEditor.commit();
                }
                finish();
            }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
