package com.sytanix.module.common.http;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests as OkHttpUtil sends them, against a server that echoes what it got. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        System.clearProperty("portal.server");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + exchange.getRequestHeaders().getFirst("ASPXAUTH") + "\n" + body;
            byte[] out = echo.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("ASPXAUTH", "token-1");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("portal.server");
    }

    private HttpInfo send(HttpInfo info, boolean post) {
        AtomicReference<HttpInfo> done = new AtomicReference<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(HttpInfo i) {
                done.set(i);
            }

            @Override
            public void onFailure(HttpInfo i) {
                done.set(i);
            }
        };
        if (post) {
            OkHttpUtil.Builder().build(this).doPostAsync(info, callback);
        } else {
            OkHttpUtil.getDefault(this).doAsync(info, callback);
        }
        await(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void formPostCarriesParamsAndHeaderAndReturnsResponseToken() {
        HttpInfo info = send(HttpInfo.Builder().setUrl(base + "/api/mobile/ValidateUser")
                .addParams(Collections.singletonMap("Account", "demo"))
                .addHead("ASPXAUTH", "sign-9").build(), true);
        assertEquals(200, info.getNetCode());
        assertEquals(HttpInfo.SUCCESS, info.getRetCode());
        String[] lines = info.getRetDetail().split("\n");
        assertEquals("POST /api/mobile/ValidateUser", lines[0]);
        assertTrue(lines[1].startsWith("application/x-www-form-urlencoded"));
        assertEquals("sign-9", lines[2]);
        assertEquals("Account=demo", lines[3]);
        assertEquals("token-1", info.getHeads().get("ASPXAUTH"));
    }

    @Test
    public void jsonBodyAndGetQuery() {
        HttpInfo json = send(HttpInfo.Builder().setUrl(base + "/json").addParamJson("{\"a\":1}").build(), false);
        assertTrue(json.getRetDetail().startsWith("POST /json\napplication/json"));
        assertTrue(json.getRetDetail().endsWith("{\"a\":1}"));

        HttpInfo get = send(HttpInfo.Builder().setUrl(base + "/list").setRequestType(2)
                .addParams(Collections.singletonMap("Page", "2")).build(), false);
        assertTrue(get.getRetDetail().startsWith("GET /list?Page=2\n"));
    }

    @Test
    public void portalServerSettingRedirectsKeepingPathAndQuery() {
        System.setProperty("portal.server", base);
        HttpInfo info = send(HttpInfo.Builder().setUrl("http://www.party-app.example/api/x?y=1").build(), true);
        assertEquals(200, info.getNetCode());
        assertTrue(info.getRetDetail().startsWith("POST /api/x?y=1\n"));
    }

    @Test
    public void errorStatusAndUnreachableHostReachOnFailure() {
        AtomicReference<String> which = new AtomicReference<>();
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(base + "/missing").build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                which.set("success");
            }

            @Override
            public void onFailure(HttpInfo info) {
                which.set("failure " + info.getNetCode());
            }
        });
        await(() -> which.get() != null);
        assertEquals("failure 404", which.get());

        server.stop(0);
        HttpInfo down = send(HttpInfo.Builder().setUrl(base + "/gone").build(), true);
        assertEquals(0, down.getNetCode());
        assertEquals(HttpInfo.FAILURE, down.getRetCode());
    }

    @Test
    public void uploadSendsMultipartWithParamsAndReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
        AtomicReference<HttpInfo> done = new AtomicReference<>();
        AtomicReference<Integer> percent = new AtomicReference<>();
        HttpInfo info = HttpInfo.Builder().setUrl(base + "/api/AppFile/UploadAttachment")
                .addParams(Collections.singletonMap("FileType", "PhotoWall"))
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int p, long written, long total, boolean finished) {
                        percent.set(p);
                    }

                    @Override
                    public void onResponseSync(String path, HttpInfo result) {
                        done.set(result);
                    }
                }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
        await(() -> done.get() != null && percent.get() != null && percent.get() == 100);
        String echo = done.get().getRetDetail();
        assertTrue(echo.contains("multipart/form-data"));
        assertTrue(echo.contains("name=\"FileType\""));
        assertTrue(echo.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(echo.contains("file-content"));
    }
}
