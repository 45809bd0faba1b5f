/*
 * Robolectric tests of the download flows against StubServer: an app that is not installed is
 * offered for download and handed to the installer, a video from the share panel is downloaded,
 * and a paused download resumes. setUp resets the server, builds a Save_Activity host to start
 * links from, and clears FileProvider's cache. download takes the service Intent that a screen
 * started, runs that service by hand, and waits until the screen's progress label reads 100%.
 * assertServed checks a downloaded file's length against the size the server declares, and checks
 * its bytes from a given offset against Downloads.at.
 */
package com.valmelia.download;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.valmelia.activity.Down_lision_Activity;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.Sharedialog_Activity;
import com.valmelia.activity.WebActivity;
import com.valmelia.bean.ThreadIfo;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.mysql.ThreadDaoImpl;
import com.valmelia.service.DownloadService;
import com.valmelia.service.DownloadService_lision;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import stubserver.Downloads;
import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A partner app that isn't installed is downloaded, and so is a short video from the feed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The application, used to switch activity checking and to read started activities and
     * broadcasts.
     */
    Application app;
    /**
     * A running activity from which the callapp links are dispatched.
     */
    Activity host;

    @Before
    public void setUp() {
        StubServer.start();
        // Resets the stub server before each test, so changes one test makes to its data do not
        // leak into the next.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        // FileProvider caches the storage root, and each test gets a new one
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }

    /** Runs the download the screen asked for and waits until the screen shows 100%. */
    static void download(final Activity screen, Class<? extends Service> service) throws Exception {
        // The screen must already have started a service of the expected class. That Intent is
        // then used to run the service.
        Intent start = shadowOf(screen).getNextStartedService();
        assertEquals(service.getName(), start.getComponent().getClassName());
        // Robolectric does not start services on its own, so the service is created and given one
        // start command with flags 0 and start id 1.
        Robolectric.buildService(service, start).create().startCommand(0, 1);
        // Done is judged from the screen, not the service, so progress must reach the screen's
        // pro_text label.
        waitFor(() -> "100%".equals(((TextView) screen.findViewById(R.id.pro_text)).getText().toString()));
    }

    /**
     * Bytes before `from` are skipped, so the part of a resumed file that was already on disk is
     * not compared with server content.
     */
    static void assertServed(File f, String path, int from) throws Exception {
        byte[] got = Files.readAllBytes(f.toPath());
        // The file's total length must equal the size listed for this path under downloadFiles in
        // the stub data.
        assertEquals(StubServer.data.getAsJsonObject("downloadFiles").get(path).getAsInt(), got.length);
        for (int i = from; i < got.length; i++)
            assertEquals(Downloads.at(path, i), got[i]);
    }

    @Test
    public void partnerAppNotInstalledOffersItsDownloadAndTheApkGoesToTheInstaller() throws Exception {
        shadowOf(app).checkActivities(true); // a device: an app that isn't installed can't be started
        String apk = "http://apps.vendor.example:8010/community.apk";
        // The link's fields are separated by semicolons, and its last field is the apk address.
        // The display name field shows up in the offer dialog and becomes the saved file name.
        JumpInterfaceUtil.setData(host, "callapp:openapp;1;智慧社区;1.0;com.example.community;com.example.community.MainActivity;" + apk, null, null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现智慧社区插件，是否需要下载?", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        shadowOf(app).checkActivities(false); // the installer is there
        offer.findViewById(R.id.positiveButton).performClick();
        Intent it = shadowOf(host).getNextStartedActivity();
        // The download screen receives the apk address in the loadUrl extra.
        assertEquals(apk, it.getStringExtra("loadUrl"));

        DownloadMainActivity screen = Robolectric.buildActivity(DownloadMainActivity.class, it).setup().get();
        download(screen, DownloadService.class);
        assertEquals("完成", ((TextView) screen.findViewById(R.id.download_bt)).getText().toString());
        // The file is named after the display name with .apk added.
        assertServed(new File(DownloadService.downloadDir(), "智慧社区.apk"), "/community.apk", 0);
        // A finished apk opens an ACTION_VIEW Intent with the package-archive type, which is what
        // reaches the installer.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The parking plug-in's address in Myurl names no port (80). */
    @Test
    public void parkingPlugInNotInstalledIsDownloaded() throws Exception {
        shadowOf(app).checkActivities(true);
        // This link carries no address, so the download address comes from the app's own
        // configuration.
        JumpInterfaceUtil.setData(host, "callapp:parking", null, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(app).checkActivities(false); // the installer is there
        DownloadMainActivity screen = Robolectric.buildActivity(DownloadMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        download(screen, DownloadService.class);
        assertServed(new File(DownloadService.downloadDir(), "浏阳智慧停车.apk"), "/parkinglot.apk", 0);
    }

    @Test
    public void shortVideoIsDownloadedFromTheSharePanelAndKept() throws Exception {
        // The share panel reads the video address from the static share_id, not from its Intent.
        WebActivity.share_id = "http://shortvideo.vendor.example:8010/video/v01.mp4";
        // is_video 2 opens the panel in video mode, which is where share_download is used.
        Sharedialog_Activity panel = Robolectric.buildActivity(Sharedialog_Activity.class,
                new Intent(host, Sharedialog_Activity.class).putExtra("is_video", 2)).setup().get();
        panel.findViewById(R.id.share_download).performClick();
        DownloadMainActivity screen = Robolectric.buildActivity(DownloadMainActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // The name shown is the last path segment of the address: .../video/v01.mp4 gives v01.mp4.
        assertEquals("v01.mp4", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
        download(screen, DownloadService.class);
        File video = new File(DownloadService.downloadDir(), "v01.mp4");
        // The video's length must match the stub server's downloadVideoBytes.
        assertEquals(StubServer.data.get("downloadVideoBytes").getAsLong(), video.length());
        assertNull(shadowOf(app).getNextStartedActivity()); // not an apk: nothing to install
    }

    /** A paused download keeps its thread's progress in SQLite; starting again fetches only the rest. */
    @Test
    public void pausedDownloadResumesFromItsSavedThread() throws Exception {
        JumpInterfaceUtil.setData(host, "callapp:downlision", null, null);
        Down_lision_Activity screen = Robolectric.buildActivity(Down_lision_Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The click must start DownloadService_lision, which download() checks before running it.
        screen.findViewById(R.id.download_bt).performClick();

        String url = "http://downloads.example:8010/Lision.apk";
        File dir = DownloadService.downloadDir();
        // Ensures the directory exists before a partial file is written to it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "lisionshadt.apk"))) {
            // All zeros, so a later check can tell whether these bytes were overwritten by server
            // content.
            out.write(new byte[100000]); // what the paused download had written
        }
        // A saved thread row for this URL whose progress matches the 100000 bytes already on disk.
        // The service reads it and continues from there instead of starting over.
        new ThreadDaoImpl(app).insertThread(new ThreadIfo(0, url, 0, 179999, 100000));
        download(screen, DownloadService_lision.class);
        File apk = new File(dir, "lisionshadt.apk");
        // Server content is checked only from byte 100000, the point where the resumed fetch
        // begins.
        assertServed(apk, "/Lision.apk", 100000);
        // The last byte of the first part is still zero, so that part was not fetched again.
        assertEquals(0, Files.readAllBytes(apk.toPath())[99999]); // the first part was not fetched again
        // After completion, no thread rows for this URL remain.
        assertTrue(new ThreadDaoImpl(app).getThread(url).isEmpty());
    }
}
