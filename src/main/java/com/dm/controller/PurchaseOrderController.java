/*
 * Stores and reads purchase order lines in the local SQLite table Purchaseorder, where each row is
 * one line of a document identified by doc_id and numbered by doc_id_sno. open() must run before
 * any other method, because every query goes through the database field it assigns, and close()
 * releases the connection through the helper. New lines start with both upload flags at 0.
 * updateMainPurchaseOrder and updateSubPurchaseOrder raise those flags per document, which moves
 * documents out of the pending lists and into the uploaded-by-date list. getMaxDocId computes one
 * past the highest numeric doc_id already stored.
 */
package com.dm.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.model.PurchaseOrder;

import java.util.ArrayList;

public class PurchaseOrderController {
	
	// Database fields
		private SQLiteDatabase database;
		/**
		 * The helper owns the connection; database stays unassigned until open() succeeds, and
		 * every other method reads it.
		 */
		private DatabaseConnection dbHelper;
		
		/**
		 * The order here fixes the cursor indices 0 to 8 read in both getAllPurchaseOrderList
		 * methods, so reordering shifts every getX(index) call.
		 */
		private String[] allColumns = {"doc_id",
				"doc_id_sno","dist_code","product_group_code","product_subgroup_code","product_code","qty","carton_no","date"};
		

		public PurchaseOrderController(Context context) {
				dbHelper=new DatabaseConnection(context);
		}

		public void open() {
			try
			{
				// A SQLException is only printed, so database keeps its previous value and the
				// caller gets no signal that opening failed.
				database=dbHelper.getWritableDatabase();
			}
			catch(SQLException s)
			{
				System.out.println("-----------------"+s.getMessage());
			}
		}

		public void close() {
			// After this, call open() again before running further queries.
			dbHelper.close();
		}


		public void insertPurchaseOrder(PurchaseOrder po)
		{	
			ContentValues cv=new ContentValues();
			cv.put("doc_id", po.getDoc_id());
			cv.put("doc_id_sno", po.getDoc_id_sno());
			cv.put("dist_code", po.getDistributor_code());
			cv.put("product_group_code",po.getGroup_code());
			cv.put("product_subgroup_code", po.getSubGroup_code());
			cv.put("product_code",po.getItem_code());
			cv.put("qty", po.getQty());
			cv.put("carton_no", po.getQuantityIncarton());
			cv.put("date",po.getDate());
			
			// Every new line starts unuploaded on both flags, which is what places it in
			// getAllPurchaseOrderList and getPurchaseOrderList.
			cv.put("isMainUpload","0");
			cv.put("isSubUpload", "0");
			
						
			System.out.println("row no "+po.getDoc_id_sno()+" inserted");
			try
			{
				// insert returns -1 on a database error instead of throwing, so such a failure
				// passes silently; the catch covers only runtime exceptions, such as those from a
				// null database.
				database.insert("Purchaseorder", null, cv);
			}
			catch(RuntimeException r)
			{
				System.out.println("+++++++++++++++++++"+r.toString());
			}
		}

		public ArrayList<PurchaseOrder> getAllPurchaseOrderList()
		{
			Cursor cursor =database.query("Purchaseorder", allColumns,"isMainUpload=0 or isSubUpload=0", null, "doc_id", null, null);
			ArrayList<PurchaseOrder> ourRoutes=new ArrayList<PurchaseOrder>();
			// When moveToFirst finds no row, the method returns an empty list, never null.
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					PurchaseOrder po=new PurchaseOrder();
					po.setDoc_id(cursor.getString(0));
					po.setDoc_id_sno(cursor.getInt(1));
					po.setDistributor_code(cursor.getString(2));
					po.setGroup_code(cursor.getString(3));
					po.setSubGroup_code(cursor.getString(4));
					po.setItem_code(cursor.getString(5));
					po.setQty(cursor.getString(6));
					po.setQuantityIncarton(cursor.getString(7));
					po.setDate(cursor.getString(8));
					
					ourRoutes.add(po);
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
		/**
		 * Returns every line of one document, ungrouped and with no ORDER BY. String.valueOf turns
		 * a null id into the text "null", so the query matches no row instead of failing.
		 */
		public ArrayList<PurchaseOrder> getAllPurchaseOrderList(String doc_id)
		{
			String whr="doc_id=?";
			Cursor cursor =database.query("Purchaseorder", allColumns, whr, new String[]{String.valueOf(doc_id)}, null, null, null);
			ArrayList<PurchaseOrder> ourRoutes=new ArrayList<PurchaseOrder>();
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					PurchaseOrder po=new PurchaseOrder();
					po.setDoc_id(cursor.getString(0));
					po.setDoc_id_sno(cursor.getInt(1));
					po.setDistributor_code(cursor.getString(2));
					po.setGroup_code(cursor.getString(3));
					po.setSubGroup_code(cursor.getString(4));
					po.setItem_code(cursor.getString(5));
					po.setQty(cursor.getString(6));
					po.setQuantityIncarton(cursor.getString(7));
					po.setDate(cursor.getString(8));
					
					ourRoutes.add(po);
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
		
	
		public ArrayList<PurchaseOrder> getPurchaseOrderList()
		{
			// Lists pending documents, one row per doc_id, with the distributor name taken from
			// distmast by webcode. Both flags must be 0 here, so a document drops out of this list
			// after updateMainPurchaseOrder but stays in getAllPurchaseOrderList. The LEFT JOIN
			// keeps documents whose distributor is missing and gives them a null name.
			String q="SELECT po.doc_id,po.date,po.dist_code,dm.name FROM Purchaseorder po " +
					        " LEFT JOIN distmast dm on po.dist_code=dm.webcode" +
					        " where isMainUpload='0' and isSubUpload='0' "+
					        " group by doc_id"; 
			
			Cursor cursor =database.rawQuery(q,null);
			ArrayList<PurchaseOrder> ourPurchaseorders=new ArrayList<PurchaseOrder>();
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					PurchaseOrder po=new PurchaseOrder();
					po.setDoc_id(cursor.getString(0));
					po.setDate(cursor.getString(1));
					po.setDistributor_code(cursor.getString(2));
					po.setDistributor_name(cursor.getString(3));
					
					
					ourPurchaseorders.add(po);
					cursor.moveToNext();
				}
			}
			else
			{
				System.out.println("No records found");
			}
			cursor.close();
			return ourPurchaseorders;
		}


		public ArrayList<PurchaseOrder> getPurchaseOrderListUploadedByDate(String date)
		{
			// Has the same shape as getPurchaseOrderList, but keeps only documents with both flags
			// at 1 and a date equal to the given text, that is, documents passed through
			// updateSubPurchaseOrder.
			String q="SELECT po.doc_id,po.date,po.dist_code,dm.name FROM Purchaseorder po " +
					        " LEFT JOIN distmast dm on po.dist_code=dm.webcode" +
					        " where isMainUpload='1' and isSubUpload='1' and date=? "+
					        " group by doc_id"; 
			 
			Cursor cursor =database.rawQuery(q,new String[]{String.valueOf(date)});
			ArrayList<PurchaseOrder> ourPurchaseorders=new ArrayList<PurchaseOrder>();
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					PurchaseOrder po=new PurchaseOrder();
					po.setDoc_id(cursor.getString(0));
					po.setDate(cursor.getString(1));
					po.setDistributor_code(cursor.getString(2));
					po.setDistributor_name(cursor.getString(3));
					
					
					ourPurchaseorders.add(po);
					cursor.moveToNext();
				}
			}
			else
			{
				System.out.println("No records found");
			}
			cursor.close();
			return ourPurchaseorders;
		}
		public ArrayList<PurchaseOrder> getPurchaseOrderProductList(String doc_id, String dist_code)
		{
			// Gives product name, quantity and unit for each line matching both doc_id and
			// dist_code; only those three fields are set on each PurchaseOrder. A product_code
			// with no productmast row gives a null name and unit.
			String q="SELECT pm.name,po.qty,pm.unit FROM purchaseorder po " +
					      " LEFT JOIN  productmast pm on po.product_code=pm.webcode" +
					      " where doc_id=? and dist_code=?";
			Cursor cursor =database.rawQuery(q,new String[]{String.valueOf(doc_id),String.valueOf(dist_code)});
			ArrayList<PurchaseOrder> ourPurchaseorders=new ArrayList<PurchaseOrder>();
			if(cursor.moveToFirst())
			{
				while(!cursor.isAfterLast())
				{
					PurchaseOrder po=new PurchaseOrder();
					po.setItem_name(cursor.getString(0));
					po.setQty(cursor.getString(1));
					po.setUnit(cursor.getString(2));
					
					
					ourPurchaseorders.add(po);
					cursor.moveToNext();
				}
			}
			else
			{
				System.out.println("No records found");
			}
			cursor.close();
			return ourPurchaseorders;
		}

		
		public long getDocId(String date)
		{
			
			
			long maxId=0;
			// Reads doc_id from visitl1 for the date, not from Purchaseorder. Only exactly one
			// matching row counts, and zero or several rows yield 0. ifnull maps a null doc_id to
			// 0, and Long.valueOf throws NumberFormatException if the stored text is not a whole
			// number.
			String q="select ifnull(doc_id,0) from visitl1 where date=?";
			Cursor cursor=database.rawQuery(q, new String[]{String.valueOf(date)});
			
			if(cursor.getCount()==1)
			{
				cursor.moveToLast();
				maxId=Long.valueOf(cursor.getString(0));
				System.out.println("max id found  "+maxId);
			}
			else
			{
				System.out.println("no max id found");
				maxId=0;
			}
			System.out.println( "no max id found"+maxId);
			cursor.close();
			return maxId;
		}
		

		
		public long getMaxDocId()
		{
			
			
			long maxId=0;
			// The cast makes "10" rank above "9" before max and +1 are applied. An empty table
			// gives ifnull(null,0)+1 = 1, and ids 3 and 10 give 11.
			String q="select ifnull(max(cast(doc_id as integer)),0)+1 as MyColumn from Purchaseorder";
			Cursor cursor=database.rawQuery(q, null);
			
			if(cursor.getCount()==1)
			{
				cursor.moveToLast();
				maxId=cursor.getLong(0);
				System.out.println("max id found "+maxId);
			}
			else
			{
				System.out.println("no max id found");
				maxId=0;
			}
			System.out.println( "no max id found"+maxId);
			cursor.close();
			return maxId;
		}
		
		
		public void deletePurchaseOrder(String doc_id,String dist_code)
		{
			// Removes every line of the document for that distributor, whatever its upload flags.
			database.delete("Purchaseorder", "doc_id=? "+" and dist_code=?", new String[]{String.valueOf(doc_id),String.valueOf(dist_code)});
			System.out.println("Order do doc_id="+doc_id+" is deleted");
		}		
		
		
		/**
		 * Marks every line of the document fully uploaded. It then drops out of both pending lists
		 * and can appear in getPurchaseOrderListUploadedByDate.
		 */
		public void updateSubPurchaseOrder(String doc_id)
		{
			String whr="doc_id=?";
			
		ContentValues cv=new ContentValues();
		cv.put("isSubUpload", "1");
		cv.put("isMainUpload", "1");
		
		try
		{
			// The update touches all lines sharing doc_id; row is the number of lines changed, 0
			// for an unknown id.
			long row= database.update("Purchaseorder", cv,whr,new String[]{String.valueOf(doc_id)});
			System.out.println("row="+row);
		}
		catch(RuntimeException r)
		{
			System.out.println("+++++++++++++++++++"+r.toString());
		}
		}
		/**
		 * Sets only the main flag. getAllPurchaseOrderList still returns these lines while
		 * isSubUpload is 0.
		 */
		public void updateMainPurchaseOrder(String doc_id)
		{
			String whr="doc_id=?";
			
		ContentValues cv=new ContentValues();
		
		cv.put("isMainUpload", "1");
		
		try
		{
			long row= database.update("Purchaseorder", cv,whr,new String[]{String.valueOf(doc_id)});
			System.out.println("row="+row);
		}
		catch(RuntimeException r)
		{
			System.out.println("+++++++++++++++++++"+r.toString());
		}
		}
		
		public void deleteSubPurchaseOrder(String doc_id)
		{String whr="isSubUpload='1' and doc_id=?";
		
			// Deletes the document's lines only where isSubUpload is 1; lines still pending keep
			// their rows.
			database.delete("Purchaseorder",whr,new String[]{String.valueOf(doc_id)});
			System.out.println("Order deleted");
		}		

}
