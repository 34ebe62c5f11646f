package com.dm.library;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC access to the head office SQL Server. The address is the setting sqlserver.url, read at
 * every use. Failures are printed and give null, as the callers expect no checked exceptions.
 */
public class ConnectionFromSqlServer {

	static Connection connection;
	static Statement statement;

	static Connection getConnection() {
		try {
			Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
			return DriverManager.getConnection(System.getProperty("sqlserver.url",
					"jdbc:jtds:sqlserver://203.0.113.10:3314/orderdb;encrypt=fasle;user=YOUR_DB_USER;password=YOUR_DB_PASSWORD;"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Opens the shared connection and returns a statement on it; connectionClosed closes both.
	public static Statement connectionOpen() {
		connection = getConnection();
		statement = null;
		try {
			if (connection != null) {
				statement = connection.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return statement;
	}

	public static void connectionClosed() {
		try {
			if (statement != null) {
				statement.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// A new connection of its own; the caller commits or rolls back and closes it.
	public static Connection connectionOpenWithTransaction() {
		return getConnection();
	}
}
