/*
 * Calls the stub server over real HTTP with HttpURLConnection and checks account creation and
 * login, the paid archive's VIP gate and channel search. The server is started once for the class.
 * Each test registers its own username, so the duplicate-account check does not depend on test
 * order. The helpers turn a response into a code/body pair, pull string fields out of JSON with a
 * regex, and build the Authorization header from a login reply.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

public class StubServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
        StubServer.start(); // a second start in the same JVM is a no-op
    }

    /** Sends a GET with the client's Authorization header ("" when signed out); returns {code, body}. */
    private static String[] get(String path, String auth) throws IOException {
        // Requests the path against the server's base URL and sends the given header even when it
        // is empty.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", auth);
        int code = c.getResponseCode();
        // For codes of 400 and above HttpURLConnection throws from getInputStream, so the body is
        // read from the error stream instead.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[] {String.valueOf(code), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    private static String field(String json, String key) {
        // The whole JSON is replaced by the captured value; for example {"userid":"u1"} with key
        // userid gives u1. A missing key leaves the input unchanged instead of failing.
        return json.replaceAll(".*\"" + key + "\":\"([^\"]*)\".*", "$1");
    }

    private static String auth(String login) {
        // Builds a JSON object from the login's userid and token, with an empty urlsign and t set
        // to 0, and Base64-encodes it behind the "QYN " prefix.
        String js = "{\"userid\":\"" + field(login, "userid") + "\",\"token\":\"" + field(login, "token") + "\",\"urlsign\":\"\",\"t\":\"0\"}";
        return "QYN " + Base64.getEncoder().encodeToString(js.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void registerThenAuthorizeThenUserInfo() throws IOException {
        String[] reg = get("/api/v2/auth/newaccount?username=reader1&password=secret", "");
        assertEquals("200", reg[0]);
        // Reusing the username with a different password still gives 409.
        assertEquals("409", get("/api/v2/auth/newaccount?username=reader1&password=other", "")[0]);
        assertEquals("401", get("/api/v2/auth/authorize?username=reader1&password=wrong", "")[0]);

        String[] login = get("/api/v2/auth/authorize?username=reader1&password=secret", "");
        assertEquals("200", login[0]);
        // Logging in must return the same userid that registration did.
        assertEquals(field(reg[1], "userid"), field(login[1], "userid"));
        assertEquals("401", get("/api/v2/auth/UserInfo", "")[0]);
        String[] info = get("/api/v2/auth/UserInfo", auth(login[1]));
        assertEquals("200", info[0]);
        assertTrue(info[1], info[1].contains("\"username\":\"reader1\"") && info[1].contains("\"istingvip\":false"));
    }

    @Test
    public void paidArchiveAnswers402UntilTheAccountIsVip() throws IOException {
        get("/api/v2/auth/newaccount?username=reader2&password=pw", "");
        String me = auth(get("/api/v2/auth/authorize?username=reader2&password=pw", "")[1]);
        // classics-001 is refused with 402 both when signed out and when signed in without VIP,
        // while fables-001 is open. setVip then changes the account on the server with no new
        // login, and an unknown id gives 404 even for a VIP account.
        assertEquals("402", get("/api/v3/media/archive/classics-001", "")[0]);
        assertEquals("402", get("/api/v3/media/archive/classics-001", me)[0]);
        assertEquals("200", get("/api/v3/media/archive/fables-001", "")[0]);
        StubServer.setVip("reader2", true);
        assertEquals("200", get("/api/v3/media/archive/classics-001", me)[0]);
        assertEquals("404", get("/api/v3/media/archive/no-such-article", me)[0]);
    }

    @Test
    public void channelSearchFiltersTheChannels() throws IOException {
        String[] found = get("/api/v3/channel/searchChannel/fables", "");
        assertEquals("200", found[0]);
        assertTrue(found[1], found[1].contains("\"channel_id\":\"fables\"") && !found[1].contains("\"channel_id\":\"daily\""));
        // A query with no match returns an empty JSON array rather than an error code.
        assertEquals("[]", get("/api/v3/channel/searchChannel/astronomy", "")[1]);
    }
}
