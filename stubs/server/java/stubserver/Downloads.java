// 代替应用下载的文件（插件 apk、短视频）：长度来自 downloads.json，支持 Range 断点续传
package stubserver;

import com.google.gson.JsonElement;

import static stubserver.StubServer.data;

public class Downloads {

    /** 文件的第 i 个字节 */
    public static byte at(String path, long i) {
        return (byte) (i * 31 + path.length());
    }

    /** path 对应文件从 Range 起点到末尾的内容；没有这个文件返回 null */
    static byte[] file(String path, String range) {
        long length;
        synchronized (StubServer.class) {
            JsonElement size = data.getAsJsonObject("downloadFiles").get(path);
            if (size != null)
                length = size.getAsLong();
            else if (path.startsWith("/video/") && isShortVideo(path.substring(7, path.length() - 4)))
                length = data.get("downloadVideoBytes").getAsLong();
            else
                return null;
        }
        // Only the range's start is read; an end after the dash is ignored, so the rest of the
        // file is always sent.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        byte[] out = new byte[(int) Math.max(0, length - from)];
        for (int i = 0; i < out.length; i++)
            out[i] = at(path, from + i);
        return out;
    }

    static boolean isShortVideo(String id) {
        for (JsonElement v : data.getAsJsonArray("shortVideos"))
            if (v.getAsJsonObject().get("videoId").getAsString().equals(id))
                return true;
        return false;
    }
}
