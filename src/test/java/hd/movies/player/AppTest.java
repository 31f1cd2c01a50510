/*
 * Robolectric tests of the whole app against StandInServer, which is started once for the class
 * and also serves ip-api lookups through the JVM proxy settings. Helpers launch MainActivity, type
 * a query and wait on the progress bar, tap a row with synthetic touch events, and collect views
 * of a type from a view tree. The tests check the view model, the ads, search and playback, the
 * key fallback, the more-actions dialog, the rate prompt, the country lookup and the pacing of
 * ads.
 */
package hd.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only these two keys are accepted, so keyThree, which Remote Config also publishes, is
        // refused if it is ever chosen.
        server = StandInServer.start(Arrays.asList("keyOne", "keyTwo"));
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    static MainActivity launch() {
        // setup() runs create, start, resume and visible, so onCreate and the fragment's view are
        // done when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static FirstFragment searchScreen(MainActivity activity) {
        // FirstFragment is added straight into android.R.id.content, so it is found there.
        return (FirstFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Submits the query in searchBar, waits for the search to end and gives the listed titles. */
    static List<String> search(MainActivity activity, String query) throws InterruptedException {
        ((SearchView) activity.findViewById(R.id.searchBar)).setQuery(query, true);
        View progress = activity.findViewById(R.id.progressBar);
        // Polls at most 200 times at 20 ms, about 4 s in all, and idles the main looper each round
        // so that results posted from the search thread reach the views. It stops as soon as the
        // progress bar is no longer visible.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.listvideos);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the titles are those of the rows laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Taps the row at index in listvideos and gives the activity it starts. */
    static Intent tap(MainActivity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.listvideos);
        View row = list.getChildAt(index);
        // The row's centre in the list's coordinates, since getLeft and getTop are relative to the
        // parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and then an up 10 ms later at the same point, well short of the long-press
        // timeout, counts as a single tap and not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Null when the tap starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first, with the view itself before its children, so matches come in layout order.
     */
    static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void startFillsViewModelAndShowsSearchScreen() {
        MainActivity activity = launch();
        FirstFragment fragment = searchScreen(activity);
        assertNotNull(fragment.getView());
        // The three keys are the published Remote Config value split on commas.
        assertEquals(Arrays.asList("keyOne", "keyTwo", "keyThree"), fragment.appViewModel.getApiTube());
        // Robolectric gives each test fresh preferences, so one launch leaves the count at 1.
        assertEquals(1L, AppRater.getdata(activity, "launch_count", 0L).longValue());
    }

    @Test
    public void searchScreenShowsBannersAndLoadsInterstitial() {
        MainActivity activity = launch();
        ViewGroup toolbar = activity.findViewById(R.id.toolbarActivity);
        // The Google ad view must be the toolbar's first child and the StartApp banner its second.
        assertTrue(toolbar.getChildAt(0) instanceof AdView);
        assertTrue(toolbar.getChildAt(1) instanceof Banner);
        // The stub interstitial reports loaded as soon as loadAd has run.
        assertTrue(searchScreen(activity).mInterstitialAd.isLoaded());
    }

    @Test
    public void searchListsTheVideosHoldingEveryWord() throws Exception {
        MainActivity activity = launch();
        // An empty query lists nothing and leaves the guide visible.
        assertEquals(new ArrayList<String>(), search(activity, ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.firstGuide).getVisibility());
        // Words match in any case and any order, and the server keeps the order of
        // stubs/videos.tsv, so these titles come in that file's order.
        assertEquals(Arrays.asList("Easy Pasta Recipe for Beginners", "Creamy Mushroom Pasta", "Fresh Egg Pasta by Hand"),
                search(activity, "pasta RECIPE"));
        assertEquals(View.GONE, activity.findViewById(R.id.firstGuide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void tapOnSecondRowPlaysThatVideo() throws Exception {
        MainActivity activity = launch();
        search(activity, "pasta recipe");
        Intent intent = tap(activity, 1);
        // Index 1 is the second result, Creamy Mushroom Pasta, so its id is the one passed on.
        assertEquals("pAsTaRcp002", intent.getStringExtra("VIDEO_ID"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Creamy Mushroom Pasta", player.getTitle().toString());
        WebView webView = findAll(player.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("https://www.youtube.com/embed/pAsTaRcp002", shadowOf(webView).getLastLoadedUrl());
        // A new search swaps the list only on the main thread: rows shown until then keep their videos.
        ((SearchView) activity.findViewById(R.id.searchBar)).setQuery("egg pasta", true);
        // Joins every thread whose class is nested in FirstFragment, so the new search finishes
        // without the main looper being idled and whatever it posts back stays queued.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == FirstFragment.class) {
                thread.join();
            }
        }
        assertEquals("pAsTaRcp002", tap(activity, 1).getStringExtra("VIDEO_ID"));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.listvideos)).getAdapter().getItemCount());
    }

    @Test
    public void keyRefusedByTheApiIsReplacedByTheViewModelsKey() {
        AppViewModel viewModel = new AppViewModel();
        viewModel.setApiTube(new ArrayList<>(Arrays.asList("keyTwo", "keyOne")));
        viewModel.setSizeRandom(1L);
        // keyRevoked is not among the server's keys, so the first call gets 403 and retries with
        // getKey. With sizeRandom 1, getKey can only give keyTwo, the first entry.
        YoutubeConnector connector = new YoutubeConnector(RuntimeEnvironment.getApplication(), "keyRevoked");
        connector.setViewModel(viewModel);
        assertEquals("pAsTaRcp003", connector.search("egg pasta").get(0).getId());
        // Now the fallback key is refused too; the second 403 ends in the outer catch as an empty
        // list.
        viewModel.setApiTube(new ArrayList<>(Arrays.asList("keyRevoked")));
        assertEquals(0, connector.search("egg pasta").size());
    }

    @Test
    public void keyIsChosenAmongTheFirstSizeRandomKeys() {
        AppViewModel viewModel = new AppViewModel();
        // A view model with no keys yet answers getKey without throwing.
        assertEquals("", viewModel.getKey());
        viewModel.setApiTube(new ArrayList<>(Arrays.asList("a", "b", "c")));
        viewModel.setSizeRandom(2L);
        // A wrong choice among all three keys would pass fifty draws with chance (2/3)^50, about 2
        // in a billion.
        for (int i = 0; i < 50; i++) {
            assertTrue(Arrays.asList("a", "b").contains(viewModel.getKey()));
        }
    }

    @Test
    public void moreActionsRateAndShare() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnShow).performClick();
        // Idling the main looper runs whatever the click posted, so the dialog is up before it is
        // looked for.
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog actions = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("Rate", "Share"), Arrays.asList(actions.getItems()));
        actions.clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Under Robolectric the package name is the app's own, hd.movies.player, so the link ends
        // with it.
        assertEquals("https://play.google.com/store/apps/details?id=hd.movies.player", share.getStringExtra(Intent.EXTRA_TEXT));
        actions.clickOnItem(0);
        // Rate then shows AppRater's prompt, recognised here by its No thanks button.
        assertEquals("No thanks", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void actionBarSearchHidesTheGuide() {
        MainActivity activity = launch();
        List<SearchView> searchViews = findAll(activity.getWindow().getDecorView(), SearchView.class);
        // remove(Object) drops the searchBar instance from the layout, so the first SearchView
        // left is the one in the action bar menu.
        searchViews.remove(activity.findViewById(R.id.searchBar));
        searchViews.get(0).setQuery("pasta", true);
        assertEquals(View.GONE, activity.findViewById(R.id.firstGuide).getVisibility());
    }

    @Test
    public void ratePromptFromTheThirdLaunch() {
        // Backdates the first launch by 9000000 ms, which is 2.5 hours, before any of the launches
        // below.
        AppRater.putdata(RuntimeEnvironment.getApplication(), "date_first_launch", System.currentTimeMillis() - 9000000L);
        launch();
        launch();
        // The first two launches show no prompt; the third does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Later", prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        // Later dismisses the prompt, and the next launch shows it again.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        MainActivity activity = launch();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing to rate opens the market: link for the app's package.
        assertEquals("market://details?id=hd.movies.player", shadowOf(activity).getNextStartedActivity().getDataString());
        launch();
        // After rating, a later launch no longer shows the prompt.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void firstLaunchStoresAListedCountry() {
        MainActivity activity = launch();
        assertTrue(AppRater.getcount(activity));
        assertEquals("SA", AppRater.getcountry(activity));
    }

    @Test
    public void failedLookupLeavesNoCountry() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 sends every proxied request to a port where nothing listens, so the lookup fails;
        // the earlier port is put back afterwards.
        System.setProperty("http.proxyPort", "1");
        try {
            MainActivity activity = launch();
            assertFalse(AppRater.getcount(activity));
            // A failed lookup leaves the country at UN, and the search screen still builds its
            // view.
            assertEquals("UN", AppRater.getcountry(activity));
            assertNotNull(searchScreen(activity).getView());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void storedNumbers() {
        AppRater.putdata(RuntimeEnvironment.getApplication(), "plays", 5L);
        assertEquals(5L, AppRater.getdata(RuntimeEnvironment.getApplication(), "plays", 0L).longValue());
        // A key that was never stored gives back the default passed in.
        assertEquals(7L, AppRater.getdata(RuntimeEnvironment.getApplication(), "other", 7L).longValue());
    }

    @Test
    public void interstitialAtMostOncePerTimeConfig() {
        FirstFragment fragment = searchScreen(launch());
        // The first call shows the StartApp ad and leaves the Google interstitial loaded.
        fragment.showAds(0);
        assertTrue("the StartApp ad just showed", fragment.mInterstitialAd.isLoaded());
        // Moving lastTimeShowAds back by 60001 ms lets the next call show the Google interstitial,
        // which the stub then marks not loaded.
        fragment.lastTimeShowAds -= 60001;
        fragment.showAds(0);
        assertFalse(fragment.mInterstitialAd.isLoaded());
    }
}
