/*
 * Robolectric tests for the QR scanner. Each test starts a host screen and lets JumpInterfaceUtil,
 * or the web page's JavaScript bridge, start CaptureActivity. It then opens the camera through
 * scanner() and feeds frames built by frame() into the shadow camera's preview callback. One test
 * checks that a blank frame changes nothing and that a QR link opens WebActivity. The other checks
 * that an invoice scan started from a web page finishes without starting anything and hands its
 * text back to that page when it resumes.
 */
package com.valmelia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Scan a QR code (its link opens) or an invoice (its text goes back to the page that asked). */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void setUp() {
        // StubServer is started and then reset so every test sees the same server data; the camera
        // permission is granted before any screen is built.
        StubServer.start();
        StubServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts the scanner from the app's Intent, lets its surface appear and returns the opened camera. */
    static Camera scanner(CaptureActivity a) {
        // The fake holder does not fire surface callbacks on its own, so each registered callback
        // is told that the surface was created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks())
            c.surfaceCreated(holder);
        // Reads the activity's private camera field by reflection, so renaming that field breaks
        // these tests.
        return ReflectionHelpers.getField(a, "camera");
    }

    /** A camera preview frame (NV21) showing the QR code of text, or nothing when text is null. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full luminance plane followed by a half-size interleaved chroma plane,
        // hence width*height*3/2; a 640x480 preview gives 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, which makes a white image; only the luminance bytes of dark
        // modules are set to 0 below.
        Arrays.fill(nv21, (byte) 255);
        // The code is encoded at the full preview size, so each matrix cell maps to the pixel at
        // the same x and y.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                if (m != null && m.get(x, y))
                    nv21[y * size.width + x] = 0;
        return nv21;
    }

    @Test
    public void qrFrameOpensItsLinkAndAFrameWithoutACodeIsIgnored() throws Exception {
        Activity host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        // Following the Callsm link from a host screen makes the app start the scanner; the Intent
        // it records is used to build CaptureActivity.
        JumpInterfaceUtil.setData(host, "callapp:Callsm", null, null);
        final CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final Camera camera = scanner(scan);
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // The pause leaves time for any decoding work before the main looper is drained;
        // afterwards the scanner must still be open and must have started nothing.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());

        shadowOf(camera).invokePreviewCallback(frame(camera, "http://cms.vendor.example:8010/news/2.html"));
        // waitFor polls until the scanner finishes after reading the link.
        waitFor(scan::isFinishing);
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The opened page gets the scanned link with onapp and uuid query parameters appended.
        assertTrue(web.getStringExtra("url").startsWith("http://cms.vendor.example:8010/news/2.html?onapp=yes&uuid="));
    }

    @Test
    public void invoiceScanGoesBackToThePageThatAsked() throws Exception {
        Activity host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        JumpInterfaceUtil.setData(host, "http://cms.vendor.example:8010/fapiao.html", null, null);
        // The invoice page is opened through the same link handling, so this is the WebActivity
        // the app itself would start.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        new AndroidJSInterface(web.get()).openCamera(); // broadcast -> myBroadCast_openCamera (the manifest's receiver)
        // Idling delivers the broadcast, after which WebActivity has started the scanner with
        // is_fapiao set to true.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent it = shadowOf(web.get()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("is_fapiao", false));

        // WebActivity is paused and stopped, as it would be under the scanner, so the result
        // reaches it only when it comes back.
        web.pause().stop();
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, it).setup().get();
        String invoice = "01,10,044001900111,12345678,100.00,20240101,12345678901234567890,ABCD";
        Camera camera = scanner(scan);
        shadowOf(camera).invokePreviewCallback(frame(camera, invoice));
        waitFor(scan::isFinishing);
        // In invoice mode the scanner finishes without starting any screen.
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Bringing WebActivity back runs the page's fapiaoResult JavaScript with the scanned text,
        // which shows up as the WebView's last loaded URL.
        web.restart().start().resume();
        assertEquals("javascript:fapiaoResult('" + invoice + "')",
                shadowOf((WebView) web.get().findViewById(R.id.web1)).getLastLoadedUrl());
    }
}
