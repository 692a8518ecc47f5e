/*
 * Checks the app's start-up wiring under Robolectric: that the manifest's application is
 * MainApplication with RNGlobalMethod registered, that jump2autoUpdatePage asks for AutoActivity
 * carrying each argument as an extra, and that it starts nothing when no live activity is resumed.
 */
package com.pritenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.pritenia.rnmethod.RNGlobalMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appFromManifestRegistersGlobalMethod() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Looked up by name through the React context the host built, so a missing or renamed
        // package fails here.
        assertTrue(AppExample.reactContext().getNativeModule("RNGlobalMethod") instanceof RNGlobalMethod);
    }

    @Test
    public void jumpWithResumedActivityAsksForUpdatePageWithAllExtras() {
        Intent intent = AppExample.requestUpdatePage("http://base/", "http://base/a.apk", "info", "md5", "2.0", true);
        // The intent names AutoActivity explicitly, and each argument lands under an extra of the
        // same name.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), AutoActivity.class), intent.getComponent());
        Bundle extras = intent.getExtras();
        assertEquals("http://base/", extras.getString("baseUrl"));
        assertEquals("http://base/a.apk", extras.getString("downloadUrl"));
        assertEquals("info", extras.getString("updateInfo"));
        assertEquals("md5", extras.getString("md5Sum"));
        assertEquals("2.0", extras.getString("appVersion"));
        assertTrue(extras.getBoolean("forceUpdate"));
    }

    @Test
    public void jumpWithoutLiveActivityStartsNothing() {
        RNGlobalMethod module = (RNGlobalMethod) AppExample.reactContext().getNativeModule("RNGlobalMethod");
        // A fresh react context has had no host resumed, so the call finds no activity and nothing
        // reaches the application either.
        module.jump2autoUpdatePage("http://base/", "http://base/a.apk", "info", "md5", "2.0", false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity finishing = Robolectric.setupActivity(Activity.class);
        // A finishing activity counts as not live even after onHostResume hands it over.
        finishing.finish();
        AppExample.reactContext().onHostResume(finishing);
        module.jump2autoUpdatePage("http://base/", "http://base/a.apk", "info", "md5", "2.0", false);
        assertNull(shadowOf(finishing).getNextStartedActivity());
    }
}
