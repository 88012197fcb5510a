/*
 * Launches the app the way a home-screen tap would and saves a picture of the first screen. A
 * MAIN/LAUNCHER intent limited to the app's package is resolved by the package manager. The
 * resolved class is run through Robolectric's full lifecycle. Its window's decor view is then
 * drawn into a bitmap. Native graphics mode makes the drawing real, and the fixed qualifiers fix
 * its size: 360 dp by 640 dp at xhdpi (2 px per dp) gives about 720 by 1280 px.
 */
package com.belsaria.mrusch.idlefreeservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does at launch: resolves the manifest's MAIN/LAUNCHER activity,
 * starts it under Robolectric and writes a PNG of its screen to target/. Run it with
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start () throws Exception {
        // setPackage limits resolution to this app, so no other installed launcher activity can
        // answer.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing in the manifest matches, and the next line
        // then fails with a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws ClassCastException if the resolved name is not an Activity.
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the decor view is laid out and has
        // the width and height read below.
        View screen = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();

        // createBitmap throws if either dimension is zero, as it would be for a view that was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target is relative to the working directory, which under Maven is the module folder; the
        // absolute path is what gets printed.
        File png = new File("target", activity.getSimpleName() + ".png").getAbsoluteFile();
        // try-with-resources closes the stream even if compress fails; PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getSimpleName() + ": " + png);
    }
}
