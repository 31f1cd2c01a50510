/*
 * Records the launch with AppRater first. It then copies two Remote Config values into the
 * AppViewModel scoped to this activity, before any fragment is added that could read them.
 * FirstFragment is added only on a fresh start, since a recreated activity gets its fragment back
 * from the saved state.
 */
package hd.movies.player;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher: counts the launch for AppRater, fills the view model's API keys from Remote Config and
 * shows the search screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRater.app_launched(this);
        AppViewModel appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        FirebaseRemoteConfig remoteConfig = appViewModel.getFirebaseRemoteConfig();
        // A comma-separated value such as "a,b,c" becomes [a, b, c]; wrapping it in ArrayList
        // gives a list that can be changed later, unlike the fixed-size one Arrays.asList returns.
        appViewModel.setApiTube(new ArrayList<>(Arrays.asList(remoteConfig.getString("apiTube").split(","))));
        appViewModel.setSizeRandom(remoteConfig.getLong("sizeRandom"));
        if (savedInstanceState == null) {
            FirstFragment firstFragment = new FirstFragment();
            // Without this the fragment's own menu items are never added to the options menu.
            firstFragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, firstFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
