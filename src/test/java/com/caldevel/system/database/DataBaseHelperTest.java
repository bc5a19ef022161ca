package com.caldevel.system.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldevel.TestSupport;
import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.system.model.PolicyDataModel;
import com.caldevel.system.model.PolicyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The policy tasks that DataBaseHelper keeps in emm_policy.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBaseHelperTest {

    /**
     * Every task gets one data item named appInstall, which is the name updateOccupyResult is
     * given below.
     */
    private static PolicyModel task(String taskId, String intfType, String pkgName) {
        PolicyDataExtendModel extend = new PolicyDataExtendModel();
        extend.setPkgName(pkgName);
        PolicyDataModel data = new PolicyDataModel();
        data.setName("appInstall");
        data.setValue("1");
        data.setExtend(Collections.singletonList(extend));
        PolicyModel model = new PolicyModel();
        model.setTaskId(taskId);
        model.setIntfType(intfType);
        model.setData(Collections.singletonList(data));
        return model;
    }

    @Test
    public void tasksKeepTheirOwnDataAndResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        DataBaseHelper db = DataBaseHelper.getInstance(app);
        db.insertPolicyMain(task("1", "10", "a.one"));
        db.insertPolicyMain(task("2", "20", "a.two"));
        db.insertPolicyMain(task("1", "30", "a.again")); // task 1 is stored already

        // Inserting a taskId a second time does not add a second data row.
        assertEquals(1, db.getPolicyData("1").size());
        db.deletePolicyMain("1");
        // Deleting task 1 leaves task 2's data, and the extend list within it, in place.
        assertEquals("a.two", db.getPolicyData("2").get(0).getExtend().get(0).getPkgName());

        // A data item with no occupy result yet counts as failed. Result "1" under its name clears
        // that.
        assertTrue(db.hasPolicyDataFailed("2"));
        db.updateOccupyResult("2", "appInstall", "1");
        assertFalse(db.hasPolicyDataFailed("2"));
    }
}
