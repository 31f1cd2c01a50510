/*
 * Wraps one YouTube Data API client, built once per connector, and turns a video search into
 * VideoItem objects. The public search tries the constructor's key first. On an HTTP 400 or 403 it
 * retries once with a key taken from the view model, so setViewModel must have been called before
 * a refused key is met. Any other failure, including a failing retry, is logged and becomes an
 * empty list.
 */
package hd.movies.player;

import android.content.Context;
import android.util.Log;

import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchResult;

import hd.movies.player.adapter.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Searches YouTube videos with the key it was built with, and once more with the view model's key
 * when the API refuses that one.
 */
public class YoutubeConnector {
    private static final String TAG = "YoutubeConnector";
    private final YouTube youtube;
    private final String key;
    private AppViewModel viewModel;

    public YoutubeConnector(Context context, String key) {
        this.key = key;
        YouTube.Builder builder = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setApplicationName(context.getPackageName());
        // When the youtube.rootUrl system property is set, it replaces the default API root;
        // StandInServer sets it to its local address.
        String rootUrl = System.getProperty("youtube.rootUrl");
        if (rootUrl != null) {
            builder.setRootUrl(rootUrl);
        }
        youtube = builder.build();
    }

    public void setViewModel(AppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Never null: any failure, or a second refusal, gives an empty list.
     */
    public List<VideoItem> search(String keywords) {
        try {
            try {
                return search(keywords, key);
            } catch (HttpResponseException e) {
                // Only 400 and 403 count as a refused key; any other status is rethrown and ends
                // in the outer catch as an empty list.
                if (e.getStatusCode() != 400 && e.getStatusCode() != 403) {
                    throw e;
                }
                Log.w(TAG, "Key refused, asking with another", e);
                // The retry runs inside the inner catch, so if it throws, the outer handler takes
                // it and no third attempt is made.
                return search(keywords, viewModel.getKey());
            }
        } catch (Exception e) {
            Log.e(TAG, "Search failed", e);
            return new ArrayList<>();
        }
    }

    private List<VideoItem> search(String keywords, String key) throws IOException {
        // Asks for the id and snippet parts and for videos only; maxResults is never set, so the
        // API's default page size of 5 applies.
        YouTube.Search.List query = youtube.search().list(Arrays.asList("id", "snippet"))
                .setKey(key)
                .setQ(keywords)
                .setType(Collections.singletonList("video"));
        List<VideoItem> items = new ArrayList<>();
        for (SearchResult result : query.execute().getItems()) {
            // Each result keeps its video id, title and default thumbnail URL, in the order
            // VideoItem's constructor takes them.
            items.add(new VideoItem(result.getId().getVideoId(), result.getSnippet().getTitle(),
                    result.getSnippet().getThumbnails().getDefault().getUrl()));
        }
        return items;
    }
}
