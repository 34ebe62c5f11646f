/*
 * Reads and deletes a sales representative's visit records (orders, demos with samples, failed
 * visits, collections) held in a local SQLite database, returning them as model lists for history
 * screens. A DatabaseConnection helper is built in the constructor, open() must run before any
 * query or delete so that the shared database field is set, and close() releases the helper
 * afterwards. Listing goes from coarse to fine: dates with activity, then the documents of one
 * party or one date, then the product or remark lines of one document keyed by doc_id, date and
 * party code.
 */
package com.dm.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.database.DatabaseConnection;
import com.dm.library.DateFunction;
import com.dm.model.DemoTransaction;
import com.dm.model.FailedVisit;
import com.dm.model.HistoryPartyWise;
import com.dm.model.OrderTransaction;

import java.util.ArrayList;

public class HistoryPartyWiseController {

    private SQLiteDatabase database;
    private DatabaseConnection dbHelper;
    private String[] allColumns = {"webcode","name","areatype_code","city_code","dist_code"};

    /**
     * Only creates the helper; no database is opened until open() is called.
     */
    public HistoryPartyWiseController(Context context) {
        dbHelper = new DatabaseConnection(context);
    }

    /**
     * Sets the database field used by every other method; if opening throws SQLException the
     * message is printed and the field keeps its earlier value.
     */
    public void open() {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            System.out.println("-----------------" + e.getMessage());
        }
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns one entry per distinct (date, doc_id, type) across orders, demo quantities, demo
     * samples and failed visits of the given party; an unknown party gives an empty list.
     */
    public ArrayList<HistoryPartyWise> getHistoryList(String partyCode) {


        // dates are dd-MM-yyyy text, so they are ordered by year, month, then day
        String  sql="select a.date,a.doc_id,a.type  from  (select doc_id,date, Type,qty as ordqty,0 as demoqty" +
                ",0 as sampqty,0 as faildqty  from OrderTran where party_code=? " +
                "union all  select doc_id,date,  Type,0 as ordqty,qty as demoqty,0 as sampqty,0 as faildqty  from demo " +
                "where party_code=? and qty>0 " +
                "union all  select doc_id,date,  Type,   0 as ordqty,   0 as demoqty,samp_qty as sampqty,0 as faildqty " +
                "from demo where party_code=? and samp_qty>0 " +
                "union all  select doc_id,date,   Type,   0 as ordqty,   0 as demoqty,0 as sampqty,1 as faildqty  " +
                "from failed_visit where party_code=? " +
                ")  a group by a.date,a.doc_id,a.type order by substr( a.date,7,4),substr( a.date,4,2),substr( a.date,1,2)  " ;


        System.out.println(sql);
        // The same value is bound to all four placeholders, one per branch of the union.
        String party = String.valueOf(partyCode);
        Cursor cursor = database.rawQuery(sql, new String[]{party, party, party, party});


        ArrayList<HistoryPartyWise>  historyPartyWiseArrayList = new ArrayList<HistoryPartyWise>();


        // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                HistoryPartyWise historyPartyWise = new HistoryPartyWise();

                // Column indexes follow the select order date, doc_id, type, so index 1 is the
                // document and index 0 the date.
                historyPartyWise.setDoc_id(cursor.getString(1));
                historyPartyWise.setDate(cursor.getString(0));
                historyPartyWise.setType(cursor.getString(2));


                historyPartyWiseArrayList.add(historyPartyWise);
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return historyPartyWiseArrayList;
    }



    /**
     * Lists the product lines of one order document; the join on partymast with p.code=? keeps
     * only lines whose party_code matches a partymast row, because unmatched left-joined rows have
     * a null p.code.
     */
    public ArrayList<OrderTransaction> getProductOrderPartyWiseList(String doc_id,String date,String partyCode) {


        String sql="select ot.qty,ot.rate,pm.name from ordertran ot " +
                " left join productmast pm on ot.product_code=pm.webcode " +
                " left join partymast p on ot .party_code=p.code " +
                " where doc_id=? " +
                "and date=? " +
                "and  p.code=? "

                ;

        System.out.println(sql);
        // Placeholders are bound in the order doc_id, date, party code, matching the where clause.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(partyCode)});


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTran = new OrderTransaction();

                // qty and rate are kept as strings; the amount below is worked out from the same
                // two columns read as doubles.
                orderTran.setQty(cursor.getString(0));
                orderTran.setRate(cursor.getString(1));
                orderTran.setProduct_name(cursor.getString(2));
                // SQLite converts the stored values to numbers here, so qty 3 and rate 12.5 give
                // the string "37.5"; a NULL in either column is read as 0.0 and gives "0.0".
                orderTran.setAmount(String.valueOf(cursor.getDouble(0)*cursor.getDouble(1)));


                orderTranArrayList.add(orderTran);
                System.out.println(cursor.getString(1));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }

    /**
     * Same lookup as the order lines but on the demo table, also returning the sample quantity and
     * remark of each product line.
     */
    public ArrayList<DemoTransaction> getProductDemoPartyWiseList(String doc_id,String date,String partyCode) {


        String sql="select ot.qty,ot.rate,pm.name,ot.samp_qty,ot.remark from demo ot " +
                " left join productmast pm on ot.product_code=pm.webcode " +
                " left join partymast p on ot .party_code=p.code " +
                " where doc_id=? " +
                "and date=? " +
                "and  p.code=? "

                ;

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(partyCode)});


        ArrayList<DemoTransaction>  demoTransactionArrayList = new ArrayList<DemoTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                DemoTransaction demoTransaction = new DemoTransaction();

                // Index 3 is samp_qty and index 4 is remark, following the select list rather than
                // the setter order.
                demoTransaction.setQty(cursor.getString(0));
                demoTransaction.setRate(cursor.getString(1));
                demoTransaction.setProduct_name(cursor.getString(2));
                demoTransaction.setSamp_qty(cursor.getString(3));
                demoTransaction.setRemark(cursor.getString(4));


                demoTransactionArrayList.add(demoTransaction);
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return demoTransactionArrayList;
    }

    /**
     * Returns the remark and next visit date of a failed visit document; as with the other detail
     * lookups, a row whose party has no partymast entry is not returned.
     */
    public ArrayList<FailedVisit> getFailedVisitPartyWiseList(String doc_id,String date,String partyCode) {


        String sql="select remark,next_visit_date from failed_visit " +
                "  left join partymast p on failed_visit.party_code=p.code " +
                " where doc_id=? " +
                "and date=? " +
                "and p.code=? "
                ;

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(partyCode)});


        ArrayList<FailedVisit>  failedVisitArrayList = new ArrayList<FailedVisit>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                FailedVisit failedVisit = new FailedVisit();

                failedVisit.setRemark(cursor.getString(0));
                failedVisit.setNext_visit_date(cursor.getString(1));


                failedVisitArrayList.add(failedVisit);
                System.out.println(cursor.getString(1));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return failedVisitArrayList;
    }

    /**
     * Lists demo documents made on one date with their party and beat names; distinct collapses
     * the several product lines of a document into one entry because all five selected columns
     * repeat per line.
     */
    public ArrayList<OrderTransaction> getAllDemoPartyListByDate(String date) {


        String sql="select  distinct ot.date,ot.doc_id ,ot.party_code ," +
                "pm.name as party_name,bm.name as beat_name from Demo ot " +
                " left join partymast pm on ot.party_code=pm.code " +
                " left join beatmast bm on ot.beat_code=bm.webcode " +
                " where date=?";

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(date)});


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTransaction = new OrderTransaction();

                orderTransaction.setDate(cursor.getString(0));
                orderTransaction.setDoc_id(cursor.getString(1));
                orderTransaction.setParty_code(cursor.getString(2));
                orderTransaction.setParty_name(cursor.getString(3));
                orderTransaction.setBeat_name(cursor.getString(4));


                orderTranArrayList.add(orderTransaction);
                System.out.println(cursor.getString(1));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }

    /**
     * Same listing as the demo one but over ordertran, giving one entry per order document on the
     * date.
     */
    public ArrayList<OrderTransaction> getAllOrderPartyListByDate(String date) {


        String sql="select  distinct ot.date,ot.doc_id ,ot.party_code ," +
                "pm.name as party_name,bm.name as beat_name from ordertran ot " +
                " left join partymast pm on ot.party_code=pm.code " +
                " left join beatmast bm on ot.beat_code=bm.webcode " +
                " where date=?";

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(date)});


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTransaction = new OrderTransaction();

                orderTransaction.setDate(cursor.getString(0));
                orderTransaction.setDoc_id(cursor.getString(1));
                orderTransaction.setParty_code(cursor.getString(2));
                orderTransaction.setParty_name(cursor.getString(3));
                orderTransaction.setBeat_name(cursor.getString(4));


                orderTranArrayList.add(orderTransaction);
                System.out.println(cursor.getString(1));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }

    /**
     * Same listing over failed_visit; the results are carried in OrderTransaction objects so that
     * callers can treat all three kinds alike.
     */
    public ArrayList<OrderTransaction> getAllFailedPartyListByDate(String date) {


        String sql="select  distinct ot.date,ot.doc_id ,ot.party_code ," +
                "pm.name as party_name,bm.name as beat_name from Failed_visit ot " +
                " left join partymast pm on ot.party_code=pm.code " +
                " left join beatmast bm on ot.beat_code=bm.webcode " +
                " where date=?";

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(date)});


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTransaction = new OrderTransaction();

                orderTransaction.setDate(cursor.getString(0));
                orderTransaction.setDoc_id(cursor.getString(1));
                orderTransaction.setParty_code(cursor.getString(2));
                orderTransaction.setParty_name(cursor.getString(3));
                orderTransaction.setBeat_name(cursor.getString(4));


                orderTranArrayList.add(orderTransaction);
                System.out.println(cursor.getString(1));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }


    /**
     * Lists each visit date with activity in roughly the last 30 days, with flags telling whether
     * demos, orders or failed visits exist on it.
     */
    public ArrayList<OrderTransaction> getAllDate() {

        // Bounds are compared as text against timestamp columns, so both ends are written in
        // yyyy-MM-dd form with a time part; the upper bound gets 23:59:59 appended so that the
        // whole of today is included.
        String current_date = DateFunction.getCurrentDateByFormat("yyyy-MM-dd");
        // The current date is shifted by -30 days and returned in yyyy-MM-dd HH:mm:ss form, which
        // becomes the lower bound of every between clause.
        String last_month_date = DateFunction.addDaysToDate(current_date, "-30", "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");

        // Each branch sets 1 only in its own flag column, and max per vdate turns these into
        // presence flags: a date with one demo and two orders gives demo 1, ordr 1, fvisit 0.
        // visitl1 rows carry all zeros, so a date with only visits still appears with every flag
        // 0. Union columns take their names from the first branch, so the orderadte alias in the
        // second branch has no effect.
        String  sql="select vdate,max(demodate) as demo,max(odate) as ordr,max(fdate) as fvisit  from (" +
                "  select date as vdate,1 as demodate ,0 as odate     ,0 as fdate ,timestamp from demo  where timestamp between '"+last_month_date+"' and '" + current_date + " 23:59:59'" +
                "  union all  select date as vdate,0 as demodate ,1 as orderadte,0 as fdate,timestamp from ordertran  where timestamp between '"+last_month_date+"' and '" + current_date + " 23:59:59'" +
                "  union all  select date as vdate,0 demodate     ,0 as odate      ,1 as fdate,time as timestamp from failed_visit  where time between '"+last_month_date+"' and '" + current_date + " 23:59:59' " +

                " union all  select date as vdate,0 demodate     ,0 as odate      ,0 as fdate,time as timestamp from  visitl1 " +
                " where time between '"+last_month_date+"' and '" + current_date + " 23:59:59' "+

                "   )  a  group by vdate order by timestamp desc"
                ;

        System.out.println(sql);
        // No bind arguments are used because the date bounds are written into the SQL text.
        Cursor cursor = database.rawQuery(sql, null);


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTran = new OrderTransaction();

                // Indexes follow vdate, demo, ordr, fvisit; the flags are read as strings such as
                // "0" or "1".
                orderTran.setDate(cursor.getString(0));
                orderTran.setDemo(cursor.getString(1));
                orderTran.setOrder(cursor.getString(2));
                orderTran.setFailed(cursor.getString(3));


                orderTranArrayList.add(orderTran);
                System.out.println("jhui "+cursor.getString(0));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }

    /**
     * Lists dates that still have rows waiting for upload, with flags for demo, order, failed
     * visit and collection. A '0' in an upload column marks a pending row.
     */
    public ArrayList<OrderTransaction> getAllPendingDate() {


        // A demo row counts as pending when its main upload is pending with qty>0 or its sub
        // upload is pending with samp_qty>0, so a demo with only samples waiting is still flagged.
        // Order rows count if either upload flag is '0', and collections are dated by
        // payment_date. Dates are sorted newest first on their year, month and day substrings,
        // e.g. 05-03-2024 ahead of 28-02-2024.
        String sql="select vdate,max(demodate) as demo,max(odate) as ordr,max(fdate) as fvisit,max(cdate) as col  from (" +
                "  select date as vdate,1 as demodate ,0 as odate     ,0 as fdate,0 as cdate from demo Where isMainUpload='0' and qty>0" +
                " union all  select date as vdate,1 as demodate ,0 as odate     ,0 as fdate,0 as cdate from demo Where isSubUpload='0' and samp_qty>0" +
                " union all  select date as vdate,0 as demodate ,1 as orderadte ,0 as fdate,0 as cdate from ordertran Where isMainUpload='0' or isSubUpload='0' " +
                " union all  select date as vdate,0 demodate    ,0 as odate     ,1 as fdate,0 as cdate from failed_visit Where isUpload='0'" +
                " union all  select date as vdate,0 demodate    ,0 as odate     ,0 as fdate,0 as cdate from visitl1 Where isUpload='0'" +
                " union all select payment_date as vdate,0 demodate     ,0 as odate      ,0 as fdate,1 as cdate from collection Where isUpload='0' " +
                " )  a  group by vdate order by substr(vdate,7,4) desc,substr(vdate,4,2) desc,substr(vdate,1,2) desc"
                ;

        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, null);


        ArrayList<OrderTransaction>  orderTranArrayList = new ArrayList<OrderTransaction>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()){


                OrderTransaction orderTran = new OrderTransaction();

                // Index 4 is the collection flag, the only column this query adds over getAllDate.
                orderTran.setDate(cursor.getString(0));
                orderTran.setDemo(cursor.getString(1));
                orderTran.setOrder(cursor.getString(2));
                orderTran.setFailed(cursor.getString(3));
                orderTran.setCollection(cursor.getString(4));


                orderTranArrayList.add(orderTran);
                System.out.println(cursor.getString(0));
                cursor.moveToNext();
            }
        } else {
            System.out.println("No records found");
        }
        cursor.close();
        return orderTranArrayList;
    }


    /**
     * Deletes every product line of the order document for that date and party, since all lines
     * share the three keys; the count of deleted rows is not used.
     */
    public void deleteOrderPartyInOrderMgmt(String doc_id,String date,String party_code)
    {
        database.delete("OrderTran", "doc_id=? and date=? and party_code=?", new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(party_code)});
        System.out.println("Order do doc_id=" + doc_id + " is deleted");
    }
    /**
     * Removes all rows of the demo document, so its samples go with its demo quantities because
     * both are stored in the same rows.
     */
    public void deleteDemoPartyInOrderMgmt(String doc_id,String date,String party_code)
    {
        database.delete("Demo", "doc_id=? and date=? and party_code=?", new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(party_code)});
        System.out.println("Order do doc_id=" + doc_id + " is deleted");
    }
    /**
     * Removes the failed visit entries matching the same three keys from the failed_visit table.
     */
    public void deleteFailedVisitPartyInOrderMgmt(String doc_id,String date,String party_code)
    {
        database.delete("Failed_visit", "doc_id=? and date=? and party_code=?", new String[]{String.valueOf(doc_id), String.valueOf(date), String.valueOf(party_code)});
        System.out.println("Order do doc_id=" + doc_id + " is deleted");
    }

}
