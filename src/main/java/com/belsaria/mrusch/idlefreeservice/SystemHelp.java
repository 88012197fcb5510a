/*
 * Shows a troubleshooting screen with six collapsible help sections, a navigation drawer and
 * pinch-to-resize text. onCreate applies one asset font to the page's text views, wires each
 * section header's click to its expand method, builds the drawer list from NavItem entries shown
 * by DrawerListAdapter, and sets up the drawer toggle and the gesture detectors. Each expand
 * method switches between writing its step text and images into the layout and blanking them, and
 * keeps the open or closed state in a boolean field. dispatchTouchEvent passes every touch to the
 * view tree first and then to the scale detector, whose callback resizes the sixteen text views
 * one pixel at a time. onSaveInstanceState stores the scroll offset and the six flags, and
 * onRestoreInstanceState reopens the saved sections before posting a scroll back to the saved
 * offset.
 */
package com.belsaria.mrusch.idlefreeservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The expand methods look up their views by id on each call instead of caching them, so they work
 * at any point after setContentView, including when onRestoreInstanceState calls them directly.
 */
public class SystemHelp extends AppCompatActivity {

    // Used to save the position and scroll state of the article page
    protected ScrollView page;

    /**
     * These flags belong to this activity instance, whose views they describe; recreation carries
     * them over in the saved state. Each expand method reads its flag to decide whether to open or
     * close, then flips it.
     */
    boolean heater_expanded = false;
    boolean temp_expanded = false;
    boolean air_conditioning_expanded = false;
    boolean outlet_expanded = false;
    boolean shore_power_expanded = false;
    boolean GFCI_reset_expanded = false;

    public static final String TAG = IdleFreeMap.class.getSimpleName();

    /**
     * Pixel size of the heater header as inflated, read once in onCreate. It is the lower bound
     * for pinch resizing, and smallestTextSize + 20 is the upper bound.
     */
    private float smallestTextSize;
    /**
     * One size, computed in each scale callback and written to all sixteen text views, so they
     * stay equal after any pinch.
     */
    private float newTextSize;

    /**
     * Fed from dispatchTouchEvent rather than attached to a view, so pinches anywhere on the
     * activity reach it.
     */
    private ScaleGestureDetector mScaleDetector;
    GestureDetector gestureDetector;
    private RectF mCurrentViewport;
    private Rect mContentRect;
    private GestureDetector.SimpleOnGestureListener mGestureListener;
    /**
     * Running sum of (1 - scaleFactor) over all scale events. Only the comparison with its
     * previous value matters: a drop means the fingers spread, a rise means they pinched together.
     */
    private float mScale = 1.f;

    // Used to help with navigation drawer
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    RelativeLayout mDrawerPane;
    ListView mDrawerList;
    /**
     * The order of entries here is the position numbering that selectItemFromDrawer switches on.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<>();
    Toolbar toolbar;
    /**
     * Created in onCreate before the drawer adapter exists; DrawerListAdapter.getView reads this
     * field for every row it binds.
     */
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_system_help);

        /*Used to change the appearance of the toolbar*/
        initToolbar();

        /*Used to change the fonts throughout the page*/
        AssetManager am = getApplicationContext().getAssets();
        // Builds the asset path fonts/Titillium-Regular.otf; Locale.US keeps the format call
        // independent of the device locale.
        typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/%s", "Titillium-Regular.otf"));

        /*Used to change the fonts throughout the page*/
        TextView didThisHelp = (TextView) findViewById(R.id.did_this_help);
        // The same Typeface object goes to all six headers and all ten body views, and later to
        // the drawer rows.
        didThisHelp.setTypeface(typeface);
        TextView header = (TextView) findViewById(R.id.troubleshooting_header);
        header.setTypeface(typeface);
        TextView heaterFans = (TextView) findViewById(R.id.heater_fans);
        heaterFans.setTypeface(typeface);
        TextView turnedUpTemp = (TextView) findViewById(R.id.turned_up_temp);
        turnedUpTemp.setTypeface(typeface);
        TextView airConditioning = (TextView) findViewById(R.id.air_conditioning);
        airConditioning.setTypeface(typeface);
        TextView outlet = (TextView) findViewById(R.id.outlet);
        outlet.setTypeface(typeface);
        TextView GFCIReset = (TextView) findViewById(R.id.GFCI_reset);
        GFCIReset.setTypeface(typeface);
        TextView shorePower = (TextView) findViewById(R.id.shore_power);
        shorePower.setTypeface(typeface);
        TextView heaterFansExpand = (TextView) findViewById(R.id.heater_fans_expand);
        heaterFansExpand.setTypeface(typeface);
        TextView turnedUpTempExpand = (TextView) findViewById(R.id.turned_up_temp_expand);
        turnedUpTempExpand.setTypeface(typeface);
        TextView airConditioningExpand = (TextView) findViewById(R.id.air_conditioning_expand);
        airConditioningExpand.setTypeface(typeface);
        TextView outletExpand = (TextView) findViewById(R.id.outlet_expand1);
        outletExpand.setTypeface(typeface);
        TextView outletExpand2 = (TextView) findViewById(R.id.outlet_expand2);
        outletExpand2.setTypeface(typeface);
        TextView outletExpand3 = (TextView) findViewById(R.id.outlet_expand3);
        outletExpand3.setTypeface(typeface);
        TextView outletExpand4 = (TextView) findViewById(R.id.outlet_expand4);
        outletExpand4.setTypeface(typeface);
        TextView outletExpand5 = (TextView) findViewById(R.id.outlet_expand5);
        outletExpand5.setTypeface(typeface);
        TextView GFCIResetExpand = (TextView) findViewById(R.id.GFCI_reset_expand);
        GFCIResetExpand.setTypeface(typeface);
        TextView shorePowerExpand = (TextView) findViewById(R.id.shore_power_expand);
        shorePowerExpand.setTypeface(typeface);

        // Only the heater header is sampled. The scale callback also reads its current size, so on
        // the first pinch all sixteen views jump to one pixel from the heater header's size.
        smallestTextSize = heaterFans.getTextSize();

        gestureDetector = new GestureDetector(this, new GestureListener());

        /*Used to change the size of the text if pinching-in or pinching-out*/
        mScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: spreading the fingers gives a factor of 1.1, so scale is -0.1 and
                // mScale falls from 1.0 to 0.9; pinching together at 0.9 gives +0.1. A factor of
                // exactly 1 leaves mScale unchanged.
                float scale = 1 - detector.getScaleFactor();
                newTextSize= heaterFans.getTextSize();
                float prevScale = mScale;
                mScale += scale;

                // Spread fingers grow the text by 1 px, capped at smallest + 20. Pinching together
                // shrinks it by 1 px, floored at smallest. With a smallest size of 42 px, a size
                // of 61 grows to 62, and at 62 it stays at 62; shrinking from 43 gives 42, and
                // then it stays at 42.
                if (mScale < prevScale){
                    if (heaterFans.getTextSize() < smallestTextSize + 20) {
                        newTextSize = heaterFans.getTextSize() + 1;
                    }
                    else {
                        newTextSize = smallestTextSize + 20;
                    }
                } else if (mScale == prevScale){
                    newTextSize = heaterFans.getTextSize();
                } else {
                    if (heaterFans.getTextSize() > smallestTextSize) {
                        newTextSize = heaterFans.getTextSize() - 1;
                    }
                    else {
                        newTextSize = smallestTextSize;
                    }
                }

                // COMPLEX_UNIT_PX matters because getTextSize returns pixels. The plain
                // setTextSize(float) would treat the value as sp and multiply it by the font scale
                // on every event.
                heaterFans.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                turnedUpTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                airConditioning.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outlet.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                GFCIReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                shorePower.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                heaterFansExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                turnedUpTempExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                airConditioningExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outletExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outletExpand2.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outletExpand3.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outletExpand4.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                outletExpand5.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                GFCIResetExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                shorePowerExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

                return true;
            }
        });

        /*Colors the 'Did this help' link at the top of screen*/
        String start = "<font color='#4A484A'>Did this help? If not, contact us </font>";
        String end = "<font color='#A10C10'>here</font>";

        // Html.fromHtml turns the two font tags into colored spans, so the grey sentence and the
        // red word share one TextView.
        didThisHelp.setText(Html.fromHtml(start + end));

        /*Set textSize of 'Did this Help' depending on the device*/
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Buckets the screen width in raw pixels. A 1080 px wide screen gets 16; exactly 500 also
        // gets 16, because each test is strictly less-than.
        int width = metrics.widthPixels;

        if (width < 500){
            // setTextSize(float) takes sp units here, unlike the pixel sizes used by the pinch
            // code, so these values follow the user's font scale.
            didThisHelp.setTextSize(14);
        } else if (width < 1100) {
            didThisHelp.setTextSize(16);
        } else if (width < 2000) {
            didThisHelp.setTextSize(18);
        } else {
            didThisHelp.setTextSize(20);
        }

        // Stored in the field because onSaveInstanceState and onRestoreInstanceState read it, and
        // both run only after onCreate has set it.
        page = (ScrollView) findViewById(R.id.scrolling);

        // Add navigation drawer items to NavItems list
        mNavItems.add(new NavItem("Home Page", "Visit home page"));
        mNavItems.add(new NavItem("Find a Dealer", "View map of service locations"));
        mNavItems.add(new NavItem("Shorepower Sites", "Find an electrification site"));
        mNavItems.add(new NavItem("Troubleshooting", "View solutions to common issues"));
        mNavItems.add(new NavItem("Contact Us", "View contact information"));
        mNavItems.add(new NavItem("Idling Regulations", "View regulations by state"));
        mNavItems.add(new NavItem("Feedback", "Let us know how we're doing"));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        // The adapter keeps a reference to this same list, so the rows and selectItemFromDrawer's
        // setTitle lookup read identical entries.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is passed unchanged; selectItemFromDrawer assumes it is one of
                // the seven indexes added above.
                selectItemFromDrawer(position);
            }

        });

        // The two string resources are the accessibility descriptions the toggle uses for the open
        // and closed drawer states.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Makes the framework rebuild the menu, which goes through onPrepareOptionsMenu
                // below.
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        // Brings the toggle's indicator in line with the drawer's current state; onPostCreate
        // calls it again after any saved state is restored.
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Each of the six headers toggles only its own section. The expand methods ignore the view
        // argument these listeners pass.
        heaterFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heaterFansExpand(v);
            }
        });

        turnedUpTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnedUpTempExpand(v);
            }
        });

        airConditioning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                airConditioningExpand(v);
            }
        });

        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outletExpand(v);
            }
        });

        GFCIReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFCIResetExpand(v);
            }
        });

        shorePower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shorePowerExpand(v);
            }
        });
    }

    /*Changes the appearance of the toolbar*/
    public void initToolbar(){
        // Clears the title text and sets the logo drawable as the navigation icon, then hands the
        // toolbar to setSupportActionBar so menu and toggle calls act on it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.simplified_idle_free_logo);
        setSupportActionBar(toolbar);
    }

    /*Handles all actions when nav bar is clicked*/
    private void selectItemFromDrawer(int position) {

        // Switch screen and perform action
        if (position == 0){ // Switch screens to Home Page
            // Positions 0, 1, 2 and 4 start another activity with a fade transition. This activity
            // is not finished here, so it stays under the new one.
            Intent intent = new Intent(this,HomePage.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if(position == 1) { // Switch screens to Find a Dealer
            Intent intent = new Intent(this,IdleFreeMap.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if(position == 2) { // Switch screens to Shorepower Site Map
            Intent intent = new Intent(this, ShorepowerMap.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if(position == 3) { // Currently on Trouble Shooting
                // Position 3 is this screen, so nothing starts; the drawer closes here and the
                // close call after the branches repeats it.
                mDrawerLayout.closeDrawer(mDrawerPane);

        } else if(position == 4) { // Switch screens to Contact Us
            Intent intent = new Intent(this, ContactUs.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if(position == 5) { /*Load Idling Regulations PDF for user to view*/
            // Positions 5 and 6 pass a web address to whatever app handles ACTION_VIEW. If
            // resolveActivity returns null, no app can open it: nothing starts, but the checked
            // row, the title and the drawer close below still run.
            String URL = "http://docs.google.com/gview?embedded=true&url=http://www.atri-online.org/research/idling/ATRI_Idling_Cab_Card.pdf";
            Uri webpage = Uri.parse( URL );
            Intent intent = new Intent( Intent.ACTION_VIEW, webpage );
            if( intent.resolveActivity( getPackageManager() ) != null ) {
                startActivity( intent );
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else { /*Load Idle Survey Webpage*/
            // Every position other than 0 to 5 lands here; with seven drawer entries, that is only
            // position 6.
            String URL = "http://www.surveygizmo.com/s3/2906961/Driver-Mobile-Survey-Idle-Free";
            Uri webpage = Uri.parse( URL );
            Intent intent = new Intent( Intent.ACTION_VIEW, webpage );
            if( intent.resolveActivity( getPackageManager() ) != null ) {
                startActivity( intent );
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        // Runs for every position, including those that started another screen. It marks the row
        // checked and sets the activity title from that item.
        mDrawerList.setItemChecked(position, true);
        setTitle(mNavItems.get(position).mTitle);

        // Close the drawer
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delegates only; it is the target of the invalidateOptionsMenu calls made when the drawer
        // opens or closes.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // A true result from the toggle means the navigation button touch opened or closed the
            // drawer, so the item is not passed on.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The two keys must match the ones read in onRestoreInstanceState. The scroll pair is read
        // from the ScrollView at save time, so it reflects any scroll the user made after a header
        // jump.
        super.onSaveInstanceState(outState);
        outState.putIntArray("ARTICLE_SCROLL_POSITION",
                new int[]{ page.getScrollX(), page.getScrollY()});
        // The array order is heater, temperature, air conditioning, outlet, shore power, GFCI.
        // onRestoreInstanceState reads indexes 0 to 5 in that same order, so index 4 is shore
        // power and index 5 is GFCI.
        outState.putBooleanArray("EXPANDED_HEADERS",
        new boolean[]{ heater_expanded, temp_expanded, air_conditioning_expanded, outlet_expanded,
                shore_power_expanded, GFCI_reset_expanded });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both arrays are written together by onSaveInstanceState. The null check on position
        // alone guards the whole block, and expandedHeaders is indexed without its own check.
        final int[] position = savedInstanceState.getIntArray("ARTICLE_SCROLL_POSITION");
        final boolean[] expandedHeaders = savedInstanceState.getBooleanArray("EXPANDED_HEADERS");
        if(position != null) {
            heater_expanded = expandedHeaders[0];
            if (heater_expanded){
                // The flag is cleared before the call because each expand method opens only when
                // its flag is false. Left true, the call would collapse the section and record it
                // as closed. The same reset-then-call pattern follows for the other five sections.
                heater_expanded = false;
                // The scroll view is passed only to satisfy the View parameter; the expand methods
                // do not read it.
                heaterFansExpand(findViewById(R.id.scrolling));
            }
            temp_expanded = expandedHeaders[1];
            if (temp_expanded){
                temp_expanded = false;
                turnedUpTempExpand(findViewById(R.id.scrolling));
            }
            air_conditioning_expanded = expandedHeaders[2];
            if (air_conditioning_expanded){
                air_conditioning_expanded = false;
                airConditioningExpand(findViewById(R.id.scrolling));
            }
            outlet_expanded = expandedHeaders[3];
            if (outlet_expanded){
                outlet_expanded = false;
                outletExpand(findViewById(R.id.scrolling));
            }
            shore_power_expanded = expandedHeaders[4];
            if (shore_power_expanded){
                shore_power_expanded = false;
                shorePowerExpand(findViewById(R.id.scrolling));
            }
            GFCI_reset_expanded = expandedHeaders[5];
            if (GFCI_reset_expanded){
                GFCI_reset_expanded = false;
                GFCIResetExpand(findViewById(R.id.scrolling));
            }
            // Posted so it runs after the expanded sections have been laid out, and after the
            // header scrolls those expand calls posted. The saved offset is applied last, with
            // smoothScrollTo: right after a header's smooth scroll it stops that animation, which
            // would otherwise carry the page back to the header.
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.smoothScrollTo( position[0], position[1] );
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs first, so the ScrollView, the headers and the drawer get the event as usual.
        // The detectors only observe it afterwards, so a pinch also scrolls the page.
        super.dispatchTouchEvent( event );
        mScaleDetector.onTouchEvent( event );
        gestureDetector.onTouchEvent( event );
        // The activity returns the gesture detector's result rather than the view tree's.
        return gestureDetector.onTouchEvent( event );
    }

    /**
     * Registered in onCreate as the listener of gestureDetector.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown makes GestureDetector report the down event as handled.
            // onDoubleTap likewise reports double taps as consumed, without any other action.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e){
            return true;
        }
    }

    private void setViewportBottomLeft(float x, float y) {

        float curWidth = mCurrentViewport.width();
        float curHeight = mCurrentViewport.height();

        x = Math.max(findViewById(R.id.scrolling).getLeft(),
                Math.min(x, findViewById(R.id.scrolling).getRight() - curWidth));
        y = Math.max(findViewById(R.id.scrolling).getTop() + curHeight,
                Math.min(y, findViewById(R.id.scrolling).getBottom()));

        mCurrentViewport.set(x, y - curHeight, x + curWidth, y);
        ViewCompat.postInvalidateOnAnimation(findViewById(R.id.scrolling));
    }

    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void heaterFansExpand(View view){
        // Opens or closes the heater section. The view argument is not read, so the header click
        // and onRestoreInstanceState can both call it.
        final TextView heaterFans = (TextView) findViewById(R.id.heater_fans_expand);
        ImageView heaterFansPhoto = (ImageView) findViewById(R.id.heater_fans_photo);
        final TextView heaterFansHeader = (TextView) findViewById(R.id.heater_fans);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        // The flag picks the branch. False means the section is shown empty, so fill it and set
        // the flag true; true means blank it and set the flag false.
        if (!heater_expanded) {
            String steps = "\n1.\tTurn the truck’s key to the ON position.\n\n" +
                    "2.\tTurn on the bunk’s blower fans, confirm operation in all speeds. If blower fans do not work when truck’s key is in ON position, the problem is not with the Idle Free System.\n\n" +
                    "3.\tTurn the truck’s key to the OFF position.\n\n" +
                    "4.\tTurn the switch that controls the bunk’s blower fans, confirm " +
                    "that the fans do not operate.\n\n"
                            + "5.\tTurn on the Idle Free " +
                            "Heater by moving the Thermostat’s System Switch (#4) to HEAT. " +
                            "(See diagram below).\n\n" +
                            "6.\tTurn on the bunk’s blower " +
                            "fans and confirm operation in all speeds.\n\n"
                            + "7.\tIf the bunk blower fans do not operate with the Idle Free " +
                            "Thermostat System Switch in the HEAT position:\n\n\t" +
                            "\tCheck the fuses located on the right front corner of the Under Bed " +
                            "Box (UBB).\n\n\t\tThe lower three fuses control the bunk's blower fan " +
                            "when the Idle Free Heater is turned ON.\n\n\t\t" +
                            "Check the six wire connector at the back of the UBB; " +
                            "make sure that it is plugged into the socket.\n\n\t\t" +
                            "Confirm that the key is in the OFF position.\n";


            // The step text exists only while open. It is rebuilt on each open and replaced by an
            // empty string on close, so there is no stored copy to update.
            heaterFans.setText(steps);
            heaterFansPhoto.setImageResource(R.drawable.small_thermostat);
            // Lets the ImageView size its bounds to the drawable's aspect ratio while the picture
            // is shown; the close branch turns this back off.
            heaterFansPhoto.setAdjustViewBounds(true);
            heater_expanded = true;
            // Unlike the other five sections, this one jumps with scrollTo instead of animating.
            // Posting delays reading the header's top until the queued runnable runs.
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.scrollTo(page.getLeft(), heaterFansHeader.getTop());
                }
            });

        } else {
            // Closing keeps the views in the layout but blanks them: empty text and a transparent
            // color resource in place of the picture. No scroll is posted on close.
            heaterFans.setText("");
            heaterFansPhoto.setImageResource(android.R.color.transparent);
            heaterFansPhoto.setAdjustViewBounds(false);
            heater_expanded = false;
        }
    }
    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void turnedUpTempExpand(View view){
        // Same toggle as heaterFansExpand for the temperature section, using the same
        // small_thermostat picture.
        final TextView turnedUpTemp = (TextView) findViewById(R.id.turned_up_temp_expand);
        ImageView turnedUpTempPhoto = (ImageView) findViewById(R.id.turned_up_temp_photo);
        final TextView turnedUpTempHeader = (TextView) findViewById(R.id.turned_up_temp);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        if (!temp_expanded) {
            String steps = "\n1.\tMake sure the Thermostat System Switch (#4) is set to HEAT mode. " +
                    "(See diagram below).\n\n2.\tMake sure the Thermostat Fan Switch (#10) is set to AUTO.\n\n" +
                    "3.\tSet the truck’s bunk temperature controls to the desired temperature.\n\n" +
                    "NOTE: The Idle Free Thermostat does not control bunk temperature when in " +
                    "heat mode. You must use the bunk’s heating controls.\n";

            turnedUpTemp.setText(steps);
            turnedUpTempPhoto.setImageResource(R.drawable.small_thermostat);
            turnedUpTempPhoto.setAdjustViewBounds(true);
            temp_expanded = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    // smoothScrollTo animates the move. The saved offset posted in
                    // onRestoreInstanceState relies on running after this animation starts, so
                    // that it can stop it.
                    page.smoothScrollTo(page.getLeft(), turnedUpTempHeader.getTop());
                }
            });
        } else {
            turnedUpTemp.setText("");
            turnedUpTempPhoto.setImageResource(android.R.color.transparent);
            turnedUpTempPhoto.setAdjustViewBounds(false);
            temp_expanded = false;
        }
    }

    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void airConditioningExpand(View view){
        // Same toggle for the air conditioning section. It shows R.drawable.thermostat, where the
        // two heating sections show small_thermostat.
        final TextView airConditioning = (TextView) findViewById(R.id.air_conditioning_expand);
        ImageView airConditioningPhoto = (ImageView) findViewById(R.id.air_conditioning_photo);
        final TextView airConditioningHeader = (TextView) findViewById(R.id.air_conditioning);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        if (!air_conditioning_expanded) {
            String steps = "\n1.\tIf the thermostat screen is blank, separate it from its base and "
                    + "replace the two AA batteries located on the inside.\n\n2.\tIf the thermostat screen is not blank, "
                            + "place the System Switch (#4) to COOL, and the "
                    + "Fan Switch (#10) to AUTO. (See diagram below).\n\n3.\tIf the evaporator fan is not running, the thermostat is "
                    + "in the 5 minute delay window. Wait at least 5 minutes and if "
                    + "the problem persists, contact technical support.\n\nNOTE: To prevent the activation of the 5 minute delay window, always make sure "
                    + "the Thermostat System Switch (#4) is OFF when starting the engine.\n";

            airConditioning.setText(steps);
            airConditioningPhoto.setImageResource(R.drawable.thermostat);
            airConditioningPhoto.setAdjustViewBounds(true);
            air_conditioning_expanded = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.smoothScrollTo(page.getLeft(), airConditioningHeader.getTop());
                }
            });

        } else {
            airConditioning.setText("");
            airConditioningPhoto.setImageResource(android.R.color.transparent);
            airConditioningPhoto.setAdjustViewBounds(false);
            air_conditioning_expanded = false;
        }
    }

    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void outletExpand(View view){
        // The outlet section is built from five text blocks, five images, three row containers,
        // three separator lines and a spacing image, all found by id on each call.
        final TextView outlet1 = (TextView) findViewById(R.id.outlet_expand1);
        ImageView outletPhoto1 = (ImageView) findViewById(R.id.outlet_photo1);
        final TextView outlet2 = (TextView) findViewById(R.id.outlet_expand2);
        ImageView outletPhoto2 = (ImageView) findViewById(R.id.red_input_light);
        final TextView outlet3 = (TextView) findViewById(R.id.outlet_expand3);
        ImageView outletPhoto3 = (ImageView) findViewById(R.id.solid_red_status_light);
        final TextView outlet4 = (TextView) findViewById(R.id.outlet_expand4);
        ImageView outletPhoto4 = (ImageView) findViewById(R.id.flashing_red_status_light);
        final TextView outlet5 = (TextView) findViewById(R.id.outlet_expand5);
        ImageView outletPhoto5 = (ImageView) findViewById(R.id.green_status_light_image);
        ImageView spacingAdjustment = (ImageView) findViewById(R.id.spacing_adjustment);
        LinearLayout inputLight = (LinearLayout) findViewById(R.id.input_light);
        LinearLayout solidStatusLight = (LinearLayout) findViewById(R.id.solid_status_light);
        LinearLayout flashingStatusLight = (LinearLayout) findViewById(R.id.flashing_status_light);
        ImageView line1 = (ImageView) findViewById(R.id.black_line1);
        ImageView line2 = (ImageView) findViewById(R.id.black_line2);
        ImageView line3 = (ImageView) findViewById(R.id.black_line3);
        final TextView outletHeader = (TextView) findViewById(R.id.outlet);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        // Opening fills all five text blocks, and each image except the flashing one gets a static
        // drawable; the flashing light is set separately below.
        if (!outlet_expanded) {
            String steps1 = "\nFind the indicator lights to the right of the outlet "
                    + "(See diagram below).\n";
            String steps2 = "\nIf the top, INPUT LEVEL light is red, the batteries need to be charged "
                    + "with Shorepower or the truck’s engine.\n";
            String steps3 = "\nIf the STATUS light is solid red, unplug all devices and turn the power "
                    + "switch off and back on again.\n";
            String steps4 = "\nIf the STATUS light is flashing red, the inverter battery was overloaded. "
                    + "Unplug a device.\n";
            String steps5 = "\nIf the STATUS light is green and the outlet still does not work, "
                    + "you need to reset the GFCI. See instructions below.\n";

            outlet1.setText(steps1);
            outlet2.setText(steps2);
            outlet3.setText(steps3);
            outlet4.setText(steps4);
            outlet5.setText(steps5);
            outletPhoto1.setImageResource(R.drawable.inverter_outlet);
            outletPhoto2.setImageResource(R.drawable.red_input_light);
            outletPhoto3.setImageResource(R.drawable.solid_red_status_light);
            outletPhoto5.setImageResource(R.drawable.green_status_light);
            outletPhoto1.setAdjustViewBounds(true);
            outletPhoto2.setAdjustViewBounds(true);
            outletPhoto3.setAdjustViewBounds(true);
            outletPhoto5.setAdjustViewBounds(true);
            // These rows and lines are switched between VISIBLE and GONE, unlike the text views,
            // which stay in place and are only blanked.
            inputLight.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            solidStatusLight.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            flashingStatusLight.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            outletPhoto4.setAdjustViewBounds(true);
            // The cast on the next line requires flash_background to be an animation drawable.
            // start() then plays its frames until the close branch replaces the drawable.
            outletPhoto4.setImageDrawable(getResources().getDrawable(R.drawable.flash_background));
            AnimationDrawable flashAnimation = (AnimationDrawable) outletPhoto4.getDrawable();
            flashAnimation.start();
            // setPadding takes pixels, so the spacing image gains 44 px of bottom padding while
            // open; the close branch sets it back to zero.
            spacingAdjustment.setPadding(0,0,0,44);
            outlet_expanded = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.smoothScrollTo(page.getLeft(), outletHeader.getTop());
                }
            });

        } else {
            // Each view changed by the open branch is reset here, so repeated toggling returns the
            // layout to the same collapsed state.
            outlet1.setText("");
            outlet2.setText("");
            outlet3.setText("");
            outlet4.setText("");
            outlet5.setText("");
            outletPhoto1.setImageResource(android.R.color.transparent);
            outletPhoto2.setImageResource(android.R.color.transparent);
            outletPhoto3.setImageResource(android.R.color.transparent);
            // Setting the transparent resource also replaces the running animation drawable on the
            // flashing light image.
            outletPhoto4.setImageResource(android.R.color.transparent);
            outletPhoto5.setImageResource(android.R.color.transparent);
            outletPhoto1.setAdjustViewBounds(false);
            outletPhoto2.setAdjustViewBounds(false);
            outletPhoto3.setAdjustViewBounds(false);
            outletPhoto4.setAdjustViewBounds(false);
            outletPhoto5.setAdjustViewBounds(false);
            spacingAdjustment.setPadding(0,0,0,0);
            outlet_expanded = false;
            // GONE removes the rows and separators from the layout entirely, so they take no space
            // while the section is closed.
            inputLight.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            solidStatusLight.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            flashingStatusLight.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }
    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void GFCIResetExpand(View view){
        // Same toggle for the GFCI section. It reuses the inverter_outlet picture that the outlet
        // section also shows.
        final TextView GFCIReset = (TextView) findViewById(R.id.GFCI_reset_expand);
        ImageView GFCIResetPhoto = (ImageView) findViewById(R.id.GFCI_reset_photo);
        final TextView GFCIResetHeader = (TextView) findViewById(R.id.GFCI_reset);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        if (!GFCI_reset_expanded) {
            String steps = "\n1. Locate the GFCI Outlet, found on the end "
                    + "of the inverter. \n\n2. Turn the inverter OFF using the black "
                    + "switch, located to the left of the white outlet. \n\n3. Turn "
                    + "the inverter ON using the black switch, located to the left of "
                    + "the white outlet. \n\n4. Push the RESET button in within 5 seconds "
                    + "of turning the inverter switch to the ON position. \n\n\nOR \n\n\n"
                    + "1. Locate the GFCI Outlet found on the end of the inverter. \n\n"
                    + "2. Push and hold the RESET button in. \n\n" + "3. Turn the inverter "
                    + "OFF using the black switch, located to the left of the white outlet. "
                    + "\n\n4. Turn the inverter ON using the black switch, located to the left "
                    + "of the white outlet. \n\n5. Hold the RESET button in until you feel it "
                    + "click.\n";

            GFCIReset.setText(steps);
            GFCIResetPhoto.setImageResource(R.drawable.inverter_outlet);
            GFCIResetPhoto.setAdjustViewBounds(true);
            GFCI_reset_expanded = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.smoothScrollTo(page.getLeft(), GFCIResetHeader.getTop());
                }
            });
        } else {
            GFCIReset.setText("");
            GFCIResetPhoto.setImageResource(android.R.color.transparent);
            GFCIResetPhoto.setAdjustViewBounds(false);
            GFCI_reset_expanded = false;
        }
    }

    /*Method that allows users to expand the dropdown box. This language is duplicated several times*/
    public void shorePowerExpand(View view){
        // Same toggle for the shore power section. Here setAdjustViewBounds is called before the
        // image is set; the result is the same as in the other sections.
        final TextView shorePower = (TextView) findViewById(R.id.shore_power_expand);
        ImageView shorePowerPhoto = (ImageView) findViewById(R.id.shore_power_photo);
        final ScrollView page = (ScrollView) findViewById(R.id.scrolling);
        final TextView shorePowerHeader = (TextView) findViewById(R.id.shore_power);
        if (!shore_power_expanded) {
            String steps = "\n1.\tUse the Idle Free Voltmeter (see below) "
                    + "to check proper operation.\n\n2.\tBefore plugging into "
                    + "Shorepower, check the number of lights lit on the "
                    + "Voltmeter.\n\n3.\tPlug into Shorepower.\n\n4.\tRecount "
                    + "the number of lights lit on the Voltmeter. If the number "
                    + "of lights does NOT increase, contact technical support or "
                    + "find your nearest Idle Free Service Dealer.\n\n";


            shorePower.setText(steps);
            shorePowerPhoto.setAdjustViewBounds(true);
            shorePowerPhoto.setImageResource(R.drawable.voltmeter);
            shore_power_expanded = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.smoothScrollTo(page.getLeft(), shorePowerHeader.getTop());
                }
            });

        } else {
            shorePower.setText("");
            shorePowerPhoto.setAdjustViewBounds(false);
            shorePowerPhoto.setImageResource(android.R.color.transparent);
            shore_power_expanded = false;
        }
    }

    /*Enables the contact us link at the top of the page*/
    public void contactUs(View view){
        // Opens the contact screen with the same fade transition the drawer uses. Its View
        // parameter matches the signature a layout onClick attribute requires.
        Intent intent = new Intent(this, ContactUs.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /*class that is used to handle the navbar*/
    class NavItem {
        /**
         * Title and subtitle of one drawer row; getView reads both fields directly.
         */
        String mTitle;
        String mSubtitle;
        public NavItem(String title, String subtitle) {
            mTitle = title;
            mSubtitle = subtitle;
        }
    }

    /**
     * Keeps the list reference it is given rather than a copy, so it reads the activity's
     * mNavItems.
     */
    class DrawerListAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }
        @Override
        public int getCount() {
            return mNavItems.size();
        }
        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener in onCreate acts only on the position.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A recycled row can still show another item's text, so the font and both texts are
            // set again below whether or not the view is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView subtitleView = (TextView) view.findViewById(R.id.subTitle);
            // Reads the activity's typeface field. It is assigned in onCreate before this adapter
            // is created, so rows are never bound without it.
            subtitleView.setTypeface(typeface);
            titleView.setTypeface(typeface);

            titleView.setText( mNavItems.get(position).mTitle );
            subtitleView.setText( mNavItems.get(position).mSubtitle );

            return view;
        }
    }
}
