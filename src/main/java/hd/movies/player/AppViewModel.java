/*
 * Holds state that outlives a screen: the latest search results, a list of API key strings and a
 * lazily created remote-config instance. getKey picks a random entry from apiTube using the bound
 * stored by setSizeRandom. For a non-empty list, that bound must be set first and lie between 1
 * and the list length.
 */
package hd.movies.player;

import android.arch.lifecycle.ViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hd.movies.player.adapter.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppViewModel extends ViewModel {


    private List<VideoItem> searchResults = new ArrayList<>();

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private ArrayList<String> apiTube = new ArrayList<>();
    private int size = 0;

    public void setApiTube(ArrayList<String> apiTube) {
        this.apiTube = apiTube;
    }

    public ArrayList<String> getApiTube() {
        return apiTube;
    }

    public String getKey() {
        // An empty list returns an empty string without reading size.
        if (apiTube.isEmpty()) {
            return "";
        } else {
            Random r = new Random();
            int value = r.nextInt(size);
            return apiTube.get(value);
        }
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return mFirebaseRemoteConfig;
    }


    public void setSearchResults(List<VideoItem> searchResults) {
        this.searchResults = searchResults;
    }

    public List<VideoItem> getSearchResults() {
        return searchResults;
    }

    public void setSizeRandom(Long randomSize) {
        // intValue keeps only the low 32 bits of the Long.
        size = randomSize.intValue();
    }

}
