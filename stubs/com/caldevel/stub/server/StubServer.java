/*
 * Stand-in for the device-management server (the EMM back end the agent enrols with, syncs its
 * policies and commands from, and reports to; it commands other machines, so it is not run here).
 * A plain HTTP server on 127.0.0.1 that answers each path of com.caldevel.toolkit.http.ApiService
 * and TaskApiService (and of the report workers' own interfaces) under /api/ from what the request
 * carries, keeps everything it is sent, hands out the tasks a run or test gives it, and serves files
 * for download tasks under /files/.
 */
package com.caldevel.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    /** Request bodies (text, or the text fields of a multipart form) by endpoint, in arrival order; those that
     *  carry the device's "deviceId" header also under "deviceId/endpoint". */
    private final Map<String, List<String>> received = new HashMap<>();
    /** Uploaded files by "folder/fileName" (uploadFile) or "log/taskId/fileName" (uploadLog). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Tasks handed out, each with the task id it was given under. */
    private final List<JsonObject> tasks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> importedDevices = new HashMap<>();
    private final Map<String, JsonObject> enrolled = new LinkedHashMap<>();
    private final Map<String, JsonObject> invoices = new HashMap<>();
    private long lastTaskId;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts on the given port (0 = any free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL for ToolConfig (ends with a slash, as Retrofit needs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Adds a task (policy or command) under a new task id, which is returned. A data sync hands out the device's
     *  current tasks, the newest for each name; a task asked for by its id is found among all added. */
    public synchronized long addTask(String name, Integer value, String version, String extend) {
        JsonObject task = new JsonObject();
        task.addProperty("name", name);
        task.addProperty("value", value);
        task.addProperty("version", version);
        task.addProperty("extend", extend);
        task.addProperty("policyId", String.valueOf(++lastTaskId));
        task.addProperty("taskId", lastTaskId);
        tasks.add(task);
        return lastTaskId;
    }

    /** Serves content at the returned URL, for download tasks. */
    public synchronized String addFile(String name, byte[] content) {
        files.put(name, content);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** Marks a device (by serial number) as pre-imported into a project, for isImportDevice. */
    public synchronized void importDevice(String serial, String projectCode, String enrollCode) {
        JsonObject device = new JsonObject();
        device.addProperty("isImport", true);
        device.addProperty("projectCode", projectCode);
        device.addProperty("enrollCode", enrollCode);
        importedDevices.put(serial, device);
    }

    /** Hands out an invoice (invoiceNumber, paymentDueDate, amountDueIncludingFine, shopPhoneNumber, shopName)
     *  for the device with this IMEI. */
    public synchronized void addInvoice(String imei, JsonObject invoice) {
        invoices.put(imei, invoice);
    }

    /** What the device with this id sent to the endpoint. */
    public synchronized List<String> received(String deviceId, String endpoint) {
        return received(deviceId + "/" + endpoint);
    }

    public synchronized List<String> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    public synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    /** Enrolment answers given so far, by device id. */
    public synchronized Map<String, JsonObject> enrolled() {
        return new LinkedHashMap<>(enrolled);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        String text = type != null && type.startsWith("multipart/")
                ? GSON.toJson(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form))
                : new String(body, StandardCharsets.UTF_8);
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(text);
        String deviceId = exchange.getRequestHeaders().getFirst("deviceId");
        if (deviceId != null) {
            received.computeIfAbsent(deviceId + "/" + endpoint, k -> new ArrayList<>()).add(text);
        }
        JsonObject request = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1000);
        switch (endpoint.startsWith("invoice/") ? "invoice" : endpoint) {
            case "invoice":
                JsonObject invoice = invoices.get(endpoint.substring("invoice/".length()));
                answer.addProperty("success", invoice != null);
                if (invoice != null) {
                    JsonObject data = new JsonObject();
                    data.add("invoice", invoice);
                    answer.add("data", data);
                }
                break;
            case "enroll":
                enroll(request, answer);
                break;
            case "dataSync":
                answer.addProperty("taskId", lastTaskId);
                answer.add("data", tasksOf(0));
                answer.addProperty("md5", md5(answer.get("data").toString().getBytes(StandardCharsets.UTF_8)));
                break;
            case "control":
                long taskId = request.has("taskId") ? request.get("taskId").getAsLong() : 0;
                answer.addProperty("taskId", taskId);
                answer.add("data", tasksOf(taskId));
                break;
            case "initCheck":
                answer.add("data", new JsonArray());
                break;
            case "isImportDevice":
                JsonObject device = importedDevices.get(string(request, "deviceId"));
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("isImport", false);
                }
                answer.add("data", device);
                break;
            case "checkUploadFile":
                answer.add("data", filesToUpload(request));
                break;
            case "uploadFile":
            case "uploadLog":
                if (!form.containsKey("file")) {
                    answer.addProperty("result", 1001);
                }
                break;
            case "changeAppReport":
            case "reportFcm":
            case "reportFlow":
            case "relocationReport":
            case "exeReport":
            case "alertReport":
            case "appsReport":
                break;
            default:
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "{\"result\":404}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
        }
        send(exchange, HttpURLConnection.HTTP_OK, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** An enrolment needs an enrolment code; the device id comes from the serial (or IMEIs). */
    private void enroll(JsonObject request, JsonObject answer) {
        String code = string(request, "enrollCode");
        if (code.isEmpty()) {
            answer.addProperty("result", 1002);
            return;
        }
        String seed = string(request, "sn") + string(request, "imei1") + string(request, "imei2");
        String deviceId = UUID.nameUUIDFromBytes((seed.isEmpty() ? request.toString() : seed)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
        answer.addProperty("deviceId", deviceId);
        answer.addProperty("projectCode", code);
        answer.addProperty("pushTopic", "device/" + deviceId);
        answer.addProperty("enrollTime", String.valueOf(System.currentTimeMillis()));
        answer.addProperty("appListReport", "1");
        answer.addProperty("changeAppReport", "1");
        enrolled.put(deviceId, answer);
    }

    private JsonArray tasksOf(long taskId) {
        Map<String, JsonObject> current = new LinkedHashMap<>();
        for (JsonObject task : tasks) {
            if (taskId == 0 || task.get("taskId").getAsLong() == taskId) {
                JsonObject copy = task.deepCopy();
                copy.remove("taskId");
                current.remove(copy.get("name").getAsString());
                current.put(copy.get("name").getAsString(), copy);
            }
        }
        JsonArray data = new JsonArray();
        current.values().forEach(data::add);
        return data;
    }

    /** The files of the folder that the server lacks or holds with another MD5. */
    private JsonArray filesToUpload(JsonObject request) {
        JsonArray names = new JsonArray();
        String folder = string(request, "fileFolder");
        if (request.has("uploadFileParam")) {
            for (JsonElement e : request.getAsJsonArray("uploadFileParam")) {
                String name = string(e.getAsJsonObject(), "fileName");
                byte[] held = uploads.get(folder + "/" + name);
                if (held == null || !md5(held).equalsIgnoreCase(string(e.getAsJsonObject(), "fileMD5"))) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** Keeps the file part under its key and returns the text fields. */
    private Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        String fileName = null;
        for (String part : raw.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                fileName = between(headers, "filename=\"");
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                form.put(name, fileName);
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file != null) {
            String key = form.containsKey("folder") ? form.get("folder") + "/" + form.get("fileName")
                    : "log/" + form.get("taskId") + "/" + fileName;
            uploads.put(key, file);
        }
        return form;
    }

    private synchronized void file(HttpExchange exchange) throws IOException {
        byte[] content = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (content == null) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, new byte[0], "text/plain");
        } else {
            send(exchange, HttpURLConnection.HTTP_OK, content, "application/octet-stream");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
