/*
 * main turns the JVM's OS and architecture into system properties for the test, runs Launch
 * through JUnitCore and exits 0 or 1 by its result. Launch resolves the launcher activity, sets it
 * up and walks its view tree for texts. It draws the window to a bitmap only when main has set the
 * PNG property.
 */
package com.norvefen.additionmemorizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app here: its launcher activity from the manifest, under Robolectric, the app's host
 * on this machine. Prints the texts on its screen and, where Robolectric's native graphics exist
 * (linux x86_64), writes a PNG of its window to the path given as the first argument.
 */
public class StartApp {
    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        // The test below runs in Robolectric's own class loader, so it reads these as properties.
        if (System.getProperty("os.name").startsWith("Linux") && (arch.equals("amd64") || arch.equals("x86_64"))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
            // Without an argument the PNG goes to start.png in the working directory.
            System.setProperty("start.png", args.length > 0 ? args[0] : "start.png");
        }
        // A failed or throwing test makes wasSuccessful false and the exit code 1.
        boolean ok = JUnitCore.runClasses(Launch.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // Resolves the manifest's MAIN/LAUNCHER activity; if there is none, the intent is null
            // and the next line throws.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Started " + launcher.getName() + ". Its screen shows:");
            printTexts(root);
            // Set only by main on Linux x86-64; when Launch runs as an ordinary test this is null
            // and no PNG is made.
            String pngPath = System.getProperty("start.png");
            if (pngPath != null) {
                // The decor view is measured exactly and laid out at 480 × 800, so its drawing
                // fills a bitmap of that size.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(pngPath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen written to " + pngPath);
            } else {
                System.out.println("No PNG: Robolectric's native graphics exist on linux x86_64 only.");
            }
        }

        /**
         * Depth first; a view that is not VISIBLE is skipped with its whole subtree, and buttons
         * and edit fields print too, being TextViews.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
