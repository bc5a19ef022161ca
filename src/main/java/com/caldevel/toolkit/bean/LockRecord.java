package com.caldevel.toolkit.bean;

/**
 * One reason the device is (lock 1) or was locked: an alert id and its type (table lockRecord).
 */
public class LockRecord {
    private int id;
    private int alertId;
    private int alertType;
    /**
     * lock is 1 while this reason still holds the device locked. Any other value marks a past
     * lock.
     */
    private int lock;
    /**
     * lockTime defaults to 0 until it is set.
     */
    private long lockTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    @Override
    public String toString() {
        return "LockRecord{id=" + id + ", alertId=" + alertId + ", alertType=" + alertType + ", lock=" + lock
                + ", lockTime=" + lockTime + '}';
    }
}
