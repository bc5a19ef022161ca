package com.caldevel.file.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caldevel.TestSupport;
import com.caldevel.file.R;
import com.caldevel.file.common.FileTypeManage;
import com.caldevel.file.content.FileBean;
import com.caldevel.file.content.FileContent;
import com.caldevel.file.ui.dialog.CreateFolderDialog;
import com.caldevel.stub.server.StubServer;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The file manager's jobs, on a folder of the emulated external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileManagerTest {
    /**
     * Static and started only when null, so one server serves every test in the class.
     */
    private static StubServer server;
    private Application app;
    private File root;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("none").build());
        // A nanoTime suffix gives each test its own folder, so files left by earlier tests cannot
        // change the row counts.
        root = new File(Environment.getExternalStorageDirectory(), "files-" + System.nanoTime());
        assertTrue(new File(root, "a").mkdirs());
        // Sizes 3, 1 and 2 bytes. The top level lists three entries (a, b.txt, c.png), and among
        // its files c.png is the largest.
        write(new File(root, "a/inner.pdf"), 3);
        write(new File(root, "b.txt"), 1);
        write(new File(root, "c.png"), 2);
    }

    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }


    /** Opens the browser on the test folder and waits for its listing. */
    private FileListActivity browse() throws Exception {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.fileListRefreshLayout);
        // The activity loads a listing when it starts. Waiting for that refresh to end keeps it
        // from landing after the test folder's listing.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // nowPath is set with the folder being loaded, so later actions act on the test folder.
        activity.nowPath = root.getPath();
        activity.getData(root.getPath());
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        return activity;
    }

    private static View row(FileListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.fileListListRecyclerView);
        // Idling lets the adapter bind its view holders. findViewHolderForAdapterPosition finds no
        // holder for a position not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(FileListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.fileListListRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void browseListsByNameAndOpensFolders() throws Exception {
        FileListActivity activity = browse();
        assertEquals(3, rows(activity));
        // Sorted by name, the folder a is row 0.
        assertEquals("a", ((TextView) row(activity, 0).findViewById(R.id.itemFileName)).getText().toString());

        row(activity, 0).performClick();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.fileListRefreshLayout);
        // Inside a there is only inner.pdf, so one row means the folder's listing has replaced the
        // top level.
        TestSupport.waitFor(() -> !refresh.isRefreshing() && rows(activity) == 1);
        assertEquals(new File(root, "a").getPath(), activity.nowPath);
    }

    @Test
    public void sortsBySizeLargestFirst() {
        // The two values are set on the shared file config before listing. The order checked
        // below, c.png (2 bytes) before b.txt (1 byte), is size descending.
        FileContent.getFileConfig().setSortordBy(4100);
        FileContent.getFileConfig().setSortord(8194);
        List<FileBean> files = new ArrayList<>();
        for (FileBean bean : FileContent.getFileHelp().getFileLoadListener().getFileList(app, root.getPath())) {
            // Folders are dropped, so only the two top-level files are compared.
            if (bean.isFile()) files.add(bean);
        }
        assertEquals("c.png", files.get(0).getFileName());
        assertEquals("b.txt", files.get(1).getFileName());
    }

    @Test
    public void createsFolderAndRefusesSlash() throws Exception {
        FileListActivity activity = browse();
        List<Integer> results = new ArrayList<>();
        CreateFolderDialog dialog = CreateFolderDialog.newInstance(root.getPath(), new CreateFolderDialog.CreateFolderListener() {
            public void createFail(int res) { results.add(res); }
            // An existing folder is recorded as 0, which no string resource id can equal.
            public void fileAlreadyExist() { results.add(0); }
            public void createSuccess(int res) { results.add(res); }
        });
        dialog.showNow(activity.getSupportFragmentManager(), "create");
        EditText name = dialog.getView().findViewById(R.id.etFolderName);
        // A name with a slash is refused and nothing is created. Both results must have arrived
        // when the clicks return, since results is read right after.
        name.setText("x/y");
        dialog.getView().findViewById(R.id.btnCreate).performClick();
        name.setText("docs");
        dialog.getView().findViewById(R.id.btnCreate).performClick();

        assertEquals(R.string.no_support_diagonal_line, (int) results.get(0));
        assertEquals(R.string.new_folder_added, (int) results.get(1));
        assertTrue(new File(root, "docs").isDirectory());
    }

    @Test
    public void deletesSelectedFolder() throws Exception {
        FileListActivity activity = browse();
        // A long click selects row 0, the folder a.
        row(activity, 0).performLongClick();
        activity.findViewById(R.id.delete).performClick();
        // The delete dialog is shown through a posted transaction, so the looper is drained before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("deleteFile");
        dialog.getView().findViewById(R.id.btnDelete).performClick();

        // The folder is removed with its content, inner.pdf.
        assertFalse(new File(root, "a").exists());
        SwipeRefreshLayout refresh = activity.findViewById(R.id.fileListRefreshLayout);
        // After the refresh, only b.txt and c.png remain.
        TestSupport.waitFor(() -> !refresh.isRefreshing() && rows(activity) == 2);
    }

    @Test
    public void opensFileByItsType() throws Exception {
        FileListActivity activity = browse();
        FileTypeManage.getTypeManager().openFile(new File(root, "a/inner.pdf").getPath(), row(activity, 0));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is shared as a content URI from the app's FileProvider authority, not as a file
        // path.
        assertEquals("content", view.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", view.getData().getAuthority());
    }

    @Test
    public void showsImageAndClosesOnTap() throws Exception {
        FileListActivity activity = browse();
        String png = new File(root, "c.png").getPath();
        // Images open in the app's own viewer, with the path passed as an extra.
        FileTypeManage.getTypeManager().openFile(png, row(activity, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(png, intent.getStringExtra("picFilePath"));

        FilePicActivity pic = Robolectric.buildActivity(FilePicActivity.class, intent).setup().get();
        pic.findViewById(R.id.file_pic_show).performClick();
        assertTrue(pic.isFinishing());
    }

    @Test
    public void uploadsSelectedFileWhenTransferIsOn() throws Exception {
        // File transfer is switched on before the screen opens.
        PrefManager.getInstance().setFileTransferState(true);
        FileListActivity activity = browse();
        // Row 1 by name order is b.txt.
        row(activity, 1).performLongClick();
        activity.findViewById(R.id.menu).performClick();
        // The menu is a PopupWindow outside the activity's view tree, so it is reached through the
        // application's shadow.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.syncFiles).performClick();

        // The upload is asynchronous, so the test waits for a check request whose body names the
        // file.
        TestSupport.waitFor(() -> server.received("checkUploadFile").stream().anyMatch(body -> body.contains("b.txt")));
    }

    @Test
    public void transferScreenListsUploads() throws Exception {
        UploadFileData done = new UploadFileData();
        done.setFolder(root.getPath());
        done.setFileName("report.txt");
        done.setFileSize("1 KB");
        done.setTransferStatus(3);
        // The row is inserted on a separate thread and joined, so it exists before the screen
        // loads and the main thread does no database work.
        Thread insert = new Thread(() -> CaldevelDb.getInstance().getUploadFileDao().singleInsert(done));
        insert.start();
        insert.join();

        TransferFileActivity activity = Robolectric.buildActivity(TransferFileActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(activity.getString(R.string.download), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.upload), tabs.getTabAt(1).getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 1 is the upload page.
        View upload = activity.getSupportFragmentManager().getFragments().get(1).getView();
        // The count label uses full-width parentheses, so the comparison must use them too.
        TestSupport.waitFor(() -> "（1）".equals(((TextView) upload.findViewById(R.id.tvCompletedCount)).getText().toString()));
    }
}
