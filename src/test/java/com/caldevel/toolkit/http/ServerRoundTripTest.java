package com.caldevel.toolkit.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldevel.TestSupport;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.EnrollResponse;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskReport;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Enrolment, a data sync and a task report travel from the agent's classes to the server stand-in and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRoundTripTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets each test get a free port. Its URL reaches ToolKitApp through baseUrl.
        server = StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        // ToolKitApp is initialised again for every test, because the server port changes from
        // test to test.
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("none").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enrolSyncAndReport() throws Exception {
        // Enrolment reads its code from this preference, as the body StubServer records shows.
        SPUtils.instance().put("key_enroll_code", "P-100");
        EnrollResponse enrol = TaskApiService.getEnrollObser().blockingFirst();
        assertTrue(enrol.success());
        assertEquals("P-100", enrol.getProjectCode());
        // StubServer builds pushTopic as "device/" followed by the device id it derived.
        assertEquals("device/" + enrol.getDeviceId(), enrol.getPushTopic());
        assertTrue(server.received("enroll").get(0).contains("\"enrollCode\":\"P-100\""));

        // The returned id is what the data sync reports as taskId. The extend value "30" comes
        // back unchanged as text.
        long taskId = server.addTask("checkCycle", 1, "2", "30");
        TaskResponse sync = TaskApiService.getDataSyncObser().blockingFirst();
        // In StubServer's answers, 1000 is the success result; 1001 and 1002 mark refused uploads
        // and enrolments.
        assertEquals(1000, sync.getResult());
        assertEquals(taskId, sync.getTaskId().longValue());
        assertEquals("checkCycle", sync.getData().get(0).getName());
        assertEquals("30", sync.getData().get(0).getExtend());

        // What ReportWork sends once a task has run (WorkManager needs SQLite, which Robolectric has no native runtime for here).
        TaskData done = sync.getData().get(0);
        done.setResult("1");
        String answer = RetrofitHelper.instance().getStrApiService(ApiService.class)
                .exeReport(TaskReport.createRequestBody(taskId, GsonUtils.toJson(Collections.singletonList(done))))
                .execute().body();
        // The string API returns the raw body, and StubServer answers every report with result
        // 1000.
        assertTrue(answer.contains("\"result\":1000"));
        List<String> reports = server.received("exeReport");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("\"taskId\":" + taskId));
    }
}
