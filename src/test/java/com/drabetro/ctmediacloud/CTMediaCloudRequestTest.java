/*
 * Checks how CTMediaCloudRequest reports results to its subscribers, against a local server
 * started before and stopped after each test. One test expects two failures to arrive through
 * onFailure: an error answer from the server, and a refused connection once the server is stopped.
 * The other test uploads a 50,000-byte file, checks the progress calls, and fetches the stored
 * bytes back from the URL in the answer.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {
    private CloudStubServer server;
    /**
     * Collects every callback as text: the failure message, or "success" if onSuccess runs, so a
     * call down the wrong path shows up in the assertions.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CmsSubscriber<ReplySensitive> subscriber() {
        return new CmsSubscriber<ReplySensitive>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(ReplySensitive data) {
                failures.add("success");
            }

            @Override
            public void onFailure(String message) {
                failures.add(message);
            }
        };
    }

    @Test
    public void errorAnswerAndRefusedConnectionReachOnFailure() throws Exception {
        CTMediaCloudRequest request = CTMediaCloudRequest.getInstance();
        // The test expects the server to have no ask with id 999; the server replies with state
        // false and its message, which must reach onFailure unchanged.
        request.requestAskDetails("", "999", ReplySensitive.class, subscriber());
        TestSupport.waitFor(() -> failures.size() == 1);
        assertEquals("诉求不存在: 999", failures.get(0));

        // With the server stopped, the next request cannot connect, and its message must contain
        // Java's "Connection refused" text.
        server.stop();
        request.requestRongJunSetting(ReplySensitive.class, subscriber());
        TestSupport.waitFor(() -> failures.size() == 2);
        assertTrue(failures.get(1), failures.get(1).contains("Connection refused"));
    }

    @Test
    public void uploadReportsProgressAndServerServesTheFile() throws Exception {
        byte[] bytes = new byte[50000];
        for (int i = 0; i < bytes.length; i++) {
            // A varying byte pattern, so that the byte-for-byte comparison at the end would notice
            // shifted or cut-off data.
            bytes[i] = (byte) (i * 31 + 7);
        }
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), bytes);
        List<long[]> progress = new ArrayList<>();
        FileEntity[] answer = new FileEntity[1];
        CTMediaCloudRequest.getInstance().uploadRongJunFile("image", file.getPath(), 1, 1510, FileEntity.class,
                new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(FileEntity data) {
                        answer[0] = data;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        failures.add(String.valueOf(e));
                    }

                    @Override
                    public void onLoading(long current, long total) {
                        progress.add(new long[]{current, total});
                    }
                });
        TestSupport.waitFor(() -> answer[0] != null || !failures.isEmpty());
        assertEquals("[]", failures.toString());
        // Expects several progress calls, each with a total of 50000, with current rising strictly
        // and ending at exactly 50000.
        assertTrue(progress.size() > 1);
        for (int i = 0; i < progress.size(); i++) {
            assertEquals(bytes.length, progress.get(i)[1]);
            assertTrue(i == 0 || progress.get(i)[0] > progress.get(i - 1)[0]);
        }
        assertEquals(bytes.length, progress.get(progress.size() - 1)[0]);
        // The answer's url points at the local server's files route, which hands back the stored
        // upload.
        try (InputStream in = new URL(answer[0].url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
