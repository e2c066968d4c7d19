/*
 * Runs the app for interactive use against the stub API. It takes the "port" system property, 8866
 * by default, runs the launcher to the main screen, and lets it settle for 1.5 seconds of wall
 * time while await keeps the looper running. It then prints every shown text and writes a PNG of
 * the window. Native graphics mode lets drawing into the bitmap produce real pixels. It does not
 * extend AppTestSupport, so no singletons are reset first.
 */
package com.zendenor.scan;

import static com.zendenor.scan.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendenor.scan.ui.activity.LaunchActivity;
import com.zendenor.scan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * The host's part of the README's start command (mvn -B test -Dtest=AppHost): starts the stub API
 * server, runs the launcher activity on to the main screen, prints what the main screen shows and
 * saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("port", 8866), new File("stubs/data"));
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        System.out.println("API server on http://127.0.0.1:" + server.getPort() + "/");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peek leaves the started intent queued, so the next line can take it.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The deadline is wall time, so await keeps running the looper for 1.5 seconds.
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        View root = main.getWindow().getDecorView();
        System.out.println("Main screen:");
        print(root);
        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
        server.stop();
    }

    /**
     * Walks the tree depth first, skipping any view that is not shown or has no visible rect,
     * together with its subtree, and prints each non-empty text indented by two spaces.
     */
    public static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
