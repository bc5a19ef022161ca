package com.caldevel.launch;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.caldevel.toolkit.ToolKitApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric is the host. It builds the app from its manifest (the host
 * creates App, whose start chain runs), and prints what it started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("toolkit: application " + ToolKitApp.getApplication().getClass().getName()
                + ", server " + ToolKitApp.getBaseUrl() + ", admin " + ToolKitApp.getAdminComponent().flattenToShortString());
    }
}
