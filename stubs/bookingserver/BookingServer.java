/*
 * Each request whose body parses as JSON is recorded under its path, without leading slashes, and
 * answered by answer() while the server's lock is held, so a test can read log() and call appoint,
 * askResubmission or failNext between the app's calls. A path set by failNext is closed once with
 * no answer and is not logged, and any exception while answering gives status 500 with no body.
 */
package bookingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import crypto.CipherHelper;

/**
 * Stand-in for the booking service (its host is hidden in the app): a small HTTPS server on
 * 127.0.0.1 with a self-signed certificate that keytool makes when it starts, keeping everything in
 * memory. It answers every path that ApiConnector sends: keys (salt, start), app data, token update,
 * submissions (stored with a reference number and, logged in, the user), enquiries (answered from
 * what was stored; a user's enquiry finds that user's bookings),
 * cancellation, resubmission, surveys and the logs. Fields are encrypted as the app does
 * (crypto.CipherHelper with the request's key and the server's label).
 * The app is pointed at it with the system property "mbooking.server" (see url()).
 */
public class BookingServer
{
    /** One booking request and what became of it. */
    public static class Booking
    {
        public String longRef, hkid, user, phone, specialty, hospital, engName, patientType, qrCode;
        public String status = "OPEN";
        public int documents;
        public List<JSONObject> appointments = new ArrayList<>();
        public String resubmitIdCard = "OK", resubmitAddress = "OK", resubmitReferral = "OK";
        public long submitted = System.currentTimeMillis();
    }

    private final HttpsServer server;
    private final SSLContext sslContext;
    private final String label = "lbl" + UUID.randomUUID().toString().substring(0, 8);
    private final List<String> keys = new ArrayList<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> logs = new LinkedHashMap<>();
    private int sequence = 0;
    private String dropNext;

    public BookingServer() throws Exception
    {
        File dir = File.createTempFile("booking-server", "");
        dir.delete();
        dir.mkdirs();
        File store = new File(dir, "server.p12");
        char[] password = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { ks.load(in, password); }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the setting "mbooking.server". */
    public String url() { return "https://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** An SSL context that trusts this server's certificate (for a client of it). */
    public SSLContext clientContext() { return sslContext; }

    public void stop() { server.stop(0); }

    public String label() { return label; }

    public synchronized Booking booking(String shortOrLongRef)
    {
        for (Booking b : bookings.values())
            if (b.longRef.equals(shortOrLongRef) || shortRef(b.longRef).equals(shortOrLongRef)) return b;
        return null;
    }

    public synchronized List<Booking> bookings() { return new ArrayList<>(bookings.values()); }

    public synchronized List<JSONObject> log(String path)
    {
        return logs.containsKey(path) ? new ArrayList<>(logs.get(path)) : new ArrayList<JSONObject>();
    }

    /** The hospital gives a booking an appointment (date yyyy-MM-dd, time HH:mm); one appointed again keeps each. */
    public synchronized void appoint(String ref, String date, String time, String locationEng, String locationChi, String phone) throws JSONException
    {
        Booking b = booking(ref);
        b.status = "COMPLETED";
        b.appointments.add(new JSONObject().put("referenceNo", shortRef(b.longRef)).put("patientEngName", b.engName == null ? "" : b.engName)
                .put("patientChiName", "").put("appointmentDate", date).put("appointmentTime", time)
                .put("locationEng", locationEng).put("locationChi", locationChi).put("locationPhoneNo", phone)
                .put("isFutureAppointment", "Y").put("isUpdated", "N").put("eisSpecialty", b.specialty == null ? "" : b.specialty));
    }

    /** The hospital asks for documents again (a reason such as "UNCLEAR" for each one asked, "OK" otherwise). */
    public synchronized void askResubmission(String ref, String idCard, String address, String referral)
    {
        Booking b = booking(ref);
        b.status = "RESUBMIT";
        b.resubmitIdCard = idCard;
        b.resubmitAddress = address;
        b.resubmitReferral = referral;
    }

    /** The next request to the path fails as a broken network would: its connection closes without an answer. */
    public synchronized void failNext(String path) { dropNext = path; }

    public static String shortRef(String longRef) { return longRef.substring(0, 2) + longRef.substring(longRef.length() - 7); }

    private void handle(HttpExchange exchange)
    {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject out;
            synchronized (this) {
                if (path.equals(dropNext)) {
                    dropNext = null;
                    return;
                }
                logs.computeIfAbsent(path, k -> new ArrayList<>()).add(in);
                out = answer(path, in);
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(bytes); }
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) { }
        } finally {
            exchange.close();
        }
    }

    private static JSONObject reply(int code, Object result) throws JSONException
    {
        return new JSONObject().put("success", code == 0).put("return_code", code).put("result", result == null ? JSONObject.NULL : result);
    }

    private String newKey()
    {
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.add(key);
        return key;
    }

    /** Decrypts a field that the app encrypted with the request's key; null when the key is unknown. */
    private String field(JSONObject in, String name)
    {
        String key = in.optString("key");
        if (!keys.contains(key) || in.isNull(name)) return null;
        return CipherHelper.decrypt(in.optString(name), key, label);
    }

    private JSONObject answer(String path, JSONObject in) throws JSONException
    {
        switch (path) {
            case "salt":
                return reply(0, new JSONObject().put("key", newKey()).toString());
            case "start":
                return reply(0, params());
            case "appdata":
                return appData(in.optString("appdatatype"), in.optString("language"));
            case "devicetokenupdate":
            case "remindercallback":
            case "enquiryfeedback":
            case "logging":
            case "errorlog":
            case "survey":
                return reply(0, "OK");
            case "surveyquestions":
                return reply(0, new JSONObject().put("version", "1").put("questions", new JSONArray()
                        .put(new JSONObject().put("o", "1").put("q", "How easy was the booking?").put("t", "RATE"))
                        .put(new JSONObject().put("o", "2").put("q", "Would you use it again?").put("t", "YESNO"))
                        .put(new JSONObject().put("o", "3").put("q", "Comments").put("t", "FREE"))));
            case "submission":
            case "qrcodesubmission":
                return submit(in, "qrcodesubmission".equals(path));
            case "enquiry":
                return enquire(in);
            case "cancelappointment":
                return cancel(in);
            case "resubmission":
            case "qrcoderesubmission":
                return resubmit(in);
            default:
                return reply(9404, "unknown path " + path);
        }
    }

    /** The clinics by specialty: [specialty, [[cluster, hospital], ...]], as GET_PARAM gives them. */
    private static JSONArray clinics() throws JSONException
    {
        return new JSONArray()
                .put(new JSONArray().put("GYN").put(new JSONArray().put(new JSONArray().put("KW").put("KWH")).put(new JSONArray().put("NTE").put("PWH"))))
                .put(new JSONArray().put("MED").put(new JSONArray().put(new JSONArray().put("HKW").put("QMH")).put(new JSONArray().put("KW").put("KWH"))))
                .put(new JSONArray().put("ENT").put(new JSONArray().put(new JSONArray().put("NTE").put("PWH"))));
    }

    /** The hospitals' names, English and Chinese. */
    private static final Map<String, String[]> NAMES = Map.of("KWH", new String[] { "Kwong Wah Hospital", "\u5ee3\u83ef\u91ab\u9662" },
            "PWH", new String[] { "Prince of Wales Hospital", "\u5a01\u723e\u65af\u89aa\u738b\u91ab\u9662" },
            "QMH", new String[] { "Queen Mary Hospital", "\u746a\u9e97\u91ab\u9662" });

    private JSONObject params() throws JSONException
    {
        JSONObject waiting = new JSONObject()
                .put("header", new JSONArray().put("Cluster").put("Stable").put("Urgent").put("Priority"))
                .put("remark", "Weeks of waiting, median")
                .put("waitTime", new JSONArray().put(new JSONArray().put("MED").put(new JSONArray()
                        .put(new JSONArray().put("HKE").put("30").put("4").put("1"))
                        .put(new JSONArray().put("KW").put("52").put("<6").put("1")))));
        return new JSONObject().put("key", newKey())
                .put("encryptSuffixBase64", Base64.getEncoder().encodeToString(label.getBytes(StandardCharsets.UTF_8)))
                .put("mobileEnquiryPhoneNo", "5550 0100 000").put("applicationProcessPeriod", "14,21")
                .put("resetEnquiryProtectionPeriod", 15).put("maxEnquiryRetry", 5)
                .put("resetSubmissionProtectionPeriod", 60).put("maxSubmissionRetry", 5)
                .put("mobileAndroidVersion", "3.2.0").put("isAllowPseudoHKID", "Y").put("officialReleaseDate", 0L)
                .put("customPhoneManufacturer", "ALL").put("ereferralExpiryPeriod", "90").put("isUnderMaintenance", "N|")
                .put("enableSurvey", "Y").put("specialtyWithHospitalsList", clinics()).put("enableMobileAppErrorLog", "N")
                .put("currentDatetime", System.currentTimeMillis()).put("postAppActionBySpecialty", new JSONObject().put("ENT", new JSONObject()
                        .put("action", "DOWNLOAD").put("appid", "HAGO").put("android_uri", "hk.org.ha.hago.ent")).toString()).put("specialtyRules", "")
                .put("isBundlePromptEnabled", "N").put("isRebundlePromptEnabled", "N")
                .put("sopcWaitingTimeInfo", waiting.toString()).put("sopcNotifyInfo", "Waiting times are for reference only.");
    }

    private JSONObject appData(String type, String language) throws JSONException
    {
        JSONArray clinics = clinics();
        switch (type) {
            case "haappslist":
                JSONArray apps = new JSONArray().put(new JSONObject().put("appCode", "HAGO").put("androidUri", "market://details?id=hk.org.ha.hago")
                        .put("chiAppName", "HA Go").put("engAppName", "HA Go").put("chiDescription", "").put("engDescription", "Health app")
                        .put("iconImageCode", ""));
                return reply(0, new JSONObject().put("haAppsList", apps));
            case "appclinicinfo":
                // the clinics of GET_PARAM, each row [hospital, cluster, name in the asked language]
                for (int i = 0; i < clinics.length(); i++) {
                    JSONArray rows = clinics.getJSONArray(i).getJSONArray(1);
                    for (int j = 0; j < rows.length(); j++) {
                        String hospital = rows.getJSONArray(j).getString(1);
                        rows.put(j, new JSONArray().put(hospital).put(rows.getJSONArray(j).getString(0)).put(NAMES.get(hospital)["CHI".equals(language) ? 1 : 0]));
                    }
                }
                return reply(0, new JSONObject().put("appClinicInfo", clinics));
            case "specialtyrules":
                return reply(0, new JSONObject().put("specialtyRules", new JSONObject()));
            default:
                return reply(9405, "unknown data type " + type);
        }
    }

    private JSONObject submit(JSONObject in, boolean qr) throws JSONException
    {
        String hkid = field(in, "hkid");
        String phone = field(in, "phone");
        if (hkid == null || phone == null) return reply(4001, "bad key");
        if (phone.trim().isEmpty()) return reply(4002, "missing phone");
        Booking b = new Booking();
        b.longRef = "MB" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%07d", ++sequence);
        b.hkid = hkid.trim();
        b.user = field(in, "hagouserid");
        b.phone = phone;
        b.specialty = field(in, "specialty");
        b.hospital = field(in, "hospital");
        b.engName = field(in, "engname");
        b.patientType = in.optString("patienttype");
        b.qrCode = qr ? in.optString("qrcode") : null;
        JSONArray letters = in.optJSONArray("referralletter");
        b.documents = (in.optString("idcard").isEmpty() ? 0 : 1) + (in.optString("addressproof").isEmpty() ? 0 : 1) + (letters == null ? 0 : letters.length());
        bookings.put(b.longRef, b);
        return reply(0, b.longRef);
    }

    private Booking find(JSONObject in)
    {
        String ref = field(in, "refno");
        return ref == null ? null : booking(ref.trim());
    }

    private JSONObject enquire(JSONObject in) throws JSONException
    {
        String hkid = field(in, "hkid");
        if (hkid == null) return reply(4001, "bad key");
        Booking b = find(in);
        JSONObject result = new JSONObject().put("isDeviceTokenUpdate", "N").put("enquirydtm", System.currentTimeMillis());
        if (b == null) return reply(0, result.put("status", "NOTFOUND"));
        // a logged-in booking (no HKID) is found by the enquiry of the user who made it
        if (!b.hkid.replace(" ", "").equals(hkid.replace(" ", "")) && (b.user == null || !b.user.equals(field(in, "hagouserid")))) return reply(0, result.put("status", "NOTMATCH"));
        result.put("status", b.status);
        result.put("submissiondtm", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.submitted)));
        if ("COMPLETED".equals(b.status)) result.put("appointment", new JSONArray(b.appointments));
        if ("RESUBMIT".equals(b.status)) {
            // each document's review result is the first element of a JSON array, as the app reads it
            result.put("resubmission", new JSONObject().put("idCard", new JSONArray().put(b.resubmitIdCard).toString())
                    .put("addressProof", new JSONArray().put(b.resubmitAddress).toString()).put("referralLetter", new JSONArray().put(b.resubmitReferral).toString())
                    .put("letterType", "P").put("lastSmsDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("remainDayMax", "14"));
        }
        return reply(0, result);
    }

    private JSONObject cancel(JSONObject in) throws JSONException
    {
        Booking b = find(in);
        if (b == null) return reply(4004, "not found");
        b.status = "CANCELLED";
        return reply(0, "CANCELLED");
    }

    private JSONObject resubmit(JSONObject in) throws JSONException
    {
        Booking b = find(in);
        if (b == null || !"RESUBMIT".equals(b.status)) return reply(4004, "not found");
        b.status = "OPEN";
        b.resubmitIdCard = b.resubmitAddress = b.resubmitReferral = "OK";
        JSONArray letters = in.optJSONArray("referralletter");
        b.documents += (in.optString("hkidcopy").isEmpty() ? 0 : 1) + (in.optString("addressproof").isEmpty() ? 0 : 1) + (letters == null ? 0 : letters.length());
        if (in.has("qrcode")) b.qrCode = in.optString("qrcode");
        return reply(0, "OK");
    }
}
