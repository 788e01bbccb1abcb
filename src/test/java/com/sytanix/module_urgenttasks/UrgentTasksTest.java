/*
 * Calls the urgent-task data sources directly. Their callbacks come from callback(), a dynamic
 * proxy that records each method's full argument list in told. Each test awaits a success or error
 * method name, then checks the recorded arguments and the rows read back from TestSupport.table.
 * Error paths are reached either by calling before TestSupport.login or by passing an id with no
 * row, such as "99".
 */
package com.sytanix.module_urgenttasks;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_urgenttasks.bean.SupplementListInfo;
import com.sytanix.module_urgenttasks.source.*;
import com.sytanix.module_urgenttasks.source.darasource.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The urgent-task data sources, called as their callers would, against the task endpoints. */
@RunWith(RobolectricTestRunner.class)
public class UrgentTasksTest {

    /** What a source called back: method name to its arguments (an empty list for none). */
    private final Map<String, List<Object>> told = new ConcurrentHashMap<>();

    /**
     * Unlike a single-argument recorder, this keeps every argument in order. Reflection passes
     * null for a method with no arguments, which is stored as an empty list. A repeated call to
     * the same method replaces the earlier entry.
     */
    private <T> T callback(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            told.put(method.getName(), args == null ? List.of() : Arrays.asList(args));
            return null;
        }));
    }

    /**
     * Writes 1024 zero bytes into the app cache directory, replacing any earlier file of that
     * name, so each upload should report "1.0KB".
     */
    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    @Test
    public void lampLightsTheTaskAndUnknownTaskFails() {
        TestSupport.login("demo", "demo123");
        // Task Id "2" is row 1 of the table. lampSuccess must receive (3, 1), and that row's
        // LightType becomes "3".
        new LampDataSource().getLamp("2", "3", callback(LampSource.LampStatus.class));
        await(() -> told.containsKey("lampSuccess"));
        assertEquals(Arrays.asList(3, 1), told.get("lampSuccess"));
        assertEquals("3", TestSupport.table("tasks").get(1).get("LightType"));
        // No task has Id 99, so lampError is the only outcome awaited.
        new LampDataSource().getLamp("99", "3", callback(LampSource.LampStatus.class));
        await(() -> told.containsKey("lampError"));
    }

    @Test
    public void taskEditIsStoredAndRefusedWithoutLogin() throws Exception {
        // Before login the edit is refused through getModifyError.
        new ModifyTaskDataSource().getModify(new JSONObject().put("Id", 2).put("Name", "x"), callback(ModifyTaskSource.GetModify.class));
        await(() -> told.containsKey("getModifyError"));
        TestSupport.login("demo", "demo123");
        new ModifyTaskDataSource().getModify(new JSONObject().put("Id", 2).put("Name", "文明城市创建（二期）"),
                callback(ModifyTaskSource.GetModify.class));
        await(() -> told.containsKey("getModifySuccess"));
        // The renamed task sits at row 1, again matching Id 2.
        assertEquals("文明城市创建（二期）", TestSupport.table("tasks").get(1).get("Name"));
    }

    @Test
    public void attachmentsUploadThroughBothSources() throws Exception {
        TestSupport.login("demo", "demo123");
        // Both uploads start together. The await needs both success names, since either may answer
        // first.
        new ModifyTaskDataSource().uploadFile(file("plan.doc"), "Task", callback(ModifyTaskSource.UpLoadFile.class));
        new TaskAddAttachmentDataSource().getFile(file("photo.png"), "Task", callback(TaskAddAttachmentSource.GetFile.class));
        await(() -> told.containsKey("getModifyFileSuccess") && told.containsKey("showUploadFileSuccess"));
        Enclosure doc = (Enclosure) told.get("getModifyFileSuccess").get(0);
        // The type follows the extension: "plan.doc" gives "WORD" and "photo.png" gives "IMAGE".
        // The stored URL keeps the original file name at its end.
        assertEquals("WORD", doc.getFileType());
        assertTrue(doc.getFileUrl().startsWith("Upload/") && doc.getFileUrl().endsWith("plan.doc"));
        Enclosure photo = (Enclosure) told.get("showUploadFileSuccess").get(0);
        assertEquals("IMAGE", photo.getFileType());
        assertEquals("1.0KB", photo.getFileSize());
    }

    @Test
    public void supplementWithoutAttachmentsIsAddedThenEditedAndUnknownOneRefused() {
        TestSupport.login("demo", "demo123");
        // The attachment argument is null, so the stored row, appended at index 1, has no
        // AttachList key at all.
        new SupplementTasksDataSource().addSupplementTasksPlain("2", "补充宣传", "张贴海报", "2024-05-01 09:00", null, "1",
                callback(SupplementTasksSource.AddSupplementTasksPlainCallBack.class));
        await(() -> told.containsKey("addSupplementTasksSuccess"));
        Map<String, Object> added = TestSupport.table("supplyplans").get(1);
        assertEquals("补充宣传", added.get("Name"));
        assertFalse(added.containsKey("AttachList"));
        // Both sources report success under the same method name. Without clearing, the next await
        // would pass at once on the earlier entry.
        told.clear();
        new ModifySupplementTasksDataSource().addSupplementTasksPlain("2", "2", "补充宣传", "张贴海报和横幅", "2024-05-01 09:00",
                null, "1", callback(ModifySupplementTasksSource.AddSupplementTasksPlainCallBack.class));
        await(() -> told.containsKey("addSupplementTasksSuccess"));
        // added was read before the edit and is checked without being read again. This passes only
        // because TestSupport.table hands out the stored row objects themselves.
        assertEquals("张贴海报和横幅", added.get("Content"));
        // An unknown first argument, "99", makes the modify source take its error path.
        new ModifySupplementTasksDataSource().addSupplementTasksPlain("99", "2", "x", "x", "", null, "1",
                callback(ModifySupplementTasksSource.AddSupplementTasksPlainCallBack.class));
        await(() -> told.containsKey("addSupplementTasksError"));
    }

    @Test
    public void supplementListOfATaskAndRefusalWithoutLogin() {
        // Without login, listing is refused through getListError.
        new SupplementListDataSource().getList(1, 10, "2", callback(SupplementListSource.Getlist.class));
        await(() -> told.containsKey("getListError"));
        TestSupport.login("demo", "demo123");
        new SupplementListDataSource().getList(1, 10, "2", callback(SupplementListSource.Getlist.class));
        await(() -> told.containsKey("getListSuccess"));
        // The success callback's first argument is the list of supplements; for task "2" it holds
        // one entry.
        List<?> list = (List<?>) told.get("getListSuccess").get(0);
        assertEquals(1, list.size());
        assertEquals("增派志愿者", ((SupplementListInfo) list.get(0)).getName());
    }
}
