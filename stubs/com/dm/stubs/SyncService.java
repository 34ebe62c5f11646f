/*
 * Stands in for the head office ASP.NET web service And_Sync.asmx that the app reaches over HTTP
 * (Syncronization's import feeds, ExportCollection's PostCollection). An HTTP server on 127.0.0.1
 * at an ephemeral port answering /And_Sync.asmx/<Method> from the SQL Server stand-in's tables:
 * each feed is <ArrayOfX><X><Child>value</Child>...</X></ArrayOfX> with the element names the
 * app's SAX handlers read (null values are left out); PostCollection stores the posted
 * collection and answers its status.
 */
package com.dm.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class SyncService {

	// method -> record element, query (a ? takes the caller's ConPer_Id)
	static final Map<String, String[]> FEEDS = new HashMap<>();
	static {
		String userParties = " where Area_Id in (select Area_Id from userarea where ConPer_Id=?)";
		String userPartyCodes = " in (select Party_Code from party" + userParties + ")";
		FEEDS.put("GetCity", new String[] { "City", "select Id, Description, state_id from city" });
		FEEDS.put("GetRoute", new String[] { "Route", "select Id, Description, Beat_Id from route" });
		FEEDS.put("GetSman", new String[] { "Sman", "select ConPerId, User_Name, Rank, Reporting from sman" });
		FEEDS.put("GetProduct", new String[] { "Product", "select Id, Description, ProductSubGroup_Id, Unit, Category,"
				+ " Segment, carton_no, ProductGroup_Id, netrate, netrate1 from product" });
		FEEDS.put("GetParty", new String[] { "PartyNew", "select Beat_Id, Area_Id, Route_Id, Party_Code, Industry_Id, Name,"
				+ " Type_id as Type_Id, ConPer, Address_1 as Add1, Address_2 as Add2, Pin, ctycode_p1 as CtyCode_P1, Phone1,"
				+ " Mobile1, Mobile2, Email1, Potential, FORMATDATETIME(Created_Date, 'yyyy-MM-dd HH:mm:ss') as Created_Date,"
				+ " village as Village, block as Block, CreditLimit, CreditOrder from party" + userParties });
		FEEDS.put("GetOutstanding", new String[] { "GetOutstanding", "select FORMATDATETIME(V_Date, 'dd/MM/yyyy') as V_Date,"
				+ " BillNo, PartyCode, TotAmtDue, AmtNetDue, AmtExcess, Balance from outstanding where PartyCode" + userPartyCodes });
		FEEDS.put("GetPartyOpningBalance", new String[] { "GetPartyOpningBalance",
				"select openBal, party_code from openbal where party_code" + userPartyCodes });
		FEEDS.put("GetLedger", new String[] { "Ledger", "select Docid, V_SNo, V_Type, v_Prefix, V_No,"
				+ " FORMATDATETIME(V_Date, 'dd/MM/yyyy') as V_Date, Site_Code, Party_Code, SubCode, AmtCr, AmtDr, Contrasub,"
				+ " Chq_No, Narration, Usr_id, Usr_Recstatus, distributor_id from ledger where Party_Code" + userPartyCodes
				+ " order by V_Date, V_SNo" });
	}

	static final String[] COLLECTION = { "ConPer_Id", "Distributor_id", "Party_Code", "Mode", "Amount", "PaymentDate",
			"Cheque_DDNo", "Cheque_DD_Date", "Bank", "Branch", "Remarks", "Created_Date", "Area_Id", "Beat_Id", "Route_Id" };

	final String database;
	final HttpServer server;

	SyncService(String database) throws IOException {
		this.database = database;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/And_Sync.asmx/", this::handle);
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/And_Sync.asmx/".length());
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = query == null ? form(body, StandardCharsets.ISO_8859_1) : form(query, StandardCharsets.UTF_8);
		int status = 200;
		String answer;
		try (Connection c = SqlServerDriver.openH2(database)) {
			if (method.equals("PostCollection")) {
				PreparedStatement ps = c.prepareStatement("insert into collection(" + String.join(",", COLLECTION)
						+ ") values(" + "?,".repeat(COLLECTION.length - 1) + "?)");
				for (int i = 0; i < COLLECTION.length; i++) {
					ps.setString(i + 1, form.get(COLLECTION[i]));
				}
				ps.executeUpdate();
				answer = "<ArrayOfGetResponse xmlns=\"http://tempuri.org/\"><GetResponse><Status>Y</Status></GetResponse></ArrayOfGetResponse>";
			} else if (FEEDS.containsKey(method)) {
				String[] feed = FEEDS.get(method);
				PreparedStatement ps = c.prepareStatement(feed[1]);
				if (feed[1].contains("?")) {
					ps.setString(1, form.get("ConPer_Id"));
				}
				StringBuilder xml = new StringBuilder("<ArrayOf" + feed[0] + " xmlns=\"http://tempuri.org/\">");
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					xml.append("<").append(feed[0]).append(">");
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
						String name = rs.getMetaData().getColumnLabel(i);
						if (rs.getString(i) != null) {
							xml.append("<" + name + ">" + escape(rs.getString(i)) + "</" + name + ">");
						}
					}
					xml.append("</").append(feed[0]).append(">");
				}
				answer = xml.append("</ArrayOf" + feed[0] + ">").toString();
			} else {
				status = 500;
				answer = "Unknown web method " + method;
			}
		} catch (Exception e) {
			status = 500;
			answer = e.toString();
		}
		byte[] bytes = ((status == 200 ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") + answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> form(String text, java.nio.charset.Charset charset) {
		Map<String, String> map = new HashMap<>();
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				map.put(URLDecoder.decode(kv[0], charset), URLDecoder.decode(kv[1], charset));
			}
		}
		return map;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
