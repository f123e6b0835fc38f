/*
 * Waits for the home's news list, logo and classic head, then draws the whole window into a PNG
 * under target. It then prints each visible text view that has text, indented by depth. Its only
 * assertion is that the news list has rows.
 */
package com.drabetro.cloud.activities;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The start command: mvn test -Dtest=HomeStart. Launches the home, saves target/home.png and prints the screen. */
@Config(qualifiers = "w411dp-h891dp")
public class HomeStart extends HomeTestBase {
    @Test
    public void start() throws Exception {
        launch();
        ListView news = activity.findViewById(com.cj.yun.zhushan.R.id.list);
        waitUntil(() -> news.getCount() > 0 && activity.isLogoShown && activity.isClassicHeadShown);
        // Real time for background work, then one looper pass so that work's posted results are
        // drawn too.
        Thread.sleep(500);
        waitUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen (target/home.png):");
        print(screen, "");
        assertTrue(news.getCount() > 0);
    }

    /**
     * A view that is not VISIBLE ends the walk for its whole subtree. Each level adds one space,
     * so a text view two levels under the decor view prints after two spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
