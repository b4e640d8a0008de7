/*
 * Walks the app's launch chain under Robolectric. start() resolves the launcher activity, builds
 * each activity through setup, lets the main looper run ten seconds of simulated time, and then
 * hands the decor view to shoot(), which lays it out at a fixed size and saves a PNG. The next
 * intent comes from the application shadow's record of started activities, so the walk ends when a
 * screen starts nothing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: opens the manifest's MAIN/LAUNCHER activity, then every
 * activity the app starts in turn, printing each screen's name and writing a PNG of it to
 * target/screens/. Not a test: it asserts nothing (run it with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first launcher match is used; with no match, get(0) throws before anything
        // runs.
        intent.setClassName(app, launchers.get(0).activityInfo.name);
        // Follow the chain of started activities; the bound stops a screen that restarts itself.
        for (int step = 0; intent != null && step < 10; step++) {
            // An implicit intent from a screen is resolved against the package manager; when
            // nothing matches, it is treated as leaving the app and the walk stops.
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("Intent left the app: " + intent);
                    break;
                }
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs posted tasks and any delayed ones due within ten seconds, so timed work
            // in a screen happens before its screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("Screen: " + type.getSimpleName());
            shoot(activity.getWindow().getDecorView(), type.getSimpleName());
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void shoot(View decor, String name) throws Exception {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Nothing lays out the decor view in a test window, so it is measured and laid out here at
        // 1080 by 1920, the same size as the bitmap it is drawn into.
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
