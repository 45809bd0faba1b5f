package com.valmelia.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.aip.fp.IdCardActivity;
import com.google.gson.JsonElement;
import com.valmelia.activity.Save_Activity;
import com.valmelia.util.SharedUtils;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page asks for the online face check; it opens with the face value and the server's face address. */
@RunWith(RobolectricTestRunner.class)
public class BoradCast_FaceonlineTest {

    @Test
    public void faceBroadcastOpensTheFaceCheckWithTheServerAddress() {
        StubServer.start();
        StubServer.reset();
        // SharedUtils keeps the first SharedPreferences it was given; each test has a new application
        ReflectionHelpers.setStaticField(SharedUtils.class, "mySharedPreferences", null);
        String faceUrl = "";
        // The expected address comes from the stub server's data, so the test follows whatever
        // that entry holds.
        for (JsonElement d : StubServer.data.getAsJsonArray("domains"))
            if (d.getAsJsonObject().get("name").getAsString().equals("Domain_faceOnline"))
                faceUrl = d.getAsJsonObject().get("value").getAsString();
        Activity page = Robolectric.buildActivity(Save_Activity.class).setup().get();
        // the address as the app stores it from the server's domain list (listAll.do)
        page.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("Domain_faceOnline", faceUrl).commit();

        new AndroidJSInterface(page).faceOnline("430181199001011234");
        // Runs the work queued on the main looper, so the face check has started before its intent
        // is read.
        shadowOf(getMainLooper()).idle();
        Intent face = shadowOf(page).getNextStartedActivity();
        assertEquals(IdCardActivity.class.getName(), face.getComponent().getClassName());
        // The ID number is passed on unchanged.
        assertEquals("430181199001011234", face.getStringExtra("faceValue"));
        assertEquals(faceUrl, face.getStringExtra("faceUrl"));
    }
}
