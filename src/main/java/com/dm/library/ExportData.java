/*
 * Uploads the field data held by the local controllers to a SQL Server database over JDBC as a
 * background AsyncTask, then flags the uploaded local rows. onPreExecute shows the export panel.
 * doInBackground first copies the server's highest order, visit and demo numbers into the local
 * Enviro record and derives the shared counters and visitDocId from it. It then exports visits,
 * new or changed parties, orders, demos, samples and failed visits in that order, and
 * onPostExecute hides the panel. Each export step opens its own transactional connection, sends
 * its rows through executeUpdate, commits once, and only then flags the local rows. The counters,
 * visitDocId and the static conper are shared state that later steps read, so the step order
 * matters.
 */
package com.dm.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dm.controller.CountryController;
import com.dm.controller.DemoTransactionController;
import com.dm.controller.DsrController;
import com.dm.controller.EnviroController;
import com.dm.controller.FailedVisitController;
import com.dm.controller.HistoryController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.PartyController;
import com.dm.controller.PartyTypeController;
import com.dm.controller.UserAreaController;
import com.dm.controller.UserDataController;
import com.dm.model.DemoTransaction;
import com.dm.model.Dsr;
import com.dm.model.Enviro;
import com.dm.model.FailedVisit;
import com.dm.model.History;
import com.dm.model.OrderTransaction;
import com.dm.model.Party;
import com.dm.sagarl1_app.R;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The params type is not read by doInBackground, progress values are status messages shown in
 * exportTextView, and the result is always null.
 */
public class ExportData extends AsyncTask<String, String, String> {
    private ProgressBar ProgressBarExport;
    private LinearLayout exportLayout;
    private TextView exportprogress;
    TextView exportTextView;
    private int progressStatus = 0;
    boolean isImport = false;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor call. It is
     * bound as the salesperson id in the server queries and must hold a number, because
     * insertNewParty passes it to Integer.valueOf when building party codes.
     */
    private static String conper;
    ArrayList<String> valuesArrayList;
    CallBackListener callBackListener;
    Context context;
    Activity activity;
    DsrController dsrController;
    ArrayList<History> itemFromHistoryArrayList;
    /**
     * sdf1 reads local visit dates in dd/MM/yyyy form. sdf2 writes them in the server's yyyy-MM-dd
     * HH:mm:ss form. sdf3 uses that same pattern to read created dates of demo and sample rows.
     */
    SimpleDateFormat sdf1, sdf2, sdf3;
    EnviroController enviroController;
    OrderTransactionController orderTransactionController;
    DemoTransactionController demoTransactionController;
    FailedVisitController failedVisitController;
    HistoryController historyController;
    PartyTypeController partyTypeController;
    UserAreaController userAreaController;
    CountryController countryController;
    UserDataController userDataController;
    /**
     * These counters are set by getMaxValues and getMaxPartySerialNo and advanced while rows are
     * exported. They are fields, so numbering continues across all rows of one run.
     */
    int orderno, vno, year, maxDemoNo, maxOrderNo, maxVisitNo, maxPartySerialNo;
    /**
     * Prefix shared by visit, order and sample document ids. Each of those ids appends a seven
     * digit, zero padded number to it.
     */
    String visitDocId;
    AlertOkDialog alertOkDialog, dialogWithOutView;
    SharedPreferences preferences, preferences2;
    private PartyController partycontroller;
    ExceptionData exceptionData;
    /**
     * Only stores references and reads the session values. No database work happens until the task
     * is executed.
     */
    public ExportData(Context context, Activity activity,
                      CallBackListener listener, TextView exportTextView, ExceptionData exceptionData1) {
        this.context = context;
        this.activity = activity;
        this.callBackListener = listener;
        dsrController = new DsrController(context);
        preferences = context.getSharedPreferences("RETAILER_SESSION_DATA",
                Context.MODE_PRIVATE);
        preferences2 = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Left null when the session key is absent. The later queries then bind null, and
        // insertNewParty fails at Integer.valueOf.
        conper = preferences2.getString("CONPERID_SESSION", null);
        enviroController = new EnviroController(context);
        sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.exportTextView = exportTextView;
        this.exceptionData = exceptionData1;

    }
    /**
     * Runs on the UI thread with the message passed to publishProgress. Each call in
     * doInBackground passes exactly one message, so only values[0] is shown.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
            exportTextView.setText(values[0].toString());
    }



    /**
     * Runs on a worker thread. Most export steps catch their own exceptions, so a failure in one
     * usually lets the next step run. An exception thrown outside those catches, such as a parse
     * failure in getMaxValues, ends the remaining steps at the outer catch.
     */
    @Override
    protected String doInBackground(String... strings) {
        try {

            isImport=true;

            // The listener receives true here on the worker thread, and false later from
            // onPostExecute on the UI thread.
            callBackListener.callback(isImport);

            // Must run before getMaxValues, which parses the numbers this step stores in the local
            // Enviro record.
            insertEnviro();

            getMaxValues();

            publishProgress("Dsr Exporting....");
            insertDsr();
            // ProgressBarExport is found in onPreExecute. If that lookup returned null, this call
            // throws after the visit export, and the outer catch skips every later step.
            ProgressBarExport.setProgress(10);


            // insertNewParty calls getMaxPartySerialNo again itself, so the value read here is
            // refreshed before any party code is built.
            getMaxPartySerialNo();
            publishProgress("New Party Exporting....");
            insertNewParty();
            ProgressBarExport.setProgress(20);



            publishProgress("Order Exporting....");
            insertOrder();
            ProgressBarExport.setProgress(40);



            publishProgress("Demo Exporting....");
            insertDemo();
            ProgressBarExport.setProgress(60);


            publishProgress("Sample Exporting....");
           insertSample();
            ProgressBarExport.setProgress(70);


            publishProgress("FailedVisit Exporting....");
            insertFailedVisit();
            ProgressBarExport.setProgress(80);


            ProgressBarExport.setProgress(100);


        } catch (Exception e) {
            // Failures are only recorded through exceptionData and the stack trace. The task still
            // completes and onPostExecute still runs.
            exceptionData.setExceptionData(e.toString(), "Synchronization");
            e.printStackTrace();
        }
        // The result carries no status; onPostExecute does not inspect it.
        return null;
    }
    /**
     * Runs on the UI thread before doInBackground. A missing view makes findViewById return null,
     * so setVisibility throws; that is only recorded here.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            ProgressBarExport = (ProgressBar) activity.findViewById(R.id.ProgressBarExport);
            exportprogress = (TextView)activity.findViewById( R.id.textexport );
            exportLayout = (LinearLayout)activity.findViewById( R.id.LinearLayoutExport );
            exportLayout.setVisibility( View.VISIBLE );

        } catch (Exception e) {

            exceptionData.setExceptionData(e.toString(), "onPreExecute");
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after doInBackground returns, whether or not any step failed.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            isImport=false;
            exportLayout.setVisibility( View.GONE );
            // The success toast is shown on every completion, including runs where a step rolled
            // back.
            Custom_Toast custom_toast = new Custom_Toast( context, "Data Exported succesfully" );
            custom_toast.showCustomAlert();
            callBackListener.callback(isImport);



        }catch(Exception e)
        {
            exceptionData.setExceptionData(e.toString(), "onPostExcution");
            e.printStackTrace();

        }
    }
    /**
     * Derives the run's numbering from the Enviro record written by insertEnviro. The stored
     * values are zero padded strings, so "0000042" parses to 42.
     */
    public void getMaxValues() {

        enviroController.open();
        Enviro enviro = enviroController.getEnviroPaddedList();

        maxDemoNo = Integer.parseInt(enviro.getDemo_no());
        maxOrderNo = Integer.parseInt(enviro.getOrder_no());
        maxVisitNo = Integer.parseInt(enviro.getVisit_no());

        Calendar c = Calendar.getInstance();

        // Both counters start after the order maximum.
        orderno = maxOrderNo + 1;
        vno = maxOrderNo + 1;
        year = c.get(Calendar.YEAR);
        // The id prefix is "A", then the four digit calendar year, then conper. With conper 12,
        // every document id starts with "A", the year digits and "12", followed by seven digits.
        visitDocId = "A" + year + conper;
        enviroController.close();
    }
    /**
     * Reads the server's highest order, visit and demo numbers for conper and saves them in the
     * single local Enviro record. The record is updated when one exists and inserted otherwise.
     */
    public void insertEnviro() {

        Statement statement = ConnectionFromSqlServer.connectionOpen();
        System.out.println("order connected");
        // Each branch of the union contributes one of the three maxima and zeros for the others.
        // The outer max combines them into one row, and REPLACE(STR(x,7)) left pads with zeros, so
        // 42 becomes "0000042". The same conper is bound to all three placeholders.
        String query1 = " select REPLACE(STR(max(a.max_order), 7), SPACE(1),'0') as max_order,REPLACE(STR(max(a.max_visit_no), 7), SPACE(1),'0') as max_visit_no,REPLACE(STR(max(a.max_demo_no), 7), SPACE(1),'0') as max_demo_no from  (select isnull(max(right(Order_no,7)),0) as max_order,0 as max_visit_no,0 as max_demo_no from order_main where conper_id=? union all  select 0 as max_order, isnull(max(right(doc_id,7)),0) as max_visit_no,0 as max_demo_no from visitl1 where srep_code=? union all  select 0 as max_order, 0 as max_visit_no,isnull(max(right(doc_id,7)),0) as max_demo_no from visitl1 where srep_code=? ) a";
        System.out.println(query1);

        try {
            PreparedStatement enviroStatement = statement.getConnection().prepareStatement(query1);
            enviroStatement.setString(1, conper);
            enviroStatement.setString(2, conper);
            enviroStatement.setString(3, conper);
            ResultSet enviroResultSet = enviroStatement.executeQuery();

            enviroController.open();
            ArrayList<Enviro> enviroList = enviroController.getEnviroList();


            // The outer query aggregates without GROUP BY, so it returns exactly one row, and the
            // loop body runs once.
            while (enviroResultSet.next()) {

                Enviro enviro = new Enviro();
                enviro.setSrep_code(conper);
                enviro.setOrder_no(enviroResultSet.getString("max_order"));
                enviro.setDemo_no(enviroResultSet.getString("max_demo_no"));
                enviro.setVisit_no(enviroResultSet.getString("max_visit_no"));


                System.out.println("max_order=" + enviroResultSet.getString("max_order"));
                System.out.println("max_visit_no=" + enviroResultSet.getString("max_visit_no"));
                System.out.println("max_demo_no=" + enviroResultSet.getString("max_demo_no"));
                int enviroListSize = 0;
                // Any existing local row leads to an update rather than a second insert, so the
                // local table keeps one Enviro record.
                if (enviroList.size() > enviroListSize) {
                    enviroController.updateEnviro(enviro);

                } else {
                    enviroController.insertEnviro(enviro);

                }
            }
            enviroController.close();
            enviroStatement.close();

        } catch (SQLException e) {
            exceptionData.setExceptionData(e.toString(), "InserEnviro");
            e.printStackTrace();

        }
        // Closed after the try, so the connection is released after both success and an
        // SQLException. Other exception types propagate to doInBackground's outer catch.
        ConnectionFromSqlServer.connectionClosed();
    }
    /**
     * Sets maxPartySerialNo to the next serial to use. The query already adds one to the largest
     * numeric tail of party codes in the areas linked to conper, and returns 1 when no party
     * exists.
     */
    public void getMaxPartySerialNo() {
        Statement statement = ConnectionFromSqlServer.connectionOpen();


        // right(party_code,6) takes the last six characters of each code, and isnull turns an
        // empty result into 0 before adding one.
        String query1 = "select isnull(max(right(party_code,6)),0)+1 as max_no from party where  area_id in (select area_id from userarea where conper_id=?)";

        try {
            PreparedStatement maxStatement = statement.getConnection().prepareStatement(query1);
            maxStatement.setString(1, conper);
            ResultSet result = maxStatement.executeQuery();

            // The aggregate returns one row, so the last assignment is the only one.
            while (result.next()) {
                maxPartySerialNo = result.getInt("max_no");
                System.out.println("max value=" + maxPartySerialNo);

            }
            maxStatement.close();

        } catch (SQLException e) {
            exceptionData.setExceptionData(e.toString(), "getMaxPartySerialNo");
            e.printStackTrace();
        }
        ConnectionFromSqlServer.connectionClosed();
    }

    /**
     * Sends local parties to the server in one transaction. Parties without a web code are
     * inserted with a newly built party code; the others are updated by their stored code. After
     * the commit, the local rows are given their web codes.
     */
    public void insertNewParty() {
        getMaxPartySerialNo();
        Connection dbConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();




        Statement statementObj = null;
        partycontroller = new PartyController( context );
        partycontroller.open();

        ArrayList<Party> partiesarraylist = new ArrayList<>();
        // The local connection is closed before the server transaction starts. It is reopened only
        // after commit to write back the codes.
        partiesarraylist = partycontroller.getPartyListUpload();

        partycontroller.close();
        try {

            // Every insert and update below joins one transaction, so either all parties are
            // stored or, on SQLException, none are.
            dbConnect.setAutoCommit(false);
            statementObj = dbConnect.createStatement();

            for (int count = 0; count < partiesarraylist.size(); count++) {
                // An empty web code marks a party that does not exist on the server yet. A null
                // web code throws here, and the generic catch ends the step without a commit.
                if (partiesarraylist.get(count).getWeb().isEmpty()) {
                    // Built from conper, area id and the running serial, with "S" in the middle.
                    // With conper 12, area 3 and serial 45 the code is A0001200003S0000045. The
                    // post-increment gives the next new party 46.
                    String party_code = "A"
                            + String.format("%05d", Integer.valueOf(conper))
                            + String.format("%05d", Integer.valueOf(partiesarraylist.get(count).getArea_id()))
                            + "S"
                            + String.format("%07d", maxPartySerialNo++);
                    // The row id is computed inside the batch as the server's max(id) plus one.
                    // The created date is read with CONVERT style 120, so it must be in yyyy-mm-dd
                    // hh:mi:ss form.
                    String query = "Declare @id  bigint;  set @id=(select isnull(max(id),0)+1 from party )  print @id;  INSERT INTO Party(id,Prefix,Area_Id,Beat_Id,Route_Id,Party_Code,Name,Industry_Id,ConPer,Address_1,Address_2,Pin,  Phone1,Mobile1,Fax,Email1,SalesPerson_Id,LST_No,CST_No,VatTin_No,Usr_RecStatus,ctycode_p1,Usr_AffectDate,  Created_Date,Type_id,Potential,usr_id,Mobile2,PartyRem,village,CreditLimit,CreditOrder,block)  values(@id,'A',?,?,?,?,?,?,?,?,?,?,?,?,'',?,?,'','','','A',?,getdate(),"
                            + "(select CONVERT(CHAR(23),CONVERT(DATETIME,?,120),121) ),?,?,?,?,'',?,?,?,?)";
                    System.out.println(query);
                    // Arguments are bound strictly in placeholder order, so adding a column means
                    // inserting its value at the matching position. conper is bound twice, as the
                    // salesperson and as the user id.
                    int insertResult = executeUpdate(dbConnect, query,
                            partiesarraylist.get(count).getArea_id(),
                            partiesarraylist.get(count).getBeat_id(),
                            partiesarraylist.get(count).getRoute_id(),
                            party_code,
                            partiesarraylist.get(count).getParty_name(),
                            partiesarraylist.get(count).getIndustry_id(),
                            partiesarraylist.get(count).getContactPerson(),
                            partiesarraylist.get(count).getAddress1(),
                            partiesarraylist.get(count).getAddress2(),
                            partiesarraylist.get(count).getPincode(),
                            partiesarraylist.get(count).getPhone(),
                            partiesarraylist.get(count).getMobile1(),
                            partiesarraylist.get(count).getEmail(),
                            conper,
                            partiesarraylist.get(count).getCitycode_p1(),
                            partiesarraylist.get(count).getCreated_date(),
                            partiesarraylist.get(count).getParty_type_id(),
                            partiesarraylist.get(count).getPotential(),
                            conper,
                            partiesarraylist.get(count).getMobile1(),
                            partiesarraylist.get(count).getVillage(),
                            partiesarraylist.get(count).getCr_amt(),
                            partiesarraylist.get(count).getCr_ords(),
                            partiesarraylist.get(count).getBlock());
                    System.out.println("Inserted=" + insertResult);
                    // The new code is kept on the in-memory party only when a row was affected. It
                    // is written to the local table after the commit.
                    if (insertResult != 0) {
                        partiesarraylist.get(count).setWeb(party_code);
                    }
                } else {
                    // Existing parties are matched on the web code, which holds their server party
                    // code.
                    String query = "Update Party set Address_1=?, Address_2=?, Pin=?, ctycode_p1=?, Phone1=?, Mobile1=?, Email1=?, Potential=?, ConPer=?, village=?, Type_id=?, block=? where party_code=?";
                    System.out.println(query);
                    int updateResult = executeUpdate(dbConnect, query,
                            partiesarraylist.get(count).getAddress1(),
                            partiesarraylist.get(count).getAddress2(),
                            String.valueOf(partiesarraylist.get(count).getPincode()),
                            partiesarraylist.get(count).getCitycode_p1(),
                            partiesarraylist.get(count).getPhone(),
                            partiesarraylist.get(count).getMobile1(),
                            partiesarraylist.get(count).getEmail(),
                            partiesarraylist.get(count).getPotential(),
                            partiesarraylist.get(count).getContactPerson(),
                            partiesarraylist.get(count).getVillage(),
                            partiesarraylist.get(count).getParty_type_id(),
                            partiesarraylist.get(count).getBlock(),
                            partiesarraylist.get(count).getWeb());
                    System.out.println("Updated=" + updateResult);
                }
            }
            System.out.println("Commiting data here....");
            // Committing before touching the local table means a rollback leaves all parties
            // unflagged, so they are sent again on the next export.
            dbConnect.commit();
            statementObj.close();
            dbConnect.close();

            // Every party in the list is written back, including updated ones, whose web code is
            // unchanged.
            partycontroller.open();

            for (int i = 0; i < partiesarraylist.size(); i++) {
                partycontroller.updatePartyWebcode(partiesarraylist.get(i).getWeb(), partiesarraylist.get(i).getCode());
            }
            partycontroller.close();

        } catch (SQLException e) {
            // Only SQL errors reach the rollback. Other exceptions skip it, and the connection is
            // just closed in the finally block.
            e.printStackTrace();
            System.out.println("Rolling back data here....");

            try {
                if (dbConnect != null) {
                    dbConnect.rollback();
                }
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // On success the statement and connection were already closed in the try. Calling
            // close again on a closed JDBC statement or connection has no effect.
            if (statementObj != null) {
                try {
                    statementObj.close();
                } catch (SQLException se2) {
                }
            }

            if (dbConnect != null) {
                try {
                    dbConnect.close();
                } catch (SQLException se2) {
                    se2.printStackTrace();
                }
            }
        }


    }

    /**
     * Uploads the local visit records (DSR) as VisitL1 rows in one transaction, giving each a doc
     * id from visitDocId and the running visit counter. After the commit, each uploaded record is
     * flagged locally through its doc id.
     */
    public void insertDsr() {
        Connection dbConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();

        ArrayList<Dsr> dsrArrayList = new ArrayList<>();
        dsrController.open();
        dsrArrayList = dsrController.getUploadDsrList();
        dsrController.close();

        Statement statement = null;

        System.out.println("visit connected");

        try {
            dbConnect.setAutoCommit(false);
            statement = dbConnect.createStatement();
            for (int count = 0; count < dsrArrayList.size(); count++) {
                // Blank work-with codes are sent as 0. Any other non-numeric text throws
                // NumberFormatException, which the generic catch turns into the end of this step
                // without a commit.
                int l2 = dsrArrayList.get(count).getSrep_codel2().equals("") ? 0 : Integer.valueOf(dsrArrayList.get(count).getSrep_codel2());
                int l3 = dsrArrayList.get(count).getSrep_codel3().equals("") ? 0 : Integer.valueOf(dsrArrayList.get(count).getSrep_codel3());
                int bdp = dsrArrayList.get(count).getSrep_codebdp().equals("") ? 0 : Integer.valueOf(dsrArrayList.get(count).getSrep_codebdp());
                // This counter only builds doc_id; the server v_no is assigned separately inside
                // the SQL as max(v_no)+1. For example, a maximum of 42 gives "0000043".
                int v_no = ++maxVisitNo;

                java.util.Date d1 = null;
                String datestr = null;
                try {
                    // Converts dd/MM/yyyy to yyyy-MM-dd HH:mm:ss, so 05/03/2021 becomes 2021-03-05
                    // 00:00:00. On a parse failure datestr stays null and null is bound as the
                    // visit date.
                    d1 = sdf1.parse(dsrArrayList.get(count).getDate());
                    datestr = sdf2.format(d1);
                } catch (ParseException e) {
                    exceptionData.setExceptionData(e.toString(), "insertDsr");
                    e.printStackTrace();
                }

                // beat_code and route_code are fixed at 0, and v_prefix and site_code at 'A' and
                // 'S'. The twelve arguments fill the twelve placeholders in order.
                String query = "Declare @v_no int;  set @v_no=(select isnull(max(v_no),0)+1 from VisitL1 )  insert into VisitL1(doc_id,v_no,v_date,v_prefix,site_code,Remarks,state_code,city_code,area_code,beat_code,route_code,workwithL2,workwithL3,workwithBDP,ModeOfTransport,srep_code,VehicleUsed)  values(?,@v_no,?,'A','S',?,?,?,?,0,0,?,?,?,?,?,? )";
                System.out.println(query);
                int insertid = executeUpdate(dbConnect, query,
                        visitDocId + String.format("%07d", v_no),
                        datestr,
                        dsrArrayList.get(count).getRemark(),
                        dsrArrayList.get(count).getState_code(),
                        dsrArrayList.get(count).getCity_code(),
                        dsrArrayList.get(count).getArea_code(),
                        l2, l3, bdp,
                        dsrArrayList.get(count).getMode_of_transport(),
                        dsrArrayList.get(count).getSrep_code(),
                        dsrArrayList.get(count).getVehicle());
                System.out.println("insertid=" + insertid);
            }
            System.out.println("Commiting data here....");
            // The local flags are written only after this commit, so a rollback keeps every visit
            // pending for the next export.
            dbConnect.commit();
            statement.close();
            dbConnect.close();

            dsrController.open();
            for (int i = 0; i < dsrArrayList.size(); i++) {
                dsrController.updateVisitl1(dsrArrayList.get(i).getDoc_id());
            }
            dsrController.close();

        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("Rolling back data here....");
            try {
                if (dbConnect != null) {
                    dbConnect.rollback();
                }
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException se2) {
                }
            }
            if (dbConnect != null) {
                try {
                    dbConnect.close();
                } catch (SQLException se2) {
                    se2.printStackTrace();
                }
            }
        }

    }


    /**
     * Uploads local demo records into the demo table in one transaction. Each row is linked to the
     * server visit of the same date and salesperson. After the commit the local rows are flagged
     * by doc id and serial.
     */
    public void insertDemo() {
        Connection demoConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();
        demoTransactionController = new DemoTransactionController(context);
        demoTransactionController.open();

        ArrayList<DemoTransaction> demoTransactionArrayList = new ArrayList<>();
        demoTransactionArrayList = demoTransactionController.getUploadDemoList();
        demoTransactionController.close();
        Statement demoStmt = null;
        try {

            demoConnect.setAutoCommit(false);
            demoStmt = demoConnect.createStatement();
            for (int count = 0; count < demoTransactionArrayList.size(); count++) {
                java.util.Date date = null;
                try {
                    // The created date must be in yyyy-MM-dd HH:mm:ss form. If parsing fails, date
                    // stays null, the next line throws, and the generic catch ends the step
                    // without a commit.
                    date = (java.util.Date) sdf3.parse(demoTransactionArrayList.get(count).getCreatedDate());
                } catch (ParseException e) {
                    exceptionData.setExceptionData(e.toString(), "insertOrder");
                    e.printStackTrace();
                }
                // sqlDate.toString() keeps only the yyyy-mm-dd part, so the created and affect
                // dates are sent without a time.
                java.sql.Date sqlDate = new java.sql.Date(date.getTime());
                // The local date is read with CONVERT style 103 (dd/mm/yyyy) to find the visit.
                // When no visit matches, @visitid is null; when several match, SQL Server raises
                // an error and the SQLException path rolls back.
                String query = "declare @visitid varchar(20); "
                        + " set @visitid=(select doc_id from visitl1 where v_date=(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121) ) and v_prefix='A' and srep_code=?  ) "
                        + " insert into demo (Emp_Id,Visit_Id,Visit_Date,Party_Code,Item_Id,Remarks,CreatedBy_Usr_Id,Created_Date,Usr_Id,Usr_RecStatus,Usr_AffectDate,Area_Id,Beat_Id,Route_Id,CompleteAppDetail,AvailablityShop,IsPartyConverted,Qty,NewAppArea,TechAdvantage,TechSuggestion) "
                        + " values(?,@visitid,(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121)),?,?,?,?,?,?,'A',?,?,?,?,?,?,0,?,?,?,?) ";
                System.out.println(query);
                // The first two arguments feed the visit lookup and the remaining eighteen fill
                // the insert values. The new application area flag is sent as the text "true" or
                // "false".
                int insertid = executeUpdate(demoConnect, query,
                        demoTransactionArrayList.get(count).getDate(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        demoTransactionArrayList.get(count).getDate(),
                        demoTransactionArrayList.get(count).getParty_code(),
                        demoTransactionArrayList.get(count).getProduct_code(),
                        demoTransactionArrayList.get(count).getRemark(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        sqlDate.toString(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        sqlDate.toString(),
                        demoTransactionArrayList.get(count).getArea_code(),
                        demoTransactionArrayList.get(count).getBeat_code(),
                        demoTransactionArrayList.get(count).getRoute_code(),
                        demoTransactionArrayList.get(count).getApplication_details(),
                        demoTransactionArrayList.get(count).getAvailability_shop(),
                        demoTransactionArrayList.get(count).getQty(),
                        String.valueOf(demoTransactionArrayList.get(count).isNew_app_area()),
                        demoTransactionArrayList.get(count).getTech_advantage(),
                        demoTransactionArrayList.get(count).getTech_suggestion());
                System.out.println("demo inserted=" + insertid);
            }

            System.out.println("Commiting data here....");
            demoConnect.commit();
            demoStmt.close();
            demoConnect.close();

            // Flagging happens only after the commit, so rolled back demos stay pending.
            demoTransactionController.open();
            for (int i = 0; i < demoTransactionArrayList.size(); i++) {
                demoTransactionController.updateDemoOrder(demoTransactionArrayList.get(i).getDoc_id(), demoTransactionArrayList.get(i).getDoc_id_sno());
            }
            demoTransactionController.close();

        } catch (SQLException se1) {
            // Handle errors for JDBC
            se1.printStackTrace();
            System.out.println("Rolling back data here....");
            try {
                if (demoConnect != null)
                    demoConnect.rollback();
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally block used to close resources
            try {
                if (demoStmt != null)
                    demoStmt.close();

            } catch (SQLException se2) {
            }// do nothing
            try {
                if (demoConnect != null)
                    demoConnect.close();
            } catch (SQLException se) {
                se.printStackTrace();
            }//end finally try
        }//end try

    }

    /**
     * Uploads local sample issues as SMIS rows of SampleStock1 in one transaction. Consecutive
     * local rows sharing a doc id become lines of one server document. Quantities are stored as
     * negative stock movement together with the issued amount.
     */
    public void insertSample() {
        Connection demoConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();
        demoTransactionController = new DemoTransactionController(context);
        demoTransactionController.open();

        ArrayList<DemoTransaction> demoTransactionArrayList = new ArrayList<>();
        demoTransactionArrayList = demoTransactionController.getUploadSampleList();
        demoTransactionController.close();
        Statement demoStmt = null;
        try {

            demoConnect.setAutoCommit(false);
            demoStmt = demoConnect.createStatement();

            // Run on the transactional connection before any insert, so it sees the current
            // highest SMIS document number for conper. The result is already one above that
            // maximum.
            String query11 = "select isnull(max(right(docid,7)),0)+1 as max_no  from SampleStock1 where Emp_Id=? and DocId  like 'A%' and V_type='SMIS'";
            PreparedStatement maxStmt = demoConnect.prepareStatement(query11);
            maxStmt.setString(1, conper);
            ResultSet result = maxStmt.executeQuery();

            // Stays 0 only if the query returns no row. Its aggregate form always yields one row,
            // giving at least 1.
            int maxSampleIssueNo = 0;
            while (result.next()) {

                maxSampleIssueNo = result.getInt("max_no");
                System.out.println("max value=" + maxSampleIssueNo);

            }
            maxStmt.close();

            String doc_id = "";
            String docId = "";
            for (int count = 0; count < demoTransactionArrayList.size(); count++) {

                // a new local document id starts a new sample issue document
                if (!docId.equals(demoTransactionArrayList.get(count).getDoc_id())) {
                    docId = demoTransactionArrayList.get(count).getDoc_id();
                    // Rows are grouped only when they are adjacent in the list. With a starting
                    // number 5 and local doc ids D1, D1, D2, the rows get suffixes 0000005,
                    // 0000005 and 0000006.
                    doc_id = visitDocId + String.format("%07d", maxSampleIssueNo++);
                }

                java.util.Date date = null;
                try {
                    date = (java.util.Date) sdf3.parse(demoTransactionArrayList.get(count).getCreatedDate());
                } catch (ParseException e) {
                    exceptionData.setExceptionData(e.toString(), "insertOrder");
                    e.printStackTrace();
                }
                java.sql.Date sqlDate = new java.sql.Date(date.getTime());
                // @sno is the next line number among rows with the same date, creator and party.
                // The @visitid variable is declared but never set.
                String query = "declare @sno bigint;  "
                        + " set @sno=(select isnull(max(s_no),0)+1 from samplestock1 where v_date=(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121) ) and CreatedBy_Usr_Id=? and Party_Code=?  )  print @sno; "
                        + " declare @visitid varchar(20);  "

                        + " INSERT INTO dbo.SampleStock1 (DocId,S_No,V_Type,Emp_Id,V_Date,Party_Code,Item_Id,Qty,IssueQty,CreatedBy_Usr_Id,Created_Date ,Usr_Id,Usr_RecStatus,Usr_AffectDate) "
                        + " values(?,@sno,'SMIS',?,(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121)),?,?,?,?,?,?,?,'A',?)";


                System.out.println(query);
                // The first three arguments feed the @sno lookup. Qty receives the sample quantity
                // prefixed with "-", so 3 is sent as "-3", while IssueQty gets the plain value.
                int insertid = executeUpdate(demoConnect, query,
                        demoTransactionArrayList.get(count).getDate(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        demoTransactionArrayList.get(count).getParty_code(),
                        doc_id,
                        demoTransactionArrayList.get(count).getSrep_code(),
                        demoTransactionArrayList.get(count).getDate(),
                        demoTransactionArrayList.get(count).getParty_code(),
                        demoTransactionArrayList.get(count).getProduct_code(),
                        "-" + demoTransactionArrayList.get(count).getSamp_qty(),
                        demoTransactionArrayList.get(count).getSamp_qty(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        sqlDate.toString(),
                        demoTransactionArrayList.get(count).getSrep_code(),
                        sqlDate.toString());
                System.out.println("inserted sample=" + insertid);
            }
            System.out.println("Commiting data here....");
            demoConnect.commit();
            demoStmt.close();
            demoConnect.close();

            // Local rows are flagged only after the commit succeeds.
            demoTransactionController.open();
            for (int i = 0; i < demoTransactionArrayList.size(); i++) {
                demoTransactionController.updateSampleOrder(demoTransactionArrayList.get(i).getDoc_id(), demoTransactionArrayList.get(i).getDoc_id_sno());
            }
            demoTransactionController.close();

        } catch (SQLException se1) {
            // Handle errors for JDBC

            se1.printStackTrace();
            System.out.println("Rolling back data here....");
            try {
                if (demoConnect != null)
                    demoConnect.rollback();
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally block used to close resources
            try {
                if (demoStmt != null)
                    demoStmt.close();

            } catch (SQLException se2) {
            }// do nothing
            try {
                if (demoConnect != null)
                    demoConnect.close();
            } catch (SQLException se) {
                se.printStackTrace();
            }//end finally try
        }//end try

    }

    /**
     * Uploads local failed visits to the FailedVisit table in one transaction. After the commit,
     * each local row is flagged by its doc id.
     */
    public void insertFailedVisit() {
        Connection failedVisitConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();
        failedVisitController = new FailedVisitController(context);
        failedVisitController.open();

        ArrayList<FailedVisit> failedVisitArrayList = new ArrayList<>();
        failedVisitArrayList = failedVisitController.getFailedVisitUploadList();
        failedVisitController.close();

        Statement failedVisitStmt = null;
        try {

            failedVisitConnect.setAutoCommit(false);
            failedVisitStmt = failedVisitConnect.createStatement();

            for (int count = 0; count < failedVisitArrayList.size(); count++) {

                // Visit and next visit dates are read with CONVERT style 103 (dd/mm/yyyy). The
                // created date is bound as stored, for both Created_Date and Usr_AffectDate.
                String query = "INSERT INTO FailedVisit (Emp_ID, Visit_Date, Party_Code, Remarks,Created_Date, Usr_Id, Usr_AffectDate,area_id,NextVisit) "
                        + " VALUES(?,(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121) ),?,?,?,?,?,?,(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121) )) ";
                System.out.println(query);
                // The salesperson code fills both Emp_ID and Usr_Id; the nine arguments match the
                // nine placeholders.
                int insertid = executeUpdate(failedVisitConnect, query,
                        failedVisitArrayList.get(count).getSrep_code(),
                        failedVisitArrayList.get(count).getDate(),
                        failedVisitArrayList.get(count).getParty_code(),
                        failedVisitArrayList.get(count).getRemark(),
                        failedVisitArrayList.get(count).getCreatedDate(),
                        failedVisitArrayList.get(count).getSrep_code(),
                        failedVisitArrayList.get(count).getCreatedDate(),
                        failedVisitArrayList.get(count).getArea_code(),
                        failedVisitArrayList.get(count).getNext_visit_date());
                System.out.println("inserted failed visit=" + insertid);
            }


            System.out.println("Commiting data here....");
            failedVisitConnect.commit();
            failedVisitStmt.close();
            failedVisitConnect.close();

            // After a rollback this loop is skipped, so every failed visit stays pending.
            failedVisitController.open();
            for (int i = 0; i < failedVisitArrayList.size(); i++) {
                failedVisitController.updateFailed(failedVisitArrayList.get(i).getDoc_id());
            }
            failedVisitController.close();

        } catch (SQLException se1) {

            se1.printStackTrace();
            System.out.println("Rolling back data here....");
            try {
                if (failedVisitConnect != null)
                    failedVisitConnect.rollback();
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            try {
                if (failedVisitStmt != null)
                    failedVisitStmt.close();

            } catch (SQLException se2) {
            }// do nothing
            try {
                if (failedVisitConnect != null)
                    failedVisitConnect.close();
            } catch (SQLException se) {
                se.printStackTrace();
            }//end finally try
        }//end try

    }

    /**
     * Uploads each local order header to order_main and its lines to order_sub in one transaction.
     * Headers are numbered from orderno and vno, and the generated doc id is shared by the header
     * and its lines. After the commit every header in the list is flagged locally.
     */
    public void insertOrder() {

        Connection orderConnect = ConnectionFromSqlServer.connectionOpenWithTransaction();
        orderTransactionController = new OrderTransactionController(context);
        // The local connection stays open for the whole method because sub lines are read per
        // header inside the loop. It is closed after the finally block.
        orderTransactionController.open();

        ArrayList<OrderTransaction> orderTransactionMainArrayList = new ArrayList<>();
        orderTransactionMainArrayList = orderTransactionController.getUploadMainList();
        Statement orderStmt = null;
        try {

            orderConnect.setAutoCommit(false);
            orderStmt = orderConnect.createStatement();
            for (int count = 0; count < orderTransactionMainArrayList.size(); count++) {
                // With maxOrderNo 99, orderno starts at 100, so the first header gets the suffix
                // 0000100 and V_NO 100, and the next gets 101.
                String doc_id_main = visitDocId + String.format("%07d", orderno++);
                int V_no_main = vno++;
                // @visitid links the order to the server visit on the same date for the
                // salesperson. @id is the next order_main id, computed inside the batch.
                String s_qry = "declare @visitid varchar(20); "
                        + " set @visitid=(select doc_id from visitl1 where v_date=(select CONVERT(CHAR(23),CONVERT(DATETIME,?,103),121) ) and srep_code=?"
                        + "  )   declare @id int;  set @id=(select isnull(max(id),0)+1 from order_main  ) "
                        + " insert into order_main(id,Prefix,Area_Id,Order_No,Party_Code,Visit_Date,OrderAmount,OrderStatus,Created_Date,Usr_RecStatus,Usr_AffectDate,Beat_Id,Route_Id,DocID,V_NO,YearPrefix,ConPer_Id,visit_id) "
                        + " values(@id,'A',?,?,?,?,?,'P',?,'A',?,?,?,?,?,?,?,@visitid)";
                System.out.println(s_qry);

                // The date is bound twice: raw for the visit lookup, and converted from dd/MM/yyyy
                // to yyyy-MM-dd HH:mm:ss for Visit_Date. The doc id fills both Order_No and DocID.
                int insertid = executeUpdate(orderConnect, s_qry,
                        orderTransactionMainArrayList.get(count).getDate(),
                        orderTransactionMainArrayList.get(count).getSrep_code(),
                        orderTransactionMainArrayList.get(count).getArea_code(),
                        doc_id_main,
                        orderTransactionMainArrayList.get(count).getParty_code(),
                        DateFunction.ToConvertDateFormat( orderTransactionMainArrayList.get(count).getDate(), "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss" ),
                        orderTransactionMainArrayList.get(count).getAmount(),
                        orderTransactionMainArrayList.get(count).getCreatedDate(),
                        orderTransactionMainArrayList.get(count).getCreatedDate(),
                        orderTransactionMainArrayList.get(count).getBeat_code(),
                        orderTransactionMainArrayList.get(count).getRoute_code(),
                        doc_id_main,
                        V_no_main,
                        year,
                        orderTransactionMainArrayList.get(count).getSrep_code());
                // Lines are sent only when the header insert reported exactly one row.
                if (insertid == 1) {

                    ArrayList<String> id = new ArrayList<String>();
                    ArrayList<OrderTransaction> orderTransactionArrayList = new ArrayList<>();
                    // Lines are read from the local store by the header's local doc id, not by the
                    // generated server id.
                    orderTransactionArrayList = orderTransactionController.getUploadSubList(orderTransactionMainArrayList.get(count).getDoc_id());
                    for (int count_sub = 0; count_sub < orderTransactionArrayList.size(); count_sub++) {
                        // The execution date is read as dd/mm/yyyy (style 103) and stored as
                        // yyyy-mm-dd hh:mi:ss (style 120). The line number comes from the local
                        // line serial.
                        String sqlQuery = "insert into order_sub(Order_No,Item_Id,Qty,FreeQty,Rate,ExecutionDate,OrderStatus," +
                                "Usr_RecStatus,Usr_AffectDate,DocID,V_no,sno,YearPrefix,Party_Code,ConPer_Id) "
                                + " values(?,?,?,0,?,(select CONVERT(CHAR(19),CONVERT(DATETIME,?,103),120)),'P','A',?,?,?,?,?,?,?)";
                        System.out.println(sqlQuery);

                        int insertid_sub = executeUpdate(orderConnect, sqlQuery,
                                doc_id_main,
                                orderTransactionArrayList.get(count_sub).getProduct_code(),
                                orderTransactionArrayList.get(count_sub).getQty(),
                                orderTransactionArrayList.get(count_sub).getRate(),
                                orderTransactionArrayList.get(count_sub).getDate(),
                                orderTransactionMainArrayList.get(count).getCreatedDate(),
                                doc_id_main,
                                V_no_main,
                                orderTransactionArrayList.get(count_sub).getDoc_id_sno(),
                                year,
                                orderTransactionArrayList.get(count_sub).getParty_code(),
                                orderTransactionMainArrayList.get(count).getSrep_code());
                        id.add(String.valueOf(insertid_sub));
                    }
                }
            }
            System.out.println("Commiting data here....");
            // Headers and lines are committed together. An SQLException on any line rolls back
            // every order in this step.
            orderConnect.commit();
            orderStmt.close();
            orderConnect.close();


            // Runs only after a successful commit, so rolled back orders are not flagged.
            for (int i = 0; i < orderTransactionMainArrayList.size(); i++) {
                orderTransactionController.updateMainOrder(orderTransactionMainArrayList.get(i).getDoc_id());
            }
        } catch (SQLException se1) {
            // Handle errors for JDBC
            se1.printStackTrace();
            System.out.println("Rolling back data here....");
            try {
                if (orderConnect != null) {
                    orderConnect.rollback();
                }
            } catch (SQLException se2) {
                se2.printStackTrace();
            }//end try
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally block used to close resources
            try {
                if (orderStmt != null) {
                    orderStmt.close();
                }
            } catch (SQLException se2) {
            }// do nothing
            try {
                if (orderConnect != null) {
                    orderConnect.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }//end finally try
        }//end try
        // Closes the local connection opened at the start, whether or not the upload succeeded.
        orderTransactionController.close();


    }

    private void insertCollection()
    {
        ExportCollection exportCollection = new ExportCollection(context);
    }

    /**
     * Binds params positionally, the first argument to placeholder 1, and returns the affected row
     * count. The statement is closed in the finally block even when binding or execution throws.
     * Callers pass their transactional connection, so the change joins the caller's commit or
     * rollback.
     */
    private static int executeUpdate(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement preparedStatement = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                // setObject lets the driver choose the SQL type from each Java value, so ints,
                // Strings and nulls can be mixed.
                preparedStatement.setObject(i + 1, params[i]);
            }
            return preparedStatement.executeUpdate();
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Told that the export is running (true, from the worker thread) and later that it has
     * finished (false, from the UI thread).
     */
    public interface CallBackListener {
        void callback(Boolean result);
    }
}
