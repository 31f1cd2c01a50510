/*
 * Immutable holder of one search result's video id, title and default thumbnail URL, in the order
 * YoutubeConnector passes them; VideoAdapter shows only the title.
 */
package hd.movies.player.adapter;

/**
 * One YouTube search result.
 */
public class VideoItem {
    private final String id;
    private final String title;
    private final String thumbnailURL;

    public VideoItem(String id, String title, String thumbnailURL) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
