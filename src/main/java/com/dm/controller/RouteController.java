/*
 * Stores and looks up routes in the local Routemast table, each keyed by webcode and tied to a
 * beat through beat_code. open() must run before the other methods because they all use the
 * database it assigns, and close() releases it through the helper.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.Route;

import java.util.ArrayList;

public class RouteController {
	
	// Database fields
		private SQLiteDatabase database;
		private DatabaseConnection dbHelper;
		
		/**
		 * This order fixes the cursor indices 0 to 2 read in getRouteList.
		 */
		private String[] allColumns = {"webcode",
				"name","beat_code"};
		

		public RouteController(Context context) {
				dbHelper=new DatabaseConnection(context);
		}

		public void open() {
			try
			{
				database=dbHelper.getWritableDatabase();
			}
			catch(SQLException s)
			{
				System.out.println("-----------------"+s.getMessage());
			}
		}

		public void close() {
			dbHelper.close();
		}

		public void insertRoute(Route r)
		{
			ContentValues cv=new ContentValues();
			cv.put("webcode",r.getRoute_id() );
			cv.put("name", r.getRoute_name());
			cv.put("beat_code", r.getBeat_id());
			
			try
			{
				// A database error reported by insert as -1 passes unnoticed; only runtime
				// exceptions are caught and printed.
				database.insert("Routemast", null, cv);
			}
			catch(RuntimeException r1)
			{
				System.out.println("+++++++++++++++++++"+r1.toString());
			}
		}
		
		public ArrayList<Route> getRouteList(String beat_id)
		{
			// Returns the routes of one beat in storage order, or an empty list when the beat has
			// none.
			Cursor cursor =database.query("Routemast", allColumns, "beat_code=?", new String[]{String.valueOf(beat_id)}, null, null, null);
			ArrayList<Route> ourRoutes=new ArrayList<Route>();
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					Route r=new Route();
					r.setRoute_id(cursor.getString(0));
					r.setRoute_name(cursor.getString(1));
					r.setBeat_id(cursor.getString(2));
					
					ourRoutes.add(r);
					cursor.moveToNext();
				}
			}
			else
			{
				System.out.println("No records found");
			}
			cursor.close();
			return ourRoutes;
		}
		
		
		
		public String getRouteCode(String route_name,String beat_code)
		{
			
			
			String maxCode=null;
			String q="select webcode from Routemast where name=? and beat_code=?";
			Cursor cursor=database.rawQuery(q, new String[]{String.valueOf(route_name),String.valueOf(beat_code)});
			
			// A code is returned only when exactly one route has that name within the beat. No
			// match and duplicate names both return null, so callers must handle null.
			if(cursor.getCount()==1)
			{
				cursor.moveToLast();
				maxCode=cursor.getString(0);
				System.out.println("routeCode ="+maxCode);
			}
			else
			{
				System.out.println("no routeCode found");
			}
			System.out.println( "no routeCode found"+maxCode);
			cursor.close();
			return maxCode;
		}

}
