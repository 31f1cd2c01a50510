/*
 * Fetches a URL's body once on a new background thread, parses it as JSON and keeps its
 * countryCode string. Callers wait for the volatile parsingComplete flag to drop before reading
 * getCountry. getCountry stays null when the read, the parse or the key lookup failed.
 */
package hd.movies.player.util;

import android.util.Log;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Reads a JSON answer such as ip-api's on its own thread; parsingComplete stays true until that
 * thread ends, however it ends.
 */
public class JSONPraser {
    private final String urlString;
    private String countryCode;
    public volatile boolean parsingComplete = true;

    public JSONPraser(String url) {
        urlString = url;
    }

    public String getCountry() {
        return countryCode;
    }

    public void fetchJSON() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Scanner scanner = new Scanner(new URL(urlString).openStream(), "UTF-8")) {
                    // The \A delimiter makes next() return the whole stream as one token, which is
                    // then parsed as a single JSON object.
                    countryCode = new JSONObject(scanner.useDelimiter("\\A").next()).getString("countryCode");
                } catch (Exception e) {
                    Log.e("JSONPraser", "Lookup failed", e);
                } finally {
                    // Written after countryCode, so a thread that reads false from this volatile
                    // field also sees the stored code.
                    parsingComplete = false;
                }
            }
        }).start();
    }
}
