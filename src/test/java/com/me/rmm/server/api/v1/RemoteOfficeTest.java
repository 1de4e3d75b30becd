package com.me.rmm.server.api.v1;

import com.me.rmm.server.api.v1.model.IntegratedProductsDto;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.test.JerseyTest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.OpManagerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RemoteOfficeTest extends JerseyTest {
    private static HttpServer opManager;
    private static String opManagerURL;

    @Override
    protected Application configure() {
        return new ResourceConfig().packages("com.me.rmm.server.api.v1.controller");
    }

    @BeforeClass
    public static void createSchemaAndOpManager() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, because the
        // sql helper opens a new connection for each statement.
        System.setProperty("db.url", "jdbc:h2:mem:rmm;DB_CLOSE_DELAY=-1");
        // Statements are split on every semicolon, so the schema file must not contain one inside
        // a literal or a comment.
        for (String statement : new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql"))).split(";")) {
            if (!statement.trim().isEmpty()) {
                sql(statement);
            }
        }
        // Port 0 lets the operating system pick a free port, and the actual port is read back from
        // the bound address.
        opManager = OpManagerStandIn.start(0, "stubs/opmanager-data.json");
        opManagerURL = "http://localhost:" + opManager.getAddress().getPort();
    }

    @AfterClass
    public static void stopOpManager() {
        opManager.stop(0);
    }

    @Before
    public void emptyTables() throws SQLException {
        sql("DELETE FROM BranchOfficeDetails");
        sql("DELETE FROM ADSProductDetails");
        sql("INSERT INTO BranchOfficeDetails VALUES (1, 'Chennai Office', 10), (2, 'Austin Office', 10), (3, 'Branch One', 11)");
        sql("INSERT INTO ADSProductDetails VALUES (1, 'RMM', 'RMM', 'https', 'localhost', 8443, '/webclient', true, true)");
    }

    private static void sql(String statement) throws SQLException {
        // Each statement gets its own auto-commit connection, so the code under test sees its
        // changes at once.
        try (Connection connection = DriverManager.getConnection(System.getProperty("db.url"));
             Statement jdbc = connection.createStatement()) {
            jdbc.execute(statement);
        }
    }

    private static void addOpManager() throws SQLException {
        sql("INSERT INTO ADSProductDetails VALUES (2, 'OpManager', 'OpManager', 'http', 'localhost', "
                + opManager.getAddress().getPort() + ", '/', true, false)");
    }

    private Response get(String path, String customer, String... query) {
        WebTarget target = target("som/remote-offices/" + path);
        // query holds names and values in turn; an odd count makes query[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < query.length; i += 2) {
            target = target.queryParam(query[i], query[i + 1]);
        }
        // A null customer removes the X-Customer header, which is how tests send a request without
        // it.
        return target.request().header("X-Customer", customer).get();
    }

    private JSONObject json(String path, String customer, String... query) {
        return new JSONObject(get(path, customer, query).readEntity(String.class));
    }

    private JSONArray devices(String... query) {
        return new JSONArray(get("getMonitoringEndpointList", null, query).readEntity(String.class));
    }

    @Test
    public void remoteOfficeNameIsTakenTrimmedInAnyCase() {
        // The stored name is "Branch One", so a padded, upper-case spelling is expected to count
        // as taken.
        assertFalse(json("isRemoteOfficeNameAvailable", null, "remoteOfficeName", " BRANCH one ").getBoolean("isRONameAvailable"));
        assertTrue(json("isRemoteOfficeNameAvailable", null, "remoteOfficeName", "Branch Two").getBoolean("isRONameAvailable"));
    }

    @Test
    public void customerWithMoreThanOneOfficeMayNotCreateAnother() {
        // Customer 10 has two offices and customer 11 has one; a request with no header is
        // expected to give 400.
        assertFalse(json("isMoreThanOneROForCustomer", "10").getBoolean("allowedToCreateRO"));
        assertTrue(json("isMoreThanOneROForCustomer", "11").getBoolean("allowedToCreateRO"));
        assertEquals(400, get("isMoreThanOneROForCustomer", null).getStatus());
    }

    @Test
    public void probeExeDownloadLinkIsTheConfiguredOne() {
        assertEquals("https://localhost:8443/downloads/RemoteOfficeProbe.exe", json("getProbeExeDownloadInfo", null).getString("downloadLink"));
    }

    @Test
    public void probeDetailsCarryTheProbeKeyUrlOnlyForSeveritySeven() throws SQLException {
        addOpManager();
        // Office 1 is "Chennai Office", so its space is expected as "+". Office 2 expects the "--"
        // placeholder, and office 1 asked for as customer 11, which it isn't seeded under, expects
        // an empty object.
        assertEquals(opManagerURL + "/client/probe/downloadProbeZip?probeName=Chennai+Office&selCustomerID=-1",
                json("probeDetails", "10", "remoteOfficeID", "1").getJSONObject("PRIMARY").getString("downloadProbeKeyUrl"));
        assertEquals("--", json("probeDetails", "10", "remoteOfficeID", "2").getJSONObject("PRIMARY").getString("downloadProbeKeyUrl"));
        assertTrue(json("probeDetails", "11", "remoteOfficeID", "1").isEmpty());
    }

    @Test
    public void monitoringEndpointsArePagedSortedAndSearchedForTheCustomer() throws SQLException {
        // Before the product row exists, the list is expected to be empty rather than an error.
        assertTrue(devices("opmCustomerID", "1").isEmpty());
        addOpManager();
        JSONArray page = devices("sortColumn", "deviceName", "sortOrder", "ASC", "pageNo", "1", "pageSize", "2", "opmCustomerID", "1");
        assertEquals(2, page.length());
        assertEquals("chn-fileserver", page.getJSONObject(0).getString("deviceName"));
        assertEquals("chn-printer", page.getJSONObject(1).getString("deviceName"));
        // Search keys and values are sent as searchKey[] and searchValue[]; "serv" expects a
        // substring match on type.
        JSONArray found = devices("searchKey[]", "type", "searchValue[]", "serv", "opmCustomerID", "1");
        assertEquals(1, found.length());
        assertEquals("chn-fileserver", found.getJSONObject(0).getString("deviceName"));
        found = devices("searchKey[]", "type", "searchValue[]", "network printer", "opmCustomerID", "1");
        assertEquals(1, found.length());
        assertEquals("chn-printer", found.getJSONObject(0).getString("deviceName"));
        assertEquals(400, get("getMonitoringEndpointList", null).getStatus());
    }

    @Test
    public void integratedProductUrlIsBuiltFromItsRowAndHomeUri() throws Exception {
        sql("INSERT INTO ADSProductDetails VALUES (3, 'Analytics', 'Analytics', 'http', 'localhost', 9090, '/home', true, false)");
        IntegratedProductsDto product = new IntegratedProductsDto(new JSONObject().put("PRODUCT_ID", 3)
                .put("PROTOCOL", "http").put("HOST", "localhost").put("PORT", 9090).put("CONTEXT", "analytics"));
        // The expected URL joins the given protocol, host, port and context with the row's
        // "/home".
        assertEquals("http://localhost:9090/analytics/home", product.getUrl());
    }

    @Test
    public void customAppUrlStandsOnThePrimaryProduct() throws Exception {
        IntegratedProductsDto app = new IntegratedProductsDto(new JSONObject().put("IS_CUSTOM_APP", true).put("PRODUCT_NAME", "Wiki")
                .put("URL", "wiki/index.html").put("ON_CLICK_ACTION", "newTab").put("PROTOCOL", "ftp").put("HOST", "wiki.example").put("PORT", 21));
        assertEquals("https://localhost:8443/wiki/index.html", app.getUrl());
        assertEquals("https", app.getProtocol());
        assertEquals("localhost", app.getHost());
        assertEquals(Integer.valueOf(8443), app.getPort());
    }
}
