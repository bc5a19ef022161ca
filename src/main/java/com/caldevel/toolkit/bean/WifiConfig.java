package com.caldevel.toolkit.bean;

/**
 * One network of the "wifiConfiguration" policy.
 */
public class WifiConfig {
    private String networkName;
    private String password;
    private String securityType;
    /**
     * A primitive, so a value that was never filled reads as false rather than null.
     */
    private boolean autoJoin;

    public String getNetworkName() {
        return networkName;
    }

    public String getPassword() {
        return password;
    }

    public String getSecurityType() {
        return securityType;
    }

    public boolean getAutoJoin() {
        return autoJoin;
    }
}
