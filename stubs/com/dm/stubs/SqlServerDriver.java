/*
 * Stands in for the head office SQL Server that the app reaches over jTDS (ConnectionFromSqlServer,
 * ExportData, ExportCollection, PurchaseOrderHistory, LoginActivity, Syncronization). A JDBC driver
 * for "jdbc:stub-sqlserver:<name>" that runs the app's T-SQL on the in-memory H2 database <name>
 * (MSSQLServer mode, case-insensitive). It rewrites what H2 lacks: "declare @x type" and
 * "print @x" are dropped, "dbo." is dropped, CONVERT(type, value, style) becomes SS_CONVERT and
 * STR is a function of this class; a batch of several statements runs one statement after another,
 * each with its own parameters, and answers the last statement's update count.
 */
package com.dm.stubs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerDriver implements Driver {

	public static final String PREFIX = "jdbc:stub-sqlserver:";

	static Connection openH2(String name) throws SQLException {
		return new org.h2.Driver().connect("jdbc:h2:mem:" + name
				+ ";MODE=MSSQLServer;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1", new Properties());
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection h2 = openH2(url.substring(PREFIX.length()));
		Connection[] self = new Connection[1];
		self[0] = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(p, m, a) -> {
					if (m.getName().equals("createStatement")) {
						return statement(self[0], h2, null);
					}
					if (m.getName().equals("prepareStatement")) {
						return statement(self[0], h2, (String) a[0]);
					}
					return call(h2, m, a);
				});
		return self[0];
	}

	// A Statement (sql null) or PreparedStatement (sql given) that runs its SQL through run().
	static Statement statement(Connection conn, Connection h2, String sql) throws SQLException {
		Map<Integer, Object[]> params = new TreeMap<>();
		Statement[] current = { h2.createStatement() };
		Class<?> type = sql == null ? Statement.class : PreparedStatement.class;
		return (Statement) Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[] { type },
				(p, m, a) -> {
					String name = m.getName();
					int n = a == null ? 0 : a.length;
					if (name.equals("getConnection")) {
						return conn;
					}
					if (name.startsWith("set") && n >= 2 && a[0] instanceof Integer && sql != null) {
						params.put((Integer) a[0], new Object[] { m, a });
						return null;
					}
					if (name.equals("clearParameters")) {
						params.clear();
						return null;
					}
					if (name.startsWith("execute") && (n == 0 || a[0] instanceof String)) {
						current[0].close();
						current[0] = run(h2, n == 0 ? sql : (String) a[0], params);
						if (name.equals("executeQuery")) {
							return current[0].getResultSet();
						}
						if (name.equals("executeUpdate")) {
							return current[0].getUpdateCount();
						}
						return current[0].getResultSet() != null;
					}
					return call(current[0], m, a);
				});
	}

	static Object call(Object target, Method m, Object[] a) throws Throwable {
		try {
			return m.invoke(target, a);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	// Runs each statement of the batch with its share of the parameters; returns the last one.
	static Statement run(Connection h2, String sql, Map<Integer, Object[]> params) throws Throwable {
		System.out.println("[sqlserver stand-in] " + sql);
		PreparedStatement last = null;
		int first = 1;
		for (String part : split(rewrite(sql))) {
			if (last != null) {
				last.close();
			}
			last = h2.prepareStatement(part);
			int count = last.getParameterMetaData().getParameterCount();
			for (int i = 0; i < count; i++) {
				Object[] set = params.get(first + i);
				Object[] args = ((Object[]) set[1]).clone();
				args[0] = i + 1;
				call(last, (Method) set[0], args);
			}
			first += count;
			last.execute();
		}
		return last;
	}

	static String rewrite(String sql) {
		sql = sql.replaceAll("(?i)\\bdeclare\\s+@\\w+\\s+\\w+(\\s*\\(\\s*\\d+\\s*\\))?\\s*;?", " ");
		sql = sql.replaceAll("(?i)\\bprint\\s+@\\w+\\s*;?", " ");
		sql = sql.replaceAll("(?i)\\bdbo\\.", "");
		return convert(sql);
	}

	// CONVERT(type, value, style) -> SS_CONVERT('type', value, style), also when nested.
	static String convert(String sql) {
		Matcher m = Pattern.compile("(?i)\\bconvert\\s*\\(").matcher(sql);
		if (!m.find()) {
			return sql;
		}
		int open = m.end() - 1;
		int close = open;
		List<String> args = new ArrayList<>();
		for (int depth = 0, start = open + 1, i = open; ; i++) {
			char c = sql.charAt(i);
			depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			if ((c == ',' && depth == 1) || depth == 0) {
				args.add(sql.substring(start, i));
				start = i + 1;
			}
			if (depth == 0) {
				close = i;
				break;
			}
		}
		String call = args.size() == 3
				? "SS_CONVERT('" + args.get(0).trim() + "', " + convert(args.get(1)) + ", " + args.get(2).trim() + ")"
				: "CONVERT(" + convert(sql.substring(open + 1, close)) + ")";
		return sql.substring(0, m.start()) + call + convert(sql.substring(close + 1));
	}

	// Splits a batch at ';' and before each top-level SET @, INSERT, UPDATE and DELETE.
	static List<String> split(String sql) {
		List<String> parts = new ArrayList<>();
		Pattern start = Pattern.compile("(?i)(set\\s+@|insert\\b|update\\b|delete\\b)");
		int depth = 0, from = 0;
		boolean quoted = false;
		for (int i = 0; i <= sql.length(); i++) {
			char c = i < sql.length() ? sql.charAt(i) : ';';
			quoted ^= c == '\'';
			if (quoted) {
				continue;
			}
			depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			boolean boundary = depth == 0 && (c == ';' || (i > 0 && !Character.isLetterOrDigit(sql.charAt(i - 1))
					&& start.matcher(sql).region(i, sql.length()).lookingAt()));
			if (boundary) {
				if (!sql.substring(from, i).trim().isEmpty()) {
					parts.add(sql.substring(from, i).trim());
				}
				from = c == ';' ? i + 1 : i;
			}
		}
		return parts;
	}

	/** SQL Server's STR(x, n): x rounded to a whole number, right-aligned in n characters. */
	public static String str(String value, int length) {
		if (value == null) {
			return null;
		}
		String s = new BigDecimal(value.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
		return s.length() > length ? "*".repeat(length) : " ".repeat(length - s.length()) + s;
	}

	/** CONVERT for the styles the app uses: 103 dd/mm/yyyy, 120 yyyy-mm-dd hh:mi:ss, 121 with .mmm. */
	public static String ssConvert(String type, String value, int style) throws ParseException {
		if (value == null) {
			return null;
		}
		String iso = "yyyy-MM-dd HH:mm:ss.SSS";
		String pattern = style == 103 ? "dd/MM/yyyy" : style == 120 ? "yyyy-MM-dd HH:mm:ss" : iso;
		if (type.toUpperCase().startsWith("DATE")) {
			return new SimpleDateFormat(iso).format(new SimpleDateFormat(pattern).parse(value.trim()));
		}
		String full = value.trim().length() == 10 ? value.trim() + " 00:00:00.000" : (value.trim() + ".000").substring(0, 23);
		String text = new SimpleDateFormat(pattern).format(new SimpleDateFormat(iso).parse(full));
		Matcher length = Pattern.compile("\\((\\d+)\\)").matcher(type);
		return length.find() && text.length() > Integer.parseInt(length.group(1))
				? text.substring(0, Integer.parseInt(length.group(1))) : text;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return Logger.getLogger("stub-sqlserver");
	}
}
