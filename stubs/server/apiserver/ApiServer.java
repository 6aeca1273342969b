/*
 * Stand-in for the school's API server (not the real one): a small HTTP server on 127.0.0.1 that
 * answers the app's POST requests under /api/. Lists are computed from the invented data in
 * school-data.json, filtered by the keys each request sends; absences and completed days that the
 * app sends are kept in memory. Every reply is {"error": false, ...} or an error reply with a
 * "result" object holding code, result, important, tr and en.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

    private static final String BASE_PATH = "/api/";
    private static final int PAGE_SIZE = 10;

    /** Keys an absence must carry: the server matches on them and echoes them in the list. */
    private static final String[] ABSENCE_KEYS = {
            "institutionCode", "periodId", "recordTime", "fullDate", "lessonTime", "schoolId",
            "schoolRoomId", "studentId", "lessonId", "teacherId", "whyId"
    };

    /** An absence sent again for the same student, day, lesson time and lesson replaces the old one. */
    private static final String[] ABSENCE_SLOT_KEYS = {"studentId", "fullDate", "lessonTime", "lessonId"};

    private static final String[] DELETE_KEYS = {
            "teacherId", "periodId", "recordTime", "lessonTime", "lessonId", "studentId"
    };

    /** Absences in the order they were first stored; a replacement keeps the old one's place. */
    public final List<JsonObject> discontinuities = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> completedDays = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();

    private ApiServer(JsonObject data) throws IOException {
        this.data = data;
        routes.put("login", this::login);
        routes.put("lesson/schoolroomLesson", this::schoolRoomLessons);
        routes.put("lesson/time", this::lessonTimes);
        routes.put("student", body -> copies("students", body, "institutionCode", "schoolId", "schoolRoomId", "periodId"));
        routes.put("polling/whyList", body -> copies("reasons", body, "institutionCode", "schoolId", "periodId"));
        routes.put("polling/discontinuity", this::saveDiscontinuities);
        routes.put("polling/completedDay", this::saveCompletedDays);
        routes.put("polling/discontinuity/list", this::discontinuityPage);
        routes.put("polling/discontinuity/delete", this::deleteDiscontinuity);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public static ApiServer start() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/school-data.json")) {
            if (in == null) {
                throw new IllegalStateException("Resource /apiserver/school-data.json not found");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            ApiServer apiServer = new ApiServer(JsonParser.parseReader(reader).getAsJsonObject());
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    // region Request handling

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Function<JsonObject, JsonObject> route = routes.get(path);
        int status = 200;
        JsonObject reply;
        if (route == null) {
            status = 404;
            reply = errorReply(new RequestError(404, "Bilinmeyen adres: " + path, "Unknown path: " + path));
        } else {
            try {
                reply = route.apply(readBody(exchange));
            } catch (RequestError e) {
                reply = errorReply(e);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = errorReply(new RequestError(500, "Sunucu hatası", "Server error"));
            }
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject okReply() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        return reply;
    }

    private static JsonObject listReply(JsonArray list) {
        JsonObject reply = okReply();
        reply.add("list", list);
        return reply;
    }

    private static JsonObject errorReply(RequestError error) {
        JsonObject result = new JsonObject();
        result.addProperty("code", error.code);
        result.addProperty("result", error.en);
        result.addProperty("important", false);
        result.addProperty("tr", error.tr);
        result.addProperty("en", error.en);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.add("result", result);
        return reply;
    }

    // endregion

    // region Routes

    private JsonObject login(JsonObject body) {
        String[] keys = {"mail", "password"};
        List<JsonObject> users = where("users", keys, values(body, keys));
        if (users.isEmpty()) {
            throw new RequestError(401, "E-posta adresi ya da şifre hatalı", "Wrong e-mail address or password");
        }
        JsonObject user = users.get(0);
        JsonObject period = find("periods", "id", text(user, "periodId"));
        JsonObject loginData = new JsonObject();
        loginData.add("userData", pick(user, "id", "institutionCode", "type", "companyID", "mail"));
        loginData.add("period", pick(period, "id", "institutionCode", "periodName", "periodStatus"));
        JsonObject reply = okReply();
        reply.add("data", loginData);
        return reply;
    }

    private JsonObject schoolRoomLessons(JsonObject body) {
        String[] keys = {"institutionCode", "teacherId", "periodId"};
        JsonArray list = new JsonArray();
        for (JsonObject roomLesson : where("roomLessons", keys, values(body, keys))) {
            JsonObject room = find("rooms", "id", text(roomLesson, "schoolRoomId"));
            JsonObject lesson = find("lessons", "id", text(roomLesson, "lessonId"));
            JsonObject school = find("schools", "id", text(room, "schoolId"));

            JsonObject roomLessonData = new JsonObject();
            roomLessonData.add("schoolId", room.get("schoolId"));
            roomLessonData.add("periodId", roomLesson.get("periodId"));
            roomLessonData.add("gradeId", room.get("gradeId"));
            roomLessonData.add("schoolRoomId", room.get("id"));
            roomLessonData.add("teacherId", roomLesson.get("teacherId"));
            roomLessonData.add("lessonId", lesson.get("id"));
            roomLessonData.add("lessonHour", roomLesson.get("lessonHour"));

            String[] countKeys = {"schoolRoomId", "periodId"};
            String[] countValues = {text(room, "id"), text(roomLesson, "periodId")};

            JsonObject item = new JsonObject();
            item.add("schoolRoomLessonData", roomLessonData);
            item.add("lessonData", pick(lesson, "institutionCode", "code", "name", "color"));
            item.add("schoolRoomData", pick(room, "roomName", "quota", "guideTeacherID", "guideTeacher2ID",
                    "asistanDirectorID", "color"));
            item.add("schoolData", pick(school, "schoolName", "schoolShortName", "schoolWebSite", "schoolLogo",
                    "schoolMotto", "isInstitutionSchool"));
            item.addProperty("studentCount", where("students", countKeys, countValues).size());
            list.add(item);
        }
        return listReply(list);
    }

    private JsonObject lessonTimes(JsonObject body) {
        String[] keys = {"institutionCode", "schoolId"};
        JsonArray list = new JsonArray();
        for (JsonObject time : where("lessonTimes", keys, values(body, keys))) {
            JsonObject item = pick(time, "id", "startTime", "finishTime");
            item.addProperty("startAndFinishTime", text(time, "startTime") + " - " + text(time, "finishTime"));
            list.add(item);
        }
        return listReply(list);
    }

    /** The records of a data table that match the request on those keys, as they are stored. */
    private JsonObject copies(String table, JsonObject body, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonObject record : where(table, keys, values(body, keys))) {
            list.add(record.deepCopy());
        }
        return listReply(list);
    }

    private JsonObject saveDiscontinuities(JsonObject body) {
        List<JsonObject> items = listItems(body);
        // Every item is checked before any is stored, so a bad request stores nothing.
        for (JsonObject item : items) {
            values(item, ABSENCE_KEYS);
            if (find("students", "studentId", text(item, "studentId")) == null
                    || find("reasons", "id", text(item, "whyId")) == null
                    || find("periods", "id", text(item, "periodId")) == null) {
                throw new RequestError(400, "Bilinmeyen öğrenci, neden ya da dönem", "Unknown student, reason or period");
            }
        }
        for (JsonObject item : items) {
            JsonObject absence = item.deepCopy();
            int index = indexOf(discontinuities, ABSENCE_SLOT_KEYS, values(absence, ABSENCE_SLOT_KEYS));
            if (index >= 0) {
                discontinuities.set(index, absence);
            } else {
                discontinuities.add(absence);
            }
        }
        return okReply();
    }

    private JsonObject saveCompletedDays(JsonObject body) {
        for (JsonObject item : listItems(body)) {
            completedDays.add(item.deepCopy());
        }
        return okReply();
    }

    /** Pages of the teacher's absences in stored order, page numbers starting at 0. */
    private JsonObject discontinuityPage(JsonObject body) {
        String teacherId = value(body, "teacherId");
        int page = Integer.parseInt(value(body, "page"));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject absence : discontinuities) {
            if (text(absence, "teacherId").equals(teacherId)) {
                own.add(absence);
            }
        }
        int from = (int) Math.min((long) page * PAGE_SIZE, own.size());
        int to = Math.min(from + PAGE_SIZE, own.size());
        JsonArray list = new JsonArray();
        for (JsonObject absence : own.subList(from, to)) {
            list.add(absenceView(absence));
        }
        return listReply(list);
    }

    private JsonObject deleteDiscontinuity(JsonObject body) {
        int index = indexOf(discontinuities, DELETE_KEYS, values(body, DELETE_KEYS));
        if (index < 0) {
            throw new RequestError(404, "Silinecek devamsızlık kaydı bulunamadı", "No such absence to delete");
        }
        discontinuities.remove(index);
        return okReply();
    }

    /** One stored absence joined with its student, reason and period number. */
    private JsonObject absenceView(JsonObject absence) {
        JsonObject student = find("students", "studentId", text(absence, "studentId"));
        JsonObject reason = find("reasons", "id", text(absence, "whyId"));
        JsonObject period = find("periods", "id", text(absence, "periodId"));
        JsonObject view = pick(absence, "institutionCode", "periodId");
        view.add("period", period.get("number"));
        for (String key : new String[] {"recordTime", "fullDate", "lessonTime", "schoolId", "schoolRoomId",
                "studentId", "lessonId"}) {
            view.add(key, absence.get(key));
        }
        view.add("why", absence.get("whyId"));
        for (String key : new String[] {"gender", "firstName", "middleName", "lastName", "photo"}) {
            view.add(key, student.get(key));
        }
        view.add("whyName", reason.get("name"));
        view.add("color", reason.get("color"));
        return view;
    }

    // endregion

    // region Data helpers

    /** Records of a data table whose keys hold the given values (compared as text). */
    private List<JsonObject> where(String table, String[] keys, String[] values) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject record = element.getAsJsonObject();
            if (matches(record, keys, values)) {
                result.add(record);
            }
        }
        return result;
    }

    /** The first record of a data table whose key holds the value, or null. */
    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, new String[] {key}, new String[] {value});
        return found.isEmpty() ? null : found.get(0);
    }

    private static int indexOf(List<JsonObject> records, String[] keys, String[] values) {
        for (int i = 0; i < records.size(); i++) {
            if (matches(records.get(i), keys, values)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean matches(JsonObject record, String[] keys, String[] values) {
        for (int i = 0; i < keys.length; i++) {
            if (!text(record, keys[i]).equals(values[i])) {
                return false;
            }
        }
        return true;
    }

    /** A record's value as text; "" when it is missing or not a plain value. */
    private static String text(JsonObject record, String key) {
        JsonElement element = record.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /** A request's value as text; a missing or non-plain value is an error reply. */
    private static String value(JsonObject body, String key) {
        JsonElement element = body.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            throw new RequestError(400, "Eksik ya da hatalı alan: " + key, "Missing or invalid field: " + key);
        }
        return element.getAsString();
    }

    private static String[] values(JsonObject body, String[] keys) {
        String[] result = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            result[i] = value(body, keys[i]);
        }
        return result;
    }

    private static List<JsonObject> listItems(JsonObject body) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("list")) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject pick(JsonObject record, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            result.add(key, record.get(key).deepCopy());
        }
        return result;
    }

    // endregion

    /** A failed request, answered with an error reply. */
    private static class RequestError extends RuntimeException {
        final int code;
        final String tr;
        final String en;

        RequestError(int code, String tr, String en) {
            super(en);
            this.code = code;
            this.tr = tr;
            this.en = en;
        }
    }
}
