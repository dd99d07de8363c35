package com.obtatec.gameservice.download;

/** A game a DownloadButton downloads. */
public class DownloadInfo {
    public final String gameId;
    public final String downUrl;
    public final String fileSize;
    public final String packageName;
    public final String title;

    public DownloadInfo(String gameId, String downUrl, String fileSize, String packageName, String title) {
        this.gameId = gameId;
        this.downUrl = downUrl;
        this.fileSize = fileSize;
        this.packageName = packageName;
        this.title = title;
    }
}
