package com.valmelia.qnvideo.model;

/**
 * 七牛播放列表的一项（NewZhiBoQNVideoFragment 只声明了这个类型的列表）
 */
public class VideoItem {
}
