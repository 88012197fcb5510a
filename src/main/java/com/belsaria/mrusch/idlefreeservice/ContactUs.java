package com.belsaria.mrusch.idlefreeservice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Contact information screen, opened from the home screen, the drawer and the "Did this help"
 * line of SystemHelp.
 */
public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
