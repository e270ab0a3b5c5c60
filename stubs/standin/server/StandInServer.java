// Stand-in for the outside web services the app reads: the four banks' rate pages, Places nearby
// search and geocode (XML), and the store's app page. It answers from the data files in one folder
// (rates.csv, places.csv, store.properties), read on each request. Anything else, such as the
// splash's info/activation file, gets 404, so no activation is ever answered.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Serves every path through one handler, which picks a page builder by path and query. It turns a
 * null page into 404, and any runtime or IO failure into 500 carrying the exception text. start
 * binds to localhost once; a later call only swaps the data folder and keeps the first port. Rates
 * are printed with DecimalFormat in each bank's separators, so a value of 15234.5 with comma
 * grouping reads 15,234.50.
 */
public final class StandInServer {
    private static HttpServer server;
    private static File data;

    /** Starts on this machine; port and folder from -Dstandin.port (8089) and -Dstandin.data. */
    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("standin.port", 8089), new File(System.getProperty("standin.data", "stubs/data")));
    }

    public static synchronized void start(int port, File dataDir) throws IOException {
        data = dataDir;
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = null;
        int status = 200;
        try {
            if (path.startsWith("/rates/")) body = ratesPage(path.substring(7));
            else if (path.equals("/maps/api/place/nearbysearch/xml")) body = nearby(query);
            else if (path.equals("/maps/api/geocode/xml")) body = geocode(query.getOrDefault("address", ""));
            else if (path.equals("/store/apps/details")) body = storePage(query.get("id"));
            if (body == null) { status = 404; body = "Not found"; }
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // XML replies go as application/xml, as the real services send them; the app's HtmlFetcher
        // reads every reply through jsoup's HTML parser.
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<?xml") ? "application/xml" : "text/html") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static List<String[]> rows(String file, String separator) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(separator, -1));
        return rows;
    }

    /** A number from the data file in a bank's own notation; group 0 means no grouping. */
    private static String number(String value, char group, char decimal) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimal);
        if (group != 0) symbols.setGroupingSeparator(group);
        return new DecimalFormat(group == 0 ? "0.00" : "#,##0.00", symbols).format(new BigDecimal(value.trim()));
    }

    private static String td(String... cells) {
        StringBuilder row = new StringBuilder("<tr>");
        for (String cell : cells) row.append("<td>").append(cell).append("</td>");
        return row.append("</tr>\n").toString();
    }

    /** rates.csv rows: bank,code,value,sell,buy; each bank's table has its own layout. */
    private static String ratesPage(String bank) throws IOException {
        List<String[]> rates = new ArrayList<>();
        for (String[] r : rows("rates.csv", ",")) if (r[0].equals(bank)) rates.add(r);
        StringBuilder t = new StringBuilder();
        switch (bank) {
            case "bi": // id; code, value, sell, buy with comma thousands
                t.append("<table id=\"bi-rates\">\n<tr><th>Mata Uang</th><th>Nilai</th><th>Kurs Jual</th><th>Kurs Beli</th></tr>\n");
                for (String[] r : rates) t.append(td(r[1], number(r[2], ',', '.'), number(r[3], ',', '.'), number(r[4], ',', '.')));
                t.append("</table>");
                break;
            case "bca": // class; codes table, e-Rate table, TT Counter table (sell buy) in the same order
                t.append("<div class=\"bca-rates\">\n<table>\n").append(td("Mata Uang"));
                for (String[] r : rates) t.append(td(r[1]));
                t.append("</table>\n<table>\n").append(td("e-Rate")).append("</table>\n<table>\n");
                t.append(td("TT Counter")).append(td("Jual", "Beli"));
                for (String[] r : rates) t.append(td(number(r[3], (char) 0, ','), number(r[4], (char) 0, ',')));
                t.append("</table>\n</div>");
                break;
            case "mandiri": // class; no, code, buy, sell with dot thousands
                t.append("<table class=\"mandiri-rates\">\n<tr><th>No</th><th>Mata Uang</th><th>Beli</th><th>Jual</th></tr>\n");
                for (int i = 0; i < rates.size(); i++) {
                    String[] r = rates.get(i);
                    t.append(td(String.valueOf(i + 1), r[1], number(r[4], '.', ','), number(r[3], '.', ',')));
                }
                t.append("</table>");
                break;
            case "bni": // class; code, sell, buy as plain numbers
                t.append("<table class=\"bni-rates\">\n<tr><th>Mata Uang</th><th>Jual</th><th>Beli</th></tr>\n");
                for (String[] r : rates) t.append(td(r[1], number(r[3], (char) 0, '.'), number(r[4], (char) 0, '.')));
                t.append("</table>");
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html>\n<html><head><title>Kurs " + bank + "</title></head><body>\n" + t + "\n</body></html>\n";
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** places.csv rows: id;name;lat;lng;type|type;address. */
    private static String result(String[] p, boolean geocode) {
        StringBuilder r = new StringBuilder(" <result>\n");
        if (!geocode) r.append("  <name>").append(xml(p[1])).append("</name>\n  <vicinity>").append(xml(p[5])).append("</vicinity>\n");
        for (String type : p[4].split("\\|")) r.append("  <type>").append(type).append("</type>\n");
        if (geocode) r.append("  <formatted_address>").append(xml(p[5])).append("</formatted_address>\n");
        r.append("  <geometry>\n   <location>\n    <lat>").append(p[2].trim()).append("</lat>\n    <lng>")
                .append(p[3].trim()).append("</lng>\n   </location>\n  </geometry>\n");
        if (!geocode) r.append("  <id>").append(p[0]).append("</id>\n");
        return r.append("  <place_id>").append(p[0]).append("</place_id>\n </result>\n").toString();
    }

    private static String response(String root, List<String[]> places, boolean geocode) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">\n <status>");
        // Only OK or ZERO_RESULTS is ever sent here, never the real services' error statuses such
        // as INVALID_REQUEST.
        x.append(places.isEmpty() ? "ZERO_RESULTS" : "OK").append("</status>\n");
        for (String[] p : places) x.append(result(p, geocode));
        return x.append("</").append(root).append(">\n").toString();
    }

    /** Places within radius metres of location, of any of the given types, nearest first. */
    private static String nearby(Map<String, String> q) throws IOException {
        // Unlike Google's Places nearby search, the key parameter is ignored, and a missing
        // location or radius throws and becomes a 500 rather than an INVALID_REQUEST status.
        String[] at = q.get("location").split(",");
        double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim());
        double radius = Double.parseDouble(q.get("radius"));
        List<String> wanted = q.containsKey("type") ? Arrays.asList(q.get("type").split("\\|")) : null;
        List<String[]> found = new ArrayList<>();
        for (String[] p : rows("places.csv", ";")) {
            double d = distance(lat, lng, Double.parseDouble(p[2].trim()), Double.parseDouble(p[3].trim()));
            boolean typed = wanted == null || Arrays.stream(p[4].split("\\|")).anyMatch(wanted::contains);
            if (d <= radius && typed) found.add(p);
        }
        // Results always come nearest first and all in one reply, whereas the real search ranks by
        // prominence unless asked to rank by distance, and gives at most 20 results per page.
        found.sort((a, b) -> Double.compare(
                distance(lat, lng, Double.parseDouble(a[2].trim()), Double.parseDouble(a[3].trim())),
                distance(lat, lng, Double.parseDouble(b[2].trim()), Double.parseDouble(b[3].trim()))));
        return response("PlaceSearchResponse", found, false);
    }

    /** Places whose address or name holds the whole query text, case-insensitively. */
    private static String geocode(String address) throws IOException {
        String wanted = address.trim().toLowerCase();
        List<String[]> found = new ArrayList<>();
        // Unlike real geocoding, this only matches the query as a substring of a row's address or
        // name, with no parsing of the address and no nearest match.
        if (!wanted.isEmpty()) for (String[] p : rows("places.csv", ";"))
            if (p[5].toLowerCase().contains(wanted) || p[1].toLowerCase().contains(wanted)) found.add(p);
        return response("GeocodeResponse", found, true);
    }

    /** store.properties: package=published version. */
    private static String storePage(String id) throws IOException {
        Properties versions = new Properties();
        try (Reader in = new FileReader(new File(data, "store.properties"), StandardCharsets.UTF_8)) {
            versions.load(in);
        }
        String version = id == null ? null : versions.getProperty(id);
        if (version == null) return null;
        return "<!DOCTYPE html>\n<html><head><title>" + xml(id) + "</title></head><body>\n<h1>" + xml(id)
                + "</h1>\n<div itemprop=\"softwareVersion\"> " + xml(version) + " </div>\n</body></html>\n";
    }
}
