// ISystemPara.aidl
package com.caldevel.emm;

interface ISystemPara {
    String getImei(int simIndex);
    String getSerial();
    void setUninstallBlocked(String packageName, boolean block);
}
