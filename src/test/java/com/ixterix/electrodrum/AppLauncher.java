/*
 * Runs the launcher and drum screens under Robolectric with native graphics on a 360x640 dp xhdpi
 * device, and writes each rendered window to a PNG. launch sets up MainActivity, idles the main
 * looper so timed work can finish, and takes a picture. It then clicks Start and sets up
 * DrumScreen from the intent MainActivity fired, in landscape, before taking a second picture.
 * shoot sizes its bitmap from the decor view, so it needs a window that has already been laid out.
 */
package com.ixterix.electrodrum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixterix.kalimba.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the app in Robolectric as Android starts it, presses Start, and saves
 * a picture of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten seconds of looper time is enough for the launcher's loading overlay to hide, which
        // MainActivityTest shows happens between 8 and 10 seconds.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        shoot(main, "main.png");

        main.findViewById(R.id.start).performClick();
        // The +land qualifier is added before DrumScreen is built, so the screen is created with
        // landscape resources.
        RuntimeEnvironment.setQualifiers("+land");
        DrumScreen drum = Robolectric.buildActivity(DrumScreen.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        shoot(drum, "drum.png");
    }

    private static void shoot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At xhdpi, 360 by 640 dp is 720 by 1280 pixels. A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // The folder is relative to the working directory, and the result is ignored, because
        // mkdirs returns false when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
