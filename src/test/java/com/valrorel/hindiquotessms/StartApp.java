/*
 * Runs the app as a launcher would and saves a picture of its first screen. The activity class is
 * not named here: it comes from resolving the MAIN/LAUNCHER intent against the manifest, so a
 * change of launcher activity is followed. After image loading has had time to settle, the decor
 * view is drawn into a bitmap and written as PNG.
 */
package com.valrorel.hindiquotessms;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher does and writes what it shows to target/screen.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Setting the class makes the intent explicit, as a launcher's is, so the activity gets
        // the same intent a real start gives it.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Twenty rounds of a 100 ms sleep and 300 ms of idling give background loads about two
        // seconds of real time to post their results.
        for (int i = 0; i < 20; i++) { // Picasso loads the icons on its own threads
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw paint real pixels; the bitmap takes the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder,
        // where target exists.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
