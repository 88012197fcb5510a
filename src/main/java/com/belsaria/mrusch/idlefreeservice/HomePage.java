/*
 * Home screen activity: onCreate styles six buttons with a font loaded from the app's assets and
 * sizes their text by screen width. Each public View-taking method is a button handler that either
 * starts another activity of the app or sends a link to whatever app handles it, then swaps the
 * default transition for a fade.
 */
package com.belsaria.mrusch.idlefreeservice;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import java.util.Locale;

public class HomePage extends AppCompatActivity {

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        AssetManager am = getApplicationContext().getAssets();
        // The font is read from the assets folder under fonts/, and the same Typeface object is
        // shared by all six buttons; Locale.US keeps the formatted path independent of the device
        // locale.
        Typeface typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/%s", "Titillium-Regular.otf"));

        Button b1 = (Button) findViewById(R.id.find_a_dealer_button);
        b1.setTypeface(typeface);

        Button b2 = (Button) findViewById(R.id.system_help_button);
        b2.setTypeface(typeface);

        Button b3 = (Button) findViewById(R.id.contact_us_button);
        b3.setTypeface(typeface);

        Button b4 = (Button) findViewById(R.id.find_shorepower_button);
        b4.setTypeface(typeface);

        Button b5 = (Button) findViewById(R.id.feedback_button);
        b5.setTypeface(typeface);

        Button b6 = (Button) findViewById(R.id.idling_regulations);
        b6.setTypeface(typeface);

        // widthPixels is raw pixels, not density-independent units, read once at creation, so the
        // chosen size depends on the device's pixel density and the current orientation.
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // setTextSize(float) takes scaled pixels; for example, a width of 720 fails the first
        // test, passes the second and gives 19, and 2000 or more gives 28.
        if (width < 500) {
            b1.setTextSize(17);
            b2.setTextSize(17);
            b3.setTextSize(17);
            b4.setTextSize(17);
            b5.setTextSize(17);
            b6.setTextSize(17);
        } else if (width < 800) {
            b1.setTextSize(19);
            b2.setTextSize(19);
            b3.setTextSize(19);
            b4.setTextSize(19);
            b5.setTextSize(19);
            b6.setTextSize(19);
        } else if (width < 2000) {
            b1.setTextSize(21);
            b2.setTextSize(21);
            b3.setTextSize(21);
            b4.setTextSize(21);
            b5.setTextSize(21);
            b6.setTextSize(21);
        } else {
            b1.setTextSize(28);
            b2.setTextSize(28);
            b3.setTextSize(28);
            b4.setTextSize(28);
            b5.setTextSize(28);
            b6.setTextSize(28);
        }
    }

    /**
     * The public signature with a single View parameter is the form a layout can bind as a click
     * handler.
     */
    public void contactUs (View view) {
        Intent intent = new Intent(this, ContactUs.class);
        startActivity(intent);
        // Called right after startActivity so the fade replaces the default animation for this
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void systemHelp (View view) {
        Intent intent = new Intent(this, SystemHelp.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void findADealer (View view) {
        // Unlike the feedback and regulations handlers, this one starts without a resolveActivity
        // check, so with no app to view the link startActivity throws ActivityNotFoundException.
        Uri webpage = Uri.parse("https://www.google.com/maps/d/viewer?mid=1B9O2-tlzgFAFqsXl7Ffc9q3XvzM&ll=41.117595084208155%2C-96.57140192500003&z=5");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void findShorepower (View view) {
        Intent intent = new Intent(this, ShorepowerMap.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public void feedback (View view) {
        String URL = "http://www.surveygizmo.com/s3/2906961/Driver-Mobile-Survey-Idle-Free";
        Uri webpage = Uri.parse(URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // If no installed app can handle the link, nothing starts and no transition is applied.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void idlingRegulations(View view) {
        // The PDF address is passed as a parameter of an embedding viewer page so it opens as a
        // web page.
        String URL = "http://docs.google.com/gview?embedded=true&url=http://www.atri-online.org/research/idling/ATRI_Idling_Cab_Card.pdf";
        Uri webpage = Uri.parse(URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
