package com.caldevel.toolkit.bean;

/**
 * Signal of one registered cell: network type ("2G".."5G"), dBm and level.
 */
public class SingalInfo {
    private String type;
    private int dbm;
    private int level;

    /**
     * Setters only. The values leave this object only through serialisation or toString.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "SingalInfo{type='" + type + "', dbm=" + dbm + ", level=" + level + '}';
    }
}
