/*
 * Checks how Api routes HTTP outcomes to the listener callbacks, and how the JSON-reading
 * constructors behave when a key is missing. callbacks points a new HttpUsersService at a given
 * base URL through a system property, sends one login and collects the callbacks in order. The
 * first test serves JSON, HTML, an empty body and a 500 status from a local HttpServer, then calls
 * it again after it has stopped. The second builds records from partial JSON and shows which
 * fields are filled.
 */
package com.jallenia.studentmanager.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jallenia.studentmanager.AppTestCase;
import com.jallenia.studentmanager.database.DatabaseLessonTime;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.database.DatabaseStudentList;
import com.jallenia.studentmanager.http.api.HttpUsersService;
import com.jallenia.studentmanager.list.models.ModelSycnStudent;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ApiTest extends AppTestCase {

    /** The callbacks that one login request gets from Api, in order. */
    private List<String> callbacks(String baseUrl) {
        // The base URL is taken from the system property by the service during construction or the
        // login call, before the property is set back to its earlier value.
        String saved = System.getProperty("studentmanager.api.url");
        System.setProperty("studentmanager.api.url", baseUrl);
        HttpUsersService service = new HttpUsersService();
        List<String> seen = new ArrayList<>();
        service.login("a", "b", 0, new ApiResponseListener() {
            public void onApiStart() { seen.add("start"); }
            public void onApiResponse(String tag, boolean ok, JSONObject data) { seen.add("response " + ok + " " + data.optBoolean("error")); }
            public void onApiFinish() { seen.add("finish"); }
            public void onApiError(String tag, Exception e) { seen.add("error"); }
            public void onApiBodyNull(String tag) { seen.add("bodyNull"); }
            public void onApiNull(String tag) { seen.add("null"); }
        });
        System.setProperty("studentmanager.api.url", saved);
        // Every outcome in the test gives exactly three callbacks, start, finish and one result,
        // so waiting for three entries suffices; the expected lists show that finish comes before
        // the result.
        waitUntil(() -> seen.size() == 3);
        return seen;
    }

    @Test
    public void repliesReachTheRightCallback() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress; the handler
        // picks the reply from the path: /json/ gives a JSON object, /text/ gives HTML, any other
        // path an empty body, and /fail/ also gets status 500.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.contains("/json/") ? "{\"error\":false}" : path.contains("/text/") ? "<html>" : "").getBytes(StandardCharsets.UTF_8);
            // In HttpServer a length of -1 means no body is sent, while 0 would mean chunked
            // encoding, so the empty reply uses -1.
            exchange.sendResponseHeaders(path.contains("/fail/") ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        odd.start();
        String base = "http://127.0.0.1:" + odd.getAddress().getPort() + "/";
        try {
            // Only valid JSON reaches onApiResponse; HTML, an empty body and a 500 status all end
            // in onApiBodyNull.
            assertEquals(List.of("start", "finish", "response true false"), callbacks(base + "json/"));
            assertEquals(List.of("start", "finish", "bodyNull"), callbacks(base + "text/"));
            assertEquals(List.of("start", "finish", "bodyNull"), callbacks(base + "empty/"));
            assertEquals(List.of("start", "finish", "bodyNull"), callbacks(base + "fail/"));
        } finally {
            odd.stop(0);
        }
        // After stop(0) nothing listens on the port, so the request fails and onApiError is
        // called.
        assertEquals(List.of("start", "finish", "error"), callbacks(base + "gone/"));
    }

    @Test
    public void aPartialRecordKeepsWhatCameBeforeTheMissingKey() throws Exception {
        // The lesson JSON has no schoolRoomData: lessonName read before it is kept, but roomName
        // stays empty and studentCount stays 0 although it is present, so reading stops at the
        // first missing key.
        DatabaseSchoolRoomLessons lesson = new DatabaseSchoolRoomLessons(new JSONObject(
                "{\"schoolRoomLessonData\":{\"schoolId\":11,\"periodId\":31,\"gradeId\":5,\"schoolRoomId\":101,\"teacherId\":501,\"lessonId\":301,\"lessonHour\":5},"
                        + "\"lessonData\":{\"institutionCode\":\"KOLEJ-34\",\"code\":\"MAT\",\"name\":\"Matematik\",\"color\":\"#8E24AA\"},\"studentCount\":3}"));
        assertEquals("Matematik", lesson.lessonName);
        assertEquals("", lesson.roomName);
        assertEquals(Integer.valueOf(0), lesson.studentCount);

        // lastName is present yet stays empty, so some key read between firstName and lastName is
        // missing and the fields after it keep their defaults.
        DatabaseStudentList student = new DatabaseStudentList(new JSONObject(
                "{\"studentId\":1001,\"institutionCode\":\"KOLEJ-34\",\"firstName\":\"Elif\",\"lastName\":\"Yıldız\"}"));
        assertEquals("Elif", student.firstName);
        assertEquals("", student.lastName);

        // The institution code and school id come from the arguments and are set, while startTime
        // stays empty although it is given.
        DatabaseLessonTime time = new DatabaseLessonTime(new JSONObject("{\"startTime\":\"08:30\"}"), "KOLEJ-34", 11);
        assertEquals("KOLEJ-34", time.institutionCode);
        assertEquals("", time.startTime);

        // lessonTime is read as 1, while firstName, not in the JSON, is null rather than an empty
        // string.
        ModelSycnStudent synced = new ModelSycnStudent(new JSONObject(
                "{\"institutionCode\":\"KOLEJ-34\",\"periodId\":31,\"period\":1,\"recordTime\":\"2026-12-17 09:00:00\",\"fullDate\":\"2026-12-17\",\"lessonTime\":1}"));
        assertEquals(1, synced.getLessonTime());
        assertNull(synced.getFirstName());
    }
}
