package com.caldevel.system.core;

import android.os.Environment;

/**
 * Constants shared by the system layer: the in-app "check the network" broadcast and the working
 * directory that log capture writes into.
 */
public class Const {
    /**
     * Action of the in-app broadcast that asks for a network check.
     */
    public static final String CHECK_NETWORK_ACTION = "com.caldevel.mdm.CHECK_NETWORK";
    /**
     * Resolved once, when the class loads: the external storage root plus /caldevel.
     */
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/caldevel";
}
