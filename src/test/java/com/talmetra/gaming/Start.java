package com.talmetra.gaming;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): starts the backend stand-in, boots App and the manifest's launcher
 * activity under Robolectric, prints what the screen shows and saves it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        server.Backend.start(8917);
        roulaxserver.RoulaxServer roulax = new roulaxserver.RoulaxServer().load(java.nio.file.Path.of("stubs/roulax-server/catalogue.json"));
        roulax.start(roulaxserver.RoulaxServer.DEFAULT_PORT);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher: " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("Dialog:");
            print(dialogRoot);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.save();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.Backend.stop();
        roulax.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
