package com.caldevel.toolkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.toolkit.bean.AlertData;
import com.caldevel.toolkit.bean.DeviceTimeFence;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TransferData;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The Room database as the jobs use it; Room refuses the main thread, so DAO calls run on another one.
 */
@RunWith(RobolectricTestRunner.class)
public class CaldevelDbTest {

    /**
     * Room refuses queries on the main thread, so the work runs on a new thread. The wait is
     * capped at 10 seconds, so a hang fails the test with a TimeoutException instead of stalling.
     */
    private static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    /** Waits for what EasyDbHepler queued on the single database thread. */
    private static void drainDbPool() throws Exception {
        // The latch runs after everything queued before it only because the pool has a single
        // thread. With more threads, this could return before earlier writes finish.
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getDataBaseThreadPool().add(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * The task is built through parseStrJson, as server JSON arrives. The extend array is kept as
     * its JSON text, which getExtend gives back below.
     */
    private static TaskData task(String name, String version, String status) {
        TaskData task = TaskData.parseStrJson("{\"name\":\"" + name + "\",\"value\":1,\"version\":\"" + version
                + "\",\"extend\":[{\"pkgName\":\"a.b\"}],\"policyId\":\"9\"}");
        task.setStatus(status);
        return task;
    }

    @Test
    public void opensUnderTheSchemaItValidates() throws Exception {
        // Room stores its declared version as the file's user version, so 16 must change together
        // with CaldevelDb's schema version.
        assertEquals(16, (int) off(() -> CaldevelDb.getInstance().getOpenHelper().getWritableDatabase().getVersion()));
    }

    @Test
    public void migratesAVersion2DatabaseToTheValidatedSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("migrate-test.db");
        file.getParentFile().mkdirs();
        // This builds a bare version-2 file with only two tables, so Room must migrate it step by
        // step instead of creating it fresh.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE kioskApp (pkgName TEXT)");
        old.execSQL("CREATE TABLE LocationFence (alertId INTEGER)");
        old.setVersion(2);
        old.close();
        RoomDatabase.Builder<CaldevelDb> builder = Room.databaseBuilder(context, CaldevelDb.class, "migrate-test.db");
        // Every Migration field of CaldevelDb is collected, so a new one is picked up without
        // editing this test. field.get(null) requires the fields to be static.
        for (Field field : CaldevelDb.class.getDeclaredFields()) {
            if (field.getType() == Migration.class) {
                field.setAccessible(true);
                builder.addMigrations((Migration) field.get(null));
            }
        }
        CaldevelDb db = builder.build();
        // Room fails on open if the chain from 2 to 16 has a gap, or if it ends in a schema other
        // than the one Room validates.
        assertEquals(16, (int) off(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        db.close();
    }

    @Test
    public void tasksSavedByEcmDbHelperAreReadBackByNameAndStatus() throws Exception {
        off(() -> {
            EcmDbHelper.saveTasksInThread(Arrays.asList(task("appKiosk", "3", TaskData.STATUS_EXECUTED),
                    task("checkCycle", "1", TaskData.STATUS_IDEL)));
            return null;
        });
        TaskData back = off(() -> EasyDbHepler.getTaskData("appKiosk"));
        assertEquals("3", back.getVersion());
        assertEquals("[{\"pkgName\":\"a.b\"}]", back.getExtend());
        assertEquals("9", back.getPolicyId());
        assertNull(off(() -> EasyDbHepler.getTaskData("nothing")));

        // Only the task with executed status is reported; the idle checkCycle task is left out.
        LiveData<List<TaskData>> reported = EasyDbHepler.getReportTasks();
        List<List<TaskData>> seen = new ArrayList<>();
        reported.observeForever(seen::add);
        // Room fills the LiveData on another thread and delivers it on the main looper. The looper
        // is therefore idled repeatedly, for about 2 seconds at most (200 × 10 ms).
        for (int i = 0; i < 200 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, seen.get(0).size());
        assertEquals("appKiosk", seen.get(0).get(0).getName());
    }

    @Test
    public void tasksAreFoundBySeveralNamesAndDottedVersionsCountAsZero() throws Exception {
        off(() -> {
            EcmDbHelper.saveTasksInThread(Arrays.asList(task("appKiosk", "1.2", TaskData.STATUS_EXECUTED),
                    task("checkCycle", "1", TaskData.STATUS_IDEL)));
            return null;
        });
        // getTasks accepts several names in one call.
        assertEquals(2, off(() -> CaldevelDb.getInstance().getTaskDao().getTasks("appKiosk", "checkCycle")).size());
        // isExecuteAction reads the stored version, so it also runs off the main thread. The
        // stored "1.2" counts as 0, so version 2 is newer. For checkCycle, "1.3" counts as 0,
        // which is not newer than the stored 1.
        assertTrue(off(() -> task("appKiosk", "2", TaskData.STATUS_IDEL).isExecuteAction()));
        assertFalse(off(() -> task("checkCycle", "1.3", TaskData.STATUS_IDEL).isExecuteAction()));
    }

    @Test
    public void lockStatusIsUpdatedForTheRecordOfThatAlertAndGoesWithTheDeviceTimeFences() throws Exception {
        LockRecordDao dao = CaldevelDb.getInstance().getLockRecordDao();
        LockRecord record = new LockRecord();
        record.setAlertId(7);
        record.setAlertType(12);
        record.setLock(1);
        record.setLockTime(1000L);
        off(() -> {
            dao.insert(record);
            return null;
        });
        // The arguments are the lock value, alert id and alert type of the record above. The write
        // is queued on the database pool, hence the drain before reading.
        EasyDbHepler.updateLockStatus(0, 7, 12);
        drainDbPool();
        LockRecord back = off(() -> dao.getRecordById(7, 12));
        assertEquals(0, back.getLock());
        // Only the lock field changes; lockTime and the generated id stay.
        assertEquals(1000L, back.getLockTime());
        assertTrue(back.getId() > 0);
        // Once the server deletes every device time fence, their lock records go too.
        EcmDbHelper.deleteDeviceTimeFence();
        drainDbPool();
        assertNull(off(() -> dao.getRecordById(7, 12)));
    }

    @Test
    public void replacingKioskAppsKeepsOnlyTheNewList() throws Exception {
        KioskApp first = new KioskApp();
        first.setPkgName("com.first");
        first.setVersionCode(2);
        first.setMd5("m1");
        KioskApp second = new KioskApp();
        second.setPkgName("com.second");
        second.setAppWhiteList("[\"com.x\"]");
        EasyDbHepler.replaceKioskApps(Arrays.asList(first, second));
        drainDbPool();
        KioskAppDao dao = CaldevelDb.getInstance().getKioskAppDao();
        assertEquals("m1", off(() -> dao.getByPkgName("com.first")).getMd5());
        // Replacing drops every row missing from the new list, so com.first disappears and
        // com.second is the single kiosk left.
        EasyDbHepler.replaceKioskApps(Collections.singletonList(second));
        drainDbPool();
        assertNull(off(() -> dao.getByPkgName("com.first")));
        assertEquals("[\"com.x\"]", off(() -> dao.getSingleKiosk()).getAppWhiteList());
    }

    @Test
    public void alertsAndDeviceTimeFencesFromThePolicyJsonAreReadBack() throws Exception {
        // The same JSON array is read both as alerts and as device time fences. The fence is keyed
        // by alertId, which is 5 here.
        String alerts = "[{\"alertId\":5,\"alertType\":12,\"size\":[20,30],\"action\":\"lock\",\"value\":1,"
                + "\"timeFence\":[{\"name\":\"135\",\"value\":[{\"startTime\":\"08:00\",\"endTime\":\"12:00\"}]}]}]";
        List<AlertData> alertList = GsonUtils.fromJson(alerts, new TypeToken<List<AlertData>>() {
        }.getType());
        List<DeviceTimeFence> fences = GsonUtils.fromJson(alerts, new TypeToken<List<DeviceTimeFence>>() {
        }.getType());
        off(() -> {
            CaldevelDb.getInstance().getAlertDao().insert(alertList);
            return null;
        });
        // The fences are written on the database pool, so the drain must come before the read.
        EcmDbHelper.updateAllDeviceTimeFence(fences);
        drainDbPool();
        AlertData alert = off(() -> CaldevelDb.getInstance().getAlertDao().getByType(12));
        // An action of "lock" reads as isLock, and the size array keeps its order as Long values.
        assertTrue(alert.isLock());
        assertEquals(Long.valueOf(30), alert.getSize().get(1));
        DeviceTimeFence fence = off(() -> CaldevelDb.getInstance().getDeviceTimeFenceDao().getById(5));
        assertEquals("135", fence.getTimeFence().get(0).getName());
        // The JSON key "value" of a time entry is read back through getTimeVal.
        assertEquals("12:00", fence.getTimeFence().get(0).getTimeVal().get(0).getEndTime());
    }

    @Test
    public void aRepeatedAlertIdKeepsItsLastDeviceTimeFence() throws Exception {
        List<DeviceTimeFence> fences = GsonUtils.fromJson("[{\"alertId\":5,\"action\":\"lock\"},{\"alertId\":5,\"action\":\"notify\"}]",
                new TypeToken<List<DeviceTimeFence>>() {
                }.getType());
        EcmDbHelper.updateAllDeviceTimeFence(fences);
        drainDbPool();
        // With two fences under alertId 5, the later one replaces the earlier one.
        assertEquals("notify", off(() -> CaldevelDb.getInstance().getDeviceTimeFenceDao().getById(5)).getAction());
    }

    @Test
    public void transferStatusIsUpdatedByUrlAndFolder() throws Exception {
        TransferData data = new TransferData();
        data.setFolder("/sdcard/docs");
        data.setFileName("a.pdf");
        data.setFileUrl("http://127.0.0.1/a.pdf");
        off(() -> {
            CaldevelDb.getInstance().getTransferDao().singleInsert(data);
            EasyDbHepler.updateTransferStatus(3, "http://127.0.0.1/a.pdf", "/sdcard/docs");
            return null;
        });
        List<TransferData> done = off(() -> CaldevelDb.getInstance().getTransferDao().getByStatus(3));
        assertEquals("a.pdf", done.get(0).getFileName());
        assertTrue(off(() -> CaldevelDb.getInstance().getTransferDao().getProcessingList(3)).isEmpty());
    }
}
