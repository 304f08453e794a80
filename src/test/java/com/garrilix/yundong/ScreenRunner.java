/*
 * Builds each named activity through its full start-up and lets the main looper run queued work.
 * It then walks the window's view tree to print texts and renders the decor view into a bitmap
 * written as a PNG. Screen size and density come from the class-level qualifiers, and native
 * graphics mode makes drawing produce real pixels.
 */
package com.garrilix.yundong;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Ui.MainActivity;
import com.selbevia.midunovel.example.FloatingWebExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: launches a screen as Android would, on a phone-sized display, prints its visible
 * texts and saves it as target/screens/NAME.png. mvn -B test -Dtest=ScreenRunner#app (or #floatingAd)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenRunner {

    @Test
    public void app() throws Exception {
        show("app", MainActivity.class);
    }

    @Test
    public void floatingAd() throws Exception {
        show("floatingAd", FloatingWebExampleActivity.class);
    }

    private void show(String name, Class<? extends Activity> type) throws Exception {
        // setup() runs create, start, post-create and resume, and makes the activity visible.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs work posted during start-up, so deferred updates are in the printed texts and the
        // picture.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // Sized as the decor is laid out: 411 dp at xxhdpi (3×) is 1233 px wide, and 891 dp is
        // 2673 px tall.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when absent; the result is ignored, and an existing directory is
        // fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        // Only shown TextViews with non-empty text are printed, subclasses such as buttons
        // included; a TextView is never descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
