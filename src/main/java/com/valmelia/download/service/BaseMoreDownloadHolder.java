/*
 * Abstract holder for one MoreDownloadInfo that redraws through the subclass's refresh(). update()
 * swaps the info and then refreshes, while setDownloadInfo() swaps it without redrawing.
 */
package com.valmelia.download.service;

/**
 * viewHold父类
 * 把通用方法在abstract类中实现,具体实现步骤做成abstract方法交由子类实现
 * */
public abstract class BaseMoreDownloadHolder {

    protected MoreDownloadInfo downloadInfo;

    /**
     * Leaves downloadInfo null until update() or setDownloadInfo() supplies one.
     */
    public BaseMoreDownloadHolder() {
    }

    public BaseMoreDownloadHolder(MoreDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void refresh();

    public void update(MoreDownloadInfo downloadInfo){
        this.downloadInfo = downloadInfo;
        refresh();
    }

    public MoreDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(MoreDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
