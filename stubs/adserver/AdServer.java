// Stands in for the plug-in's own ad server: ad-unit data per rule and ad type, images and videos,
// served on 127.0.0.1 from what the run registers. The ad-data hosts YAdUnitType names
// (https://ads.adnetwork.example, https://exch.adnetwork.example) are redirected here at JVM level.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    // The redirect is installed once per JVM, while Robolectric may load this class more than once:
    // it finds the port of the latest Start in this property.
    private static final String mk_port = "adserver.port";
    private static HttpServer m_server = null;
    private static final Map<String, byte[]> ml_answers = new ConcurrentHashMap<>();
    private static volatile String m_lastQuery = "";

    /** Starts the server once and points the redirect at it; returns "http://127.0.0.1:PORT". */
    public static synchronized String Start() {
        try {
            if (m_server == null) {
                m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                m_server.createContext("/", AdServer::Answer);
                m_server.start();
            }
            System.setProperty(mk_port, String.valueOf(m_server.getAddress().getPort()));
            if (System.getProperty("adserver.redirect") == null) {
                System.setProperty("adserver.redirect", "on");
                // An https URL made before the factory keeps the JDK's own handler for other hosts
                final URL jdkHttps = new URL("https://127.0.0.1/");
                final URLStreamHandler https = new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL _url) throws IOException {
                        if (!_url.getHost().equals("ads.adnetwork.example") && !_url.getHost().equals("exch.adnetwork.example"))
                            return new URL(jdkHttps, _url.toString()).openConnection();
                        return new URL("http", "127.0.0.1", Integer.parseInt(System.getProperty(mk_port)), _url.getFile()).openConnection();
                    }
                };
                URL.setURLStreamHandlerFactory(_protocol -> _protocol.equals("https") ? https : null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://127.0.0.1:" + m_server.getAddress().getPort();
    }

    /** The body answered to an ad-unit GET whose query has this RuleId and AdTypeId. */
    public static void PutAdUnit(int _ruleId, int _adTypeId, String _answerBody) {
        ml_answers.put("?" + _ruleId + "/" + _adTypeId, _answerBody.getBytes(StandardCharsets.UTF_8));
    }

    /** Served at the base url + "/" + _path. */
    public static void PutFile(String _path, byte[] _data) {
        ml_answers.put("/" + _path, _data);
    }

    /** The decoded query of the last ad-unit request. */
    public static String LastQuery() {
        return m_lastQuery;
    }

    private static void Answer(HttpExchange _exchange) throws IOException {
        String query = _exchange.getRequestURI().getQuery();
        String key = _exchange.getRequestURI().getPath();
        if (query != null && query.contains("RuleId=") && query.contains("AdTypeId=")) {
            m_lastQuery = query;
            key = "?" + Param(query, "RuleId") + "/" + Param(query, "AdTypeId");
        }
        byte[] body = ml_answers.get(key);
        _exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null)
            try (OutputStream out = _exchange.getResponseBody()) {
                out.write(body);
            }
        _exchange.close();
    }

    private static String Param(String _query, String _name) {
        for (String pair : _query.split("&"))
            if (pair.startsWith(_name + "="))
                return pair.substring(_name.length() + 1);
        return "";
    }
}
