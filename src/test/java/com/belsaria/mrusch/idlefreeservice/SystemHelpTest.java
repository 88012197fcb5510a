/*
 * Drives the SystemHelp troubleshooting screen under Robolectric, covering its toolbar and drawer,
 * sections that open on tap, pinch-to-resize text, navigation, and state kept across recreation.
 * start builds one fully set-up activity per test and keeps its controller so a test can recreate
 * it. Helpers read a TextView's text, click a drawer row by position and return the started
 * intent, and build multi-finger touch events. Several tests idle the main looper for a second and
 * then call computeScroll, so posted work and scroll animations finish before positions are
 * checked.
 */
package com.belsaria.mrusch.idlefreeservice;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemHelpTest {

    /* The sixteen texts that a pinch resizes */
    private static final int[] TEXTS = {R.id.heater_fans, R.id.turned_up_temp, R.id.air_conditioning,
            R.id.outlet, R.id.GFCI_reset, R.id.shore_power, R.id.heater_fans_expand,
            R.id.turned_up_temp_expand, R.id.air_conditioning_expand, R.id.outlet_expand1,
            R.id.outlet_expand2, R.id.outlet_expand3, R.id.outlet_expand4, R.id.outlet_expand5,
            R.id.GFCI_reset_expand, R.id.shore_power_expand};
    /* Each section's header, steps and photo */
    private static final int[][] SECTIONS = {
            {R.id.heater_fans, R.id.heater_fans_expand, R.id.heater_fans_photo},
            {R.id.turned_up_temp, R.id.turned_up_temp_expand, R.id.turned_up_temp_photo},
            {R.id.air_conditioning, R.id.air_conditioning_expand, R.id.air_conditioning_photo},
            {R.id.outlet, R.id.outlet_expand1, R.id.outlet_photo1},
            {R.id.GFCI_reset, R.id.GFCI_reset_expand, R.id.GFCI_reset_photo},
            {R.id.shore_power, R.id.shore_power_expand, R.id.shore_power_photo}};
    /**
     * Views of the outlet section that are visible only while that section is open and gone once
     * it closes.
     */
    private static final int[] OUTLET_ROWS = {R.id.input_light, R.id.black_line1, R.id.solid_status_light,
            R.id.black_line2, R.id.flashing_status_light, R.id.black_line3};

    /**
     * Kept so recreationKeepsOpenSectionsAndScrollPosition can call recreate on the same activity.
     */
    private ActivityController<SystemHelp> controller;
    /**
     * Reassigned by tests that build or recreate a screen, so the helpers always read the current
     * one.
     */
    private SystemHelp help;

    @Before
    public void start () {
        controller = Robolectric.buildActivity(SystemHelp.class).setup();
        help = controller.get();
    }

    private String text (int id) {
        return ((TextView) help.findViewById(id)).getText().toString();
    }

    private Intent drawerItem (int position) {
        ((ListView) help.findViewById(R.id.navList)).performItemClick(null, position, 0);
        // Returns null when the row starts nothing, as the Troubleshooting row does.
        return shadowOf(help).getNextStartedActivity();
    }

    /* One touch event of the two fingers at these heights */
    private static MotionEvent fingers (int action, float... ys) {
        // Pointer ids equal their index, so successive down and move events describe the same two
        // fingers; x stays at 160 so only the vertical gap between them changes.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            coords[i].y = ys[i];
        }
        // Arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, the touchscreen source and flags 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, ys.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void assertAllTextsAre (float size) {
        for (int id : TEXTS) {
            // A delta of 0 demands an exact size, since the pinch changes sizes in whole pixels.
            assertEquals(size, ((TextView) help.findViewById(id)).getTextSize(), 0f);
        }
    }

    @Test
    public void opensWithToolbarHeadersDidThisHelpAndDrawer () {
        Toolbar toolbar = (Toolbar) help.findViewById(R.id.tool_bar);
        assertNotNull(help.getSupportActionBar());
        // A DrawerArrowDrawable as navigation icon shows a drawer toggle is tied to the toolbar.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals("Troubleshooting", text(R.id.troubleshooting_header));
        TextView didThisHelp = (TextView) help.findViewById(R.id.did_this_help);
        for (int[] section : SECTIONS) {
            assertFalse(text(section[0]).isEmpty());
            // Each header must share the did-this-help line's Typeface object, so all use one
            // loaded font.
            assertSame(didThisHelp.getTypeface(), ((TextView) help.findViewById(section[0])).getTypeface());
        }
        assertEquals("fonts/Titillium-Regular.otf",
                shadowOf(didThisHelp.getTypeface()).getFontDescription().getFamilyName());

        assertEquals("Did this help? If not, contact us here", didThisHelp.getText().toString());
        // The line carries two colour spans, checked in the order getSpans returns them.
        ForegroundColorSpan[] colours = ((Spanned) didThisHelp.getText()).getSpans(0,
                didThisHelp.length(), ForegroundColorSpan.class);
        assertEquals(0xFF4A484A, colours[0].getForegroundColor());
        assertEquals(0xFFA10C10, colours[1].getForegroundColor());

        ListView drawer = (ListView) help.findViewById(R.id.navList);
        // Seven rows, positions 0 to 6, which drawerItemsOpenTheirTargets walks through.
        assertEquals(7, drawer.getAdapter().getCount());
        // A null convert view makes the adapter inflate a fresh row.
        View row = drawer.getAdapter().getView(4, null, drawer);
        assertEquals("Contact Us", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("View contact information", ((TextView) row.findViewById(R.id.subTitle)).getText().toString());
    }

    @Test
    public void headerClickOpensItsSectionAndASecondClickClosesIt () {
        ScrollView page = (ScrollView) help.findViewById(R.id.scrolling);
        for (int[] section : SECTIONS) {
            View header = help.findViewById(section[0]);
            ImageView photo = (ImageView) help.findViewById(section[2]);
            header.performClick();
            // One second of looper time lets work the click posted, such as loading the photo,
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(text(section[1]).isEmpty());
            // An open section shows its photo as a bitmap; closing replaces it, as checked after
            // the second click.
            assertTrue(photo.getDrawable() instanceof BitmapDrawable);
            /* The next frame runs the scroll animation */
            page.computeScroll();
            // Opening scrolls the page so the header sits at the top of the view.
            assertEquals(header.getTop(), page.getScrollY());
            if (section[0] == R.id.outlet) {
                for (int row : OUTLET_ROWS) {
                    assertEquals(View.VISIBLE, help.findViewById(row).getVisibility());
                }
                ImageView flashing = (ImageView) help.findViewById(R.id.flashing_red_status_light);
                // The outlet section also starts the flashing status-light animation.
                assertTrue(((AnimationDrawable) flashing.getDrawable()).isRunning());
            }
            header.performClick();
            // Closing clears the steps text to empty rather than hiding the view.
            assertEquals("", text(section[1]));
            assertFalse(photo.getDrawable() instanceof BitmapDrawable);
        }
        // After the loop every section has been opened and closed once, so the outlet rows must be
        // gone again.
        for (int row : OUTLET_ROWS) {
            assertEquals(View.GONE, help.findViewById(row).getVisibility());
        }
    }

    @Test
    public void aNewScreenOpensASectionOnTheFirstTap () {
        help.findViewById(R.id.heater_fans).performClick();
        // The previous screen left heater fans open; a fresh screen must still open it on one tap,
        // so open state must not carry over into a new instance.
        help = Robolectric.buildActivity(SystemHelp.class).setup().get();
        help.findViewById(R.id.heater_fans).performClick();
        assertFalse(text(R.id.heater_fans_expand).isEmpty());
    }

    @Test
    public void pinchResizesAllTextsWithinTwentyPixelsOfTheLayoutSize () {
        // Headers start at the layout's size, the floor that pinching may not go below.
        float smallest = ((TextView) help.findViewById(R.id.heater_fans)).getTextSize();
        help.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down at pointer index 1, shifted into the action, 200 px below
        // the first.
        help.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        /* Once the pinch begins, spreading grows the texts 1 px a move, up to 20 px over the layout's size */
        for (int move = 1; move <= 30; move++) {
            // Move m puts the fingers 200 + 10m px apart. Sizes grow one pixel per move up to the
            // 20 px cap, and the last ten moves change nothing.
            help.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 300 + 10 * move));
        }
        assertAllTextsAre(smallest + 20);
        /* Pinching shrinks them back, and no further than the layout's size */
        for (int move = 29; move >= 0; move--) {
            // Thirty moves close the gap back to 200 px. Twenty of them shrink the texts to the
            // floor and ten more leave them there.
            help.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 300 + 10 * move));
        }
        assertAllTextsAre(smallest);
    }

    @Test
    public void didThisHelpOpensContactUs () {
        help.findViewById(R.id.did_this_help).performClick();
        // The whole did-this-help line is clickable, not only its coloured part.
        assertEquals(ContactUs.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirTargets () {
        assertEquals(HomePage.class.getName(), drawerItem(0).getComponent().getClassName());
        assertEquals(ShorepowerMap.class.getName(), drawerItem(2).getComponent().getClassName());
        assertEquals(ContactUs.class.getName(), drawerItem(4).getComponent().getClassName());
        // Without these resolutions the link rows would start nothing and drawerItem would return
        // null.
        HomePageTest.resolve(HomePageTest.REGULATIONS);
        HomePageTest.resolve(HomePageTest.SURVEY);
        assertEquals(HomePageTest.REGULATIONS, drawerItem(5).getDataString());
        assertEquals(HomePageTest.SURVEY, drawerItem(6).getDataString());

        /* Troubleshooting is this screen: its item only closes the drawer */
        DrawerLayout drawerLayout = (DrawerLayout) help.findViewById(R.id.drawerLayout);
        // Opening without animation makes isDrawerOpen true at once, so the close that follows is
        // the one being tested.
        drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        // Troubleshooting starts no activity.
        assertNull(drawerItem(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        /* The next frame settles the drawer */
        drawerLayout.computeScroll();
        // The final idle runs the drawer's settle callbacks so its closed state is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void findADealerItemShowsTheDealerMapInTheApp () {
        // Unlike HomePage's button, the drawer's Find a Dealer row opens the map inside the app.
        Intent intent = drawerItem(1);
        assertEquals(IdleFreeMap.class.getName(), intent.getComponent().getClassName());
        IdleFreeMap map = Robolectric.buildActivity(IdleFreeMap.class, intent).setup().get();
        WebView web = (WebView) map.findViewById(R.id.map);
        assertEquals(HomePageTest.DEALER_MAP, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void recreationKeepsOpenSectionsAndScrollPosition () {
        help.findViewById(R.id.heater_fans).performClick();
        help.findViewById(R.id.outlet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scroll position 300 is set after the sections open so the page is tall enough to scroll
        // that far.
        help.findViewById(R.id.scrolling).scrollTo(0, 300);

        // recreate runs the save and restore of instance state, which must carry the open sections
        // and the scroll.
        help = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The restored scroll is applied after layout, so the looper is idled and the next frame
        // run before reading it.
        help.findViewById(R.id.scrolling).computeScroll();
        assertFalse(text(R.id.heater_fans_expand).isEmpty());
        assertFalse(text(R.id.outlet_expand1).isEmpty());
        assertEquals(View.VISIBLE, help.findViewById(R.id.input_light).getVisibility());
        // A section that was never opened stays closed after restore.
        assertEquals("", text(R.id.turned_up_temp_expand));
        assertEquals(300, help.findViewById(R.id.scrolling).getScrollY());
    }
}
