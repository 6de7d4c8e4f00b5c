/*
 * Steps through the app's screens one activity at a time, starting from the splash. Each pass
 * waits for the current screen to react and hands it to show. It then builds the activity named by
 * the next explicit intent, passing that intent along. show prints any latest toast and the
 * visible texts of the activity, or of a dialog still showing over it, and draws that window into
 * a PNG.
 */
package com.selvivo.finder;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the launcher activity under Robolectric against the backend
 * stand-in, follows the screens the app starts, prints each one's texts and writes its PNG to
 * target/screens/. Run with `mvn test -Dtest=StartApp`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + BackendHarness.server.baseUrl());
        BackendHarness.host();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five screens are followed, and the walk ends early when a screen starts no
        // activity that has a component.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            final Activity current = activity;
            // The result of await is not checked, so a screen that never reacts is still shown
            // once await returns.
            BackendHarness.await(() -> shadowOf(current).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
            show(screen, current);
            Intent next = shadowOf(current).getNextStartedActivity();
            activity = null;
            if (next != null && next.getComponent() != null) {
                // Building with the intent passes its extras on to the next screen.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = screen + "-" + activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so it is used only while it is still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            System.out.println("(dialog)");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        printTexts(root);
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // gets a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
