package com.valmelia.service;

/**
 * 聆视界插件的下载服务(Down_lision_Activity)，和DownloadService一样
 */
public class DownloadService_lision extends DownloadService {
}
