/*
 * A single Robolectric run for trying the app by hand. It prints the class of each view in the
 * toolbar, the outcome of the country lookup, the titles listed for the query and whether the
 * guide is shown. When a row is tapped, it builds PlayerActivity from the intent that row starts
 * and prints its title and loaded URL.
 */
package hd.movies.player;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: MainActivity under Robolectric beside the stand-in server, the query given by
 * -Dquery typed into searchBar, and the row given by -Dtap (from 1) tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The server accepts exactly the keys Remote Config publishes, so whichever key the view
        // model picks is taken.
        HttpServer server = StandInServer.start(Arrays.asList(FirebaseRemoteConfig.getInstance().getString("apiTube").split(",")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup toolbar = activity.findViewById(R.id.toolbarActivity);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            System.out.println("toolbarActivity holds " + toolbar.getChildAt(i).getClass().getName());
        }
        System.out.println("country lookup: " + AppRater.getcount(activity) + " " + AppRater.getcountry(activity));
        // Without -Dquery the empty query is sent, and it lists nothing.
        System.out.println("listvideos: " + AppTest.search(activity, System.getProperty("query", "")));
        System.out.println("firstGuide shown: " + (activity.findViewById(R.id.firstGuide).getVisibility() == View.VISIBLE));
        if (System.getProperty("tap") != null) {
            // -Dtap counts from 1 and the helper from 0, so -Dtap=2 taps row index 1.
            Intent intent = AppTest.tap(activity, Integer.parseInt(System.getProperty("tap")) - 1);
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
            WebView webView = AppTest.findAll(player.getWindow().getDecorView(), WebView.class).get(0);
            System.out.println("PlayerActivity: " + player.getTitle() + " " + shadowOf(webView).getLastLoadedUrl());
        }
        // A delay of 0 frees the port at once.
        server.stop(0);
    }
}
