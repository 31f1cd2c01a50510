/*
 * Shows a video search screen: submitting a query runs a YouTube search on a background thread,
 * stores the results in the activity-scoped AppViewModel and refreshes a RecyclerView. Tapping a
 * row opens PlayerActivity with that video's id, title and thumbnail. Ad unit ids, the ads app id
 * and the minimum gap between full-screen ads all come from the Firebase Remote Config held by the
 * view model. onViewCreated sets up the remote config, the banner and the interstitial, so showAds
 * and the search path depend on it having run first. The StartApp check and showAds share
 * lastTimeShowAds to space out full-screen ads.
 */
package hd.movies.player;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import hd.movies.player.adapter.CustomRVItemTouchListener;
import hd.movies.player.adapter.RecyclerViewItemClickListener;
import hd.movies.player.adapter.VideoAdapter;
import hd.movies.player.adapter.VideoItem;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.List;

public class FirstFragment extends Fragment {
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly"};
    private SearchView searchBar;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment,
     * normally the main thread; search results reach the UI through it.
     */
    private Handler handler;
    private int lastVisibleItem;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int totalItemCount;
    private VideoAdapter adapter;
    RelativeLayout rlProgressBar;
    ConstraintLayout firstGuide;
    private RecyclerView recyclerView;
    AppViewModel appViewModel;
    public InterstitialAd mInterstitialAd;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirstFragment() {
        handler = new Handler();
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_fragment, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so any fragment of the same activity gets this instance, and
        // stored results outlive a recreated view.
        appViewModel = ViewModelProviders.of(getActivity()).get(AppViewModel.class);
        mFirebaseRemoteConfig = appViewModel.getFirebaseRemoteConfig();
        MobileAds.initialize(getActivity(), mFirebaseRemoteConfig.getString("appId"));
        final LinearLayout toolbarLayout = view.findViewById(R.id.toolbarActivity);
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(mFirebaseRemoteConfig.getString("banner"));
        toolbarLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Order matters: setupInterestial creates mInterstitialAd, which loadInteresAd then
        // dereferences.
        setupInterestial();
        loadInteresAd();
        if (mFirebaseRemoteConfig.getBoolean("isEnableStartAppFirstFragment")) {
            StartAppSDK.init(getActivity(), mFirebaseRemoteConfig.getString("idStartApp"), true);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastTimeShowAds starts at 0, so on the first pass the difference is the whole epoch
            // time and the ad shows unless timeConfig is larger; later, with timeConfig 30000 and
            // a show at t, a pass at t+20000 is skipped.
            if (currentTime - lastTimeShowAds > mFirebaseRemoteConfig.getLong("timeConfig")) {
                StartAppAd.showAd(getActivity());
                lastTimeShowAds = currentTime;
            }

            Banner startAppBanner = new Banner(getActivity());
            toolbarLayout.addView(startAppBanner);
        }
        searchBar = view.findViewById(R.id.searchBar);
        searchBar.setQueryHint("Enter key search here");
        // The listener uses rlProgressBar, adapter and firstGuide, which are assigned below; that
        // holds because a submit can only fire after onViewCreated returns.
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String keywords) {
                rlProgressBar.setVisibility(View.VISIBLE);
                searchOnYoutube(keywords, adapter);
                firstGuide.setVisibility(View.GONE);
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        rlProgressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.listvideos);
        firstGuide = view.findViewById(R.id.firstGuide);
        firstGuide.setVisibility(View.VISIBLE);
        // The adapter starts from the view model's stored results, so a recreated view shows the
        // previous search.
        adapter = new VideoAdapter(appViewModel.getSearchResults(), getActivity());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        addClickListener();
        view.findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Replaces searchBar with the menu's action view; this listener only hides the guide and
        // does not start a search.
        searchBar = (SearchView) menu.findItem(R.id.menu_searc1).getActionView();
        searchBar.setQueryHint("Enter key search here");
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String keywords) {
                firstGuide.setVisibility(View.GONE);
                return false;
            }

            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * The network search runs off the main thread; the results are handed to the view model and
     * adapter through handler.
     */
    private void searchOnYoutube(final String keywords, final VideoAdapter adapter) {
        // Each submit starts a new thread, and nothing cancels an earlier one, so overlapping
        // searches apply their results in the order their posts arrive.
        new Thread() {
            public void run() {
                YoutubeConnector yc = new YoutubeConnector(getActivity(), appViewModel.getKey());
                yc.setViewModel(appViewModel);
                final List<VideoItem> results = yc.search(keywords);
                handler.post(new Runnable() {
                    public void run() {
                        // The view model is updated first so the click listener, which indexes
                        // getSearchResults by position, sees the same list the adapter shows.
                        appViewModel.setSearchResults(results);
                        adapter.setItems(appViewModel.getSearchResults());
                        updateVideosFound(adapter);
                    }
                });
            }
        }.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Path download(String sourceURL, String targetDirectory) throws IOException {
        URL url = new URL(sourceURL);
        String fileName = sourceURL.substring(sourceURL.lastIndexOf('/') + 1, sourceURL.length());
        Path targetPath = new File("dir" + File.separator + fileName).toPath();
        Files.copy(url.openStream(), targetPath, StandardCopyOption.REPLACE_EXISTING);

        return targetPath;
    }

    private void addClickListener() {
        // Row taps come from a touch listener rather than per-row click handlers; position indexes
        // the view model's current results.
        recyclerView.addOnItemTouchListener(new CustomRVItemTouchListener(getActivity(), recyclerView, new RecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                VideoItem searchResult = appViewModel.getSearchResults().get(position);
                intent.putExtra("VIDEO_ID", searchResult.getId());
                intent.putExtra("VIDEO_TITLE", searchResult.getTitle());
                intent.putExtra("VIDEO_THUMBNAIL", searchResult.getThumbnailURL());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Runs on the handler's thread once a search completes, and hides the progress overlay that
     * the submit made visible.
     */
    private void updateVideosFound(VideoAdapter adapter) {
        adapter.notifyDataSetChanged();
        isLoading = false;
        rlProgressBar.setVisibility(View.GONE);
    }

    private void setupInterestial() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(mFirebaseRemoteConfig.getString("interestial"));
    }

    private void loadInteresAd() {
        if (!mInterstitialAd.isLoading() || !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Epoch milliseconds of the last full-screen ad, shared by the StartApp check in onViewCreated
     * and showAds; 0 means none shown yet.
     */
    long lastTimeShowAds = 0;
    /**
     * Shows the interstitial only when more than timeConfig milliseconds have passed since the
     * last full-screen ad; the null check covers calls made before onViewCreated creates it.
     */
    public void showAds(int adsType) {
        if (mInterstitialAd != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastTimeShowAds > mFirebaseRemoteConfig.getLong("timeConfig")) {
                mInterstitialAd.show();
                lastTimeShowAds = currentTime;
            }
        }
    }
    /**
     * Opens DialogMoreAction through the activity's fragment manager with no tag.
     */
    public void showPopup(View v) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogMoreAction dialogMoreAction = new DialogMoreAction();
        dialogMoreAction.show(fragmentManager, null);
    }
}
