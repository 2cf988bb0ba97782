/*
 * Drives the real launch path under Robolectric and saves a screenshot. launch builds whichever
 * activity an Intent names, and start walks from the launcher through the pick to CropActivity.
 * The last activity still open is drawn and written as a PNG. Any toast text is printed, so a
 * picture that fails to open shows why.
 */
package fantasy.miniaturephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this host, where Robolectric plays Android; run only by the README's start
 * command. It launches the launcher activity that the manifest names. Given -Dpicture=FILE, it
 * taps the pick button and answers the pick with that file as the gallery would. The screen then
 * showing is written to target/screen.png; a crop screen that closed leaves the launcher showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the Intent itself, so whatever the launcher or the pick answer
        // names gets built. An Intent without a component would throw here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible before it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity showing = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String picture = System.getProperty("picture");
        if (picture != null) {
            showing.findViewById(R.id.pick_photo).performClick();
            // The first started Intent is the picker request. receiveResult feeds the answer to
            // onActivityResult under that request's code.
            Intent pick = shadowOf(showing).getNextStartedActivity();
            shadowOf(showing).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(picture).getAbsoluteFile())));
            // The next started Intent is the one for CropActivity that onActivityResult just
            // started.
            Activity crop = launch(shadowOf(showing).getNextStartedActivity());
            // isFinishing is already true once onCreate has called finish, even though the
            // activity was fully built.
            if (!crop.isFinishing()) {
                showing = crop;
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        View screen = showing.getWindow().getDecorView();
        // The shot is as large as the decor view, so it covers the whole window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory. The target folder must already exist, or
        // opening the stream throws.
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(showing.getLocalClassName() + " is showing: " + out);
    }
}
