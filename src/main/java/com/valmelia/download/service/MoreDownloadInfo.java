/*
 * Observable download state: address, file name, percentage and a downloading flag. Each setter
 * calls setChanged before notifyObservers. Without that call, java.util.Observable would skip the
 * notification.
 */
package com.valmelia.download.service;

import java.util.Observable;

/**
 * 一个下载：地址、文件名、进度(百分比)和是否在下载；进度或状态变了通知观察它的Watcher
 */
public class MoreDownloadInfo extends Observable {
    private String url;
    private String fileName;
    private int progress;
    private boolean downloading;

    public MoreDownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Progress of 100 or more also ends the downloading state; for example, setProgress(100)
        // leaves isDownloading false.
        this.downloading = progress < 100;
        setChanged();
        notifyObservers();
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        setChanged();
        notifyObservers();
    }
}
