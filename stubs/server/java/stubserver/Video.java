// 代替视频服务器 {videoIP}/epgmanager 的直播接口：回复由 live.json 的数据算出
package stubserver;

import com.google.gson.JsonArray;

/** 直播（LiveServlet） */
class Video {

    /** LiveServlet?interface=getChannel -> {returnCode, returnMsg, data:[分类{name, channelList:[频道]}]} */
    static Object liveChannels(StubServer.Req q) {
        JsonArray live = StubServer.data.getAsJsonArray("live");
        return live.size() == 0 ? StubServer.reply("1", "没有直播频道", live) : StubServer.reply("0", "成功", live);
    }
}
