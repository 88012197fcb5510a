/*
 * Checks the home screen under Robolectric: the six buttons' labels, shared font and text size
 * across four width bands, and where each button leads. click builds a fresh HomePage, clicks one
 * view and returns the next activity it started, or null when it started none. resolve registers a
 * handler for one link in the shadow package manager. This lets the link buttons be tested both
 * without and with an app that can open them. The link constants are reused by SystemHelpTest.
 */
package com.belsaria.mrusch.idlefreeservice;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Same text that IdleFreeMap loads; SystemHelpTest compares the WebView's loaded URL against
     * it.
     */
    static final String DEALER_MAP = "https://www.google.com/maps/d/viewer?mid=1B9O2-tlzgFAFqsXl7Ffc9q3XvzM&ll=41.117595084208155%2C-96.57140192500003&z=5";
    static final String SURVEY = "http://www.surveygizmo.com/s3/2906961/Driver-Mobile-Survey-Idle-Free";
    static final String REGULATIONS = "http://docs.google.com/gview?embedded=true&url=http://www.atri-online.org/research/idling/ATRI_Idling_Cab_Card.pdf";

    /* Lets an installed app answer ACTION_VIEW for this link */
    static void resolve (String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // The registered intent must equal the one the app builds, in both ACTION_VIEW and the
        // parsed link, or resolution still finds nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    /* Starts the home screen, clicks one button and returns what it started */
    static Intent click (int id) {
        // A new activity per call means getNextStartedActivity sees only the start caused by this
        // click.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void opensWithSixLabelledButtonsSizedByScreenWidth () {
        int[] ids = {R.id.find_a_dealer_button, R.id.system_help_button, R.id.contact_us_button,
                R.id.find_shorepower_button, R.id.feedback_button, R.id.idling_regulations};
        String[] labels = {"Find a Dealer", "System Help", "Contact Us", "Find Shorepower",
                "Feedback", "Idling Regulations"};
        /* Lower bounds are inclusive: 499 px is the last of the 17 sp band */
        int[] widths = {499, 500, 800, 2000};
        int[] sizes = {17, 19, 21, 28};
        // Qualifiers are set before each build so the new activity reads that width. At mdpi one
        // dp is one px and one sp is one px at default font scale, so, for example, band 1 (500
        // dp) expects 19 px.
        for (int band = 0; band < widths.length; band++) {
            RuntimeEnvironment.setQualifiers("w" + widths[band] + "dp-mdpi");
            HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
            float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes[band],
                    home.getResources().getDisplayMetrics());
            Button first = (Button) home.findViewById(ids[0]);
            for (int i = 0; i < ids.length; i++) {
                Button button = (Button) home.findViewById(ids[i]);
                assertEquals(labels[i], button.getText().toString());
                // The width is put in the failure message so a wrong band is easy to spot; 0.01 px
                // allows for float rounding.
                assertEquals(widths[band] + " px", expected, button.getTextSize(), 0.01f);
                // assertSame requires every button to hold the very same Typeface object as the
                // first, not just an equal font.
                assertSame(first.getTypeface(), button.getTypeface());
            }
            // The shadow's font description records the asset path the typeface was created from.
            assertEquals("fonts/Titillium-Regular.otf",
                    shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void contactUsOpensContactUs () {
        Intent intent = click(R.id.contact_us_button);
        assertEquals(ContactUs.class.getName(), intent.getComponent().getClassName());
        /* The screen shows the contact information */
        ContactUs contactUs = Robolectric.buildActivity(ContactUs.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        contactUs.getWindow().getDecorView().findViewsWithText(found,
                contactUs.getString(R.string.contact_phone), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the whole window must show the phone string.
        assertEquals(1, found.size());
    }

    @Test
    public void systemHelpOpensSystemHelp () {
        assertEquals(SystemHelp.class.getName(), click(R.id.system_help_button).getComponent().getClassName());
    }

    @Test
    public void findADealerViewsTheDealerMap () {
        Intent intent = click(R.id.find_a_dealer_button);
        // The home button hands the dealer map to another app with ACTION_VIEW; only the drawer in
        // SystemHelp shows it in-app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(DEALER_MAP, intent.getDataString());
    }

    @Test
    public void findShorepowerShowsTheShorepowerMap () {
        Intent intent = click(R.id.find_shorepower_button);
        assertEquals(ShorepowerMap.class.getName(), intent.getComponent().getClassName());
        /* The map screen loads the site search around the dealer map's point and zoom */
        ShorepowerMap map = Robolectric.buildActivity(ShorepowerMap.class, intent).setup().get();
        WebView web = (WebView) map.findViewById(R.id.map);
        // The search uses the same latitude, longitude and zoom 5 as the dealer map's ll and z
        // values.
        assertEquals("https://www.google.com/maps/search/Shorepower/@41.117595084208155,-96.57140192500003,5z",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void feedbackAndIdlingRegulationsViewTheirLinksOnlyWhenAnAppResolvesThem () {
        int[] buttons = {R.id.feedback_button, R.id.idling_regulations};
        String[] links = {SURVEY, REGULATIONS};
        for (int i = 0; i < buttons.length; i++) {
            // Order matters: the null check must come before resolve, because a registered handler
            // stays for the rest of the test.
            assertNull(click(buttons[i]));
            resolve(links[i]);
            Intent intent = click(buttons[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
    }
}
