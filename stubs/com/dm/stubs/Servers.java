/*
 * Starts and stops the stand-ins for the app's two servers (see SqlServerDriver and SyncService):
 * a fresh in-memory H2 database seeded from stubs/server.sql, the JDBC driver for it and the web
 * service over it, and points the settings sqlserver.url and sync.url at them.
 */
package com.dm.stubs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class Servers {

	static boolean registered;
	static int count;
	static String database;
	static SyncService service;

	public static synchronized void start() {
		try {
			if (!registered) {
				DriverManager.registerDriver(new SqlServerDriver());
				registered = true;
			}
			database = "server" + (++count) + "_" + System.nanoTime();
			try (Connection c = SqlServerDriver.openH2(database); Statement st = c.createStatement()) {
				st.execute("CREATE ALIAS STR FOR 'com.dm.stubs.SqlServerDriver.str'");
				st.execute("CREATE ALIAS SS_CONVERT FOR 'com.dm.stubs.SqlServerDriver.ssConvert'");
				st.execute("RUNSCRIPT FROM 'classpath:/server.sql'");
			}
			service = new SyncService(database);
			System.setProperty("sqlserver.url", SqlServerDriver.PREFIX + database);
			System.setProperty("sync.url", "http://127.0.0.1:" + service.port() + "/And_Sync.asmx/");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		service.stop();
		try (Connection c = SqlServerDriver.openH2(database); Statement st = c.createStatement()) {
			st.execute("SHUTDOWN");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
