/*
 * Runs the app in Robolectric with native graphics against the stub server, lets it run for a
 * fixed time, then saves what it shows. The decor view is drawn into a bitmap, and a dialog that
 * is showing is painted centred over it. The PNG and a text file are written under target. The
 * text file holds the activity title followed by the visible non-empty texts, found depth first,
 * from the screen and then from the dialog.
 */
package fr.zenberel.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.testing.StubRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): the stub server and the app in Robolectric, on the module named by the
 * system property "module" (a ModuleType, default the configuration's first). Saves the screen, with
 * a dialog that shows drawn over its centre, as target/screen-MODULE.png and the texts it shows as
 * target/screen-MODULE.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Rule
    public final StubRule stub = new StubRule();

    @Test
    public void start() throws Exception {
        // An empty value puts no module extra on the intent, so the activity opens its default
        // module and the files are named screen-first.
        String module = System.getProperty("module", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (!module.isEmpty()) {
            intent.putExtra(MainActivity.EXTRA_MODULE, module);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The wait is read in milliseconds from the system property "wait", for example
        // -Dwait=5000. The condition below turns true only once that time has passed.
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        StubRule.waitUntil(() -> System.currentTimeMillis() > end);

        View root = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG has the size of the emulated
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is drawn and listed. A dismissed one is ignored.
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            // The colour is painted over the whole screen capture before the dialog is drawn on
            // top.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 1080 by 1920 screen and an 800 by 400 dialog give
            // an offset of 140 and 760.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        String name = "target/screen-" + (module.isEmpty() ? "first" : module);
        try (FileOutputStream out = new FileOutputStream(name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The texts are written as UTF-8, so characters outside ASCII are kept.
        try (PrintWriter out = new PrintWriter(new File(name + ".txt"), "UTF-8")) {
            out.println(controller.get().getTitle());
            writeTexts(root, out);
            if (dialogRoot != null) {
                writeTexts(dialogRoot, out);
            }
        }
        System.out.println("Saved " + name + ".png and " + name + ".txt");
    }

    /**
     * Walks the tree depth first and in child order. A view that is not VISIBLE is skipped
     * together with all its children, because the method returns before it reaches them.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
