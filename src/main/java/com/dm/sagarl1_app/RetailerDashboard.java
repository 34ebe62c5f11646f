/*
 * Shows a dashboard for one retailer visit. It reads the party, beat, visit date and salesman code
 * from the "RETAILER_SESSION_DATA" preferences, shows them with the party's net outstanding, and
 * lists a fixed set of action rows. A tap on a row is dispatched by its visible label: some rows
 * open another screen directly, others first ask the local controllers whether an order, demo,
 * failed visit or DSR upload already exists for the visit date. Each controller is opened just
 * before its query and closed after it.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.controller.DsrController;
import com.dm.controller.FailedVisitController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.OutstandingController;
import com.dm.controller.SessionDataController;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.model.DashboardModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as its own row-click handler and as the listener for the adapter and data-transfer
 * callbacks, although those callbacks are left empty here.
 */
public class RetailerDashboard extends Activity implements DataTransferInterface,CustomArrayAdopter.HolderListener
{
	OutstandingController outstandingController;
	ActionBar actionBar;
	SharedPreferences preferences;
	ListView listView;
	CustomArrayAdopter customArrayAdopter;	
	DsrController dsrController;
	FailedVisitController failedVisitController;
	DemoTransactionController demoTransactionController;	
	OrderTransactionController orderTransactionController;	
	SessionDataController sessionDataController;
	/**
	 * itemName is reassigned on every tap to the tapped row's label, so the next tap can turn that
	 * label back to green.
	 */
	TextView mobileTextView,partyName,beatText,visitDate,itemName,outStand;
	/**
	 * lastView is the row currently highlighted; it stays null until the first tap, which is how
	 * the click handler knows there is nothing to reset yet.
	 */
	View lastView=null;
	SimpleDateFormat dateFormat;
	String currentDate;
	AlertOkDialog alertOkDialog;
	/**
	 * Loaded once in onCreate and reused by the Book Order credit check, so collections made later
	 * are not reflected until the activity is recreated.
	 */
	long outStandAmt=0;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_dashboard);
        // Every session key read below comes from this one preferences file, so the values written
        // by other screens must already be there when this activity starts.
        preferences=getSharedPreferences("RETAILER_SESSION_DATA",MODE_PRIVATE);
        beatText=(TextView)findViewById(R.id.beatOnPartyDashboard);
        visitDate=(TextView)findViewById(R.id.partyVisitDateOnPartyDashboard);
        outStand=(TextView)findViewById(R.id.outStand);
        Calendar currentDateC=Calendar.getInstance();
        dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        currentDate=dateFormat.format(currentDateC.getTime());
        actionBar=getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        
        sessionDataController=new SessionDataController(this);
        outstandingController=new OutstandingController(this);
        outstandingController.open();        
        // Outstanding is looked up by salesman code and party code; a missing key falls back to an
        // empty string rather than null.
        outStandAmt=outstandingController.getNetOutstanding(preferences.getString("CODE_SESSION", ""),preferences.getString("PARTY_CODE_SESSION", ""));   
        outstandingController.close();
        // Only the displayed text is clamped: a negative balance shows "0.00" while outStandAmt
        // keeps the negative value. A balance of 1500 is shown as "1500", with no decimals.
        if(outStandAmt>=0)
        {
        	outStand.setText(String.valueOf(outStandAmt));
        }
        else
        {
        	outStand.setText("0.00");
        }
        sessionDataController.open();
        sessionDataController.deleteSessionBar();
        sessionDataController.close();
       
        dsrController=new DsrController(this);        
        orderTransactionController=new OrderTransactionController(this);        
        // R.id.itemName is the TextView the adapter fills from each DashboardModel label, and the
        // click handler reads the same view back to decide which action to run.
        customArrayAdopter=new CustomArrayAdopter(this, feedDashboardItemData(), R.layout.dashboard_row, R.id.itemName, this);
        failedVisitController=new FailedVisitController(this);
        demoTransactionController=new DemoTransactionController(this);
        listView=(ListView)findViewById(R.id.retailerdashboardlistview);
        partyName=(TextView)findViewById(R.id.partyNameOnPartyDashboard);
        mobileTextView=(TextView)findViewById(R.id.partymobilenoOnPartyDashboard);
        mobileTextView.setText(preferences.getString("MOBILE_NO_SESSION", null));
        partyName.setText(preferences.getString("PARTY_NAME_SESSION", "There is no party Name"));
        visitDate.setText(preferences.getString("VISIT_DATE_SESSION", "There is no date"));
        beatText.setText(preferences.getString("BEAT_NAME_SESSION", "There is no beat"));        
        listView.setAdapter(customArrayAdopter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// highlight the tapped row and reset the previously selected one
				if(lastView==null)
				{
					Log.d("dashlog", "null");
					view.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);
					itemName=(TextView)view.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					lastView=view;
				}
				else
				{
					Log.d("dashlog", "not null");
					// Runs before itemName is reassigned, so it recolours the previous row's
					// label. Tapping the same row twice turns it green and then dark grey again,
					// leaving it highlighted.
					itemName.setTextColor(Color.GREEN);
					itemName=(TextView)view.findViewById(R.id.itemName);
					itemName.setTextColor(Color.DKGRAY);
					// The old row's background is reset before the new one is highlighted. When
					// the same row is tapped twice, both calls hit one view and the highlight
					// wins.
					lastView.setBackgroundResource(R.drawable.input_dashborad_item_style);
					view.setBackgroundResource(R.drawable.input_onfocus_dashborad_style);
					lastView=view;
				}
				// These strings must match feedDashboardItemData exactly, including "Party
				// Histroy". A label with no branch does nothing.
				String item=((TextView)view.findViewById(R.id.itemName)).getText().toString(); 
				if(item.equals("Book Order"))
				{
					dsrController.open();
					// credit limits apply only when both amount and order count are set
					if (!preferences.getString("CR_AMT_SESSION","0").equals("0") && !preferences.getString("CR_ORD_SESSION","0").equals("0"))
					{
						// The limit string is parsed as a double and the check allows equality.
						// For example, an outstanding of 5000 against "5000" passes, while 5001
						// shows the outstanding-exceeded alert. A non-numeric limit would make
						// parseDouble throw.
						if (outStandAmt <= Double.parseDouble(preferences.getString("CR_AMT_SESSION","0")))
						{								
							// The month's order count must be strictly below the limit. With
							// CR_ORD_SESSION "3" and 3 orders already counted for the visit date's
							// month, the order is refused.
							if(dsrController.getTotalOrderByMonth(preferences.getString("CODE_SESSION", ""),preferences.getString("VISIT_DATE_SESSION","")) < Integer.parseInt(preferences.getString("CR_ORD_SESSION","0")))
							{								
								// commit writes the flag synchronously, so it is already stored
								// when BookOrder starts and reads the same preferences file.
								SharedPreferences.Editor editor=getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit();
								editor.putBoolean("DB_ORDER_FLAG", true);
								editor.commit();
								new IntentSend(RetailerDashboard.this, BookOrder.class).toSendActivity();
							}
							else
							{
								alertOkDialog=AlertOkDialog.newInstance("No of orders in this month have exceeded !\nYou can not make order,please contact administrator.");
			   					alertOkDialog.show(getFragmentManager(),"");
							}
						}
						else
						{
							alertOkDialog=AlertOkDialog.newInstance("Outstandig exceeded !\nYou can not make order,please receive some collection or contact administrator.");
		   					alertOkDialog.show(getFragmentManager(),"");
						}
					}
					else
					{
						// With no credit limits configured, Book Order opens without any
						// outstanding or order-count check.
						SharedPreferences.Editor editor=getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit();
						editor.putBoolean("DB_ORDER_FLAG", true);
						editor.commit();
						new IntentSend(RetailerDashboard.this, BookOrder.class).toSendActivity();
					}
					dsrController.close();
					failedVisitController.close();
				}
				// checking order and failed visit ,then take based on result
				else if (item.equals("Failed Visit"))
				{
					// A failed visit is refused when an order or a demo/sample already exists for
					// this party on the visit date. getDocId results are compared as strings
					// against "0", which stands for no document.
					orderTransactionController.open();
					demoTransactionController.open();
					String orderDocIdDelivery=String.valueOf(orderTransactionController.getDocId(preferences.getString("VISIT_DATE_SESSION",null),preferences.getString("CODE_SESSION", null)));
					if (!orderDocIdDelivery.equals("0"))
					{
						alertOkDialog=AlertOkDialog.newInstance("Order of this party on this date has been taken\n\nSo you can not fill failed visit\n\nPLease view 'OrderManagement' for details.");
						alertOkDialog.show(getFragmentManager(), "order");
					}
					else
					{
						String demoDocId = String.valueOf(demoTransactionController.getDocId(preferences.getString("VISIT_DATE_SESSION", null),preferences.getString("CODE_SESSION", null)));
						if (!demoDocId.equals("0"))
						{
							alertOkDialog = AlertOkDialog.newInstance("Demo Or Sample of this party on this date has been taken\n\nSo you can not fill failed visit\n\nPLease view 'OrderManagement' for details.");
							alertOkDialog.show(getFragmentManager(), "order");
						}
						else
						{
							// Checked only after both the order and the demo checks returned "0".
							// The failed-visit entry then also requires that no failed visit is
							// recorded yet and that the DSR upload value for the visit date is
							// "0".
							failedVisitController.open();
							String failedVisitDocId = String.valueOf(failedVisitController.getDocId(preferences.getString("VISIT_DATE_SESSION",null),preferences.getString("CODE_SESSION", null)));
							if (failedVisitDocId.equals("0"))
							{
								dsrController.open();
								String logValue=dsrController.getDsrUploadValue(preferences.getString("VISIT_DATE_SESSION", ""));
								if(logValue.equals("0"))
								{
									new IntentSend(RetailerDashboard.this, FailedVisitEntry.class).toSendActivity();
								}
								else
								{
									alertOkDialog=AlertOkDialog.newInstance("DSR of this visit date is already uploaded\nyou can not create order");
									alertOkDialog.show(getFragmentManager(), "order");
								}
								dsrController.close();
							}
							else
							{
								alertOkDialog=AlertOkDialog.newInstance("Failed Visit of this party on this date has been filled\n\nPLease view 'OrderManagement for more details !'.");
								alertOkDialog.show(getFragmentManager(), "order");
							}
							failedVisitController.close();
						}
					}
					// Closed on every path of this branch, because both controllers are opened
					// unconditionally at its start.
					orderTransactionController.close();
					demoTransactionController.close();
				}
				else if (item.equals("Party Histroy"))
				{	
					new IntentSend(RetailerDashboard.this, History.class).toSendActivity();				
				}
				// checking failed visit and demo + sample ,then take based on result
				else if (item.equals("Demo + Sample Entry"))
				{	
					
					// Runs the checks in the reverse order of Failed Visit: an existing failed
					// visit blocks any demo, then an existing demo blocks a second one, and
					// finally an uploaded DSR blocks the entry.
					failedVisitController.open();
					String failedVisitDocId = String.valueOf(failedVisitController.getDocId(preferences.getString("VISIT_DATE_SESSION",null),preferences.getString("CODE_SESSION", null)));
					if (failedVisitDocId.equals("0"))
					{
						demoTransactionController.open();
						String demoDocId=String.valueOf(demoTransactionController.getDocId(preferences.getString("VISIT_DATE_SESSION",null),preferences.getString("CODE_SESSION", null)));
						if (demoDocId.equals("0"))
						{	
							dsrController.open();
							String logValue=dsrController.getDsrUploadValue(preferences.getString("VISIT_DATE_SESSION", ""));
							if(logValue.equals("0"))
							{
								new IntentSend(RetailerDashboard.this, DemoPreInformation.class).toSendActivity();
								
							}
							else
							{
								alertOkDialog=AlertOkDialog.newInstance("DSR of this visit date is already uploaded\nyou can not create order");
								alertOkDialog.show(getFragmentManager(), "order");
							}
							dsrController.close();
						}
						else
						{
								alertOkDialog = AlertOkDialog.newInstance("Demo Entry of this party on this date has been taken\n\nPLease view 'OrderManagement'.");
								alertOkDialog.show(getFragmentManager(), "order");
						}
						// Closed only inside the branch that opened it, which keeps open and close
						// calls paired when a failed visit already exists.
						demoTransactionController.close();
					}
					else
					{
						alertOkDialog = AlertOkDialog.newInstance("Failed of this party on this date has been filled!\n\nSo you can not fill Demo/Sample");
						alertOkDialog.show(getFragmentManager(), "order");
					}
					failedVisitController.close();					
				}
				else if (item.equals("Edit Party"))
				{	
					// Editing the party is allowed only while the DSR for the visit date has not
					// been uploaded, which is the same "0" test used by the other entry rows.
					dsrController.open();
					String logValue=dsrController.getDsrUploadValue(preferences.getString("VISIT_DATE_SESSION", ""));
					if(logValue.equals("0"))
					{
						SharedPreferences.Editor editor=getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit();
						// The flag and the FROM_BEAT_SELECTION bundle value both tell NewParty
						// that it was opened from this dashboard.
						editor.putBoolean("EDIT_PARTY_FROM_RETAILER_DASHBOARD", true);
						editor.commit();
						Bundle bundle=new Bundle();
						bundle.putString("FROM_BEAT_SELECTION", "FROM_BEAT_RETAILER");
						new IntentSend(RetailerDashboard.this, NewParty.class,bundle).toSendActivityWithBundle();
					}
					else
					{
						alertOkDialog=AlertOkDialog.newInstance("DSR of this visit date is already uploaded\nyou can not create order");
						alertOkDialog.show(getFragmentManager(), "order");
					}
					dsrController.close();
				}
				else if (item.equals("Collection"))
				{
					new IntentSend(RetailerDashboard.this, AddCollection.class).toSendActivity();
				}
				else if (item.equals("Ledger"))
				{
					new IntentSend(RetailerDashboard.this, Ledger.class).toSendActivity();
				}
				else if (item.equals("Pending Bills"))
				{					
					new IntentSend(RetailerDashboard.this, PendingBills.class).toSendActivity();
					dsrController.close();
				}
			}
		});
	}
	/**
	 * The insertion order here is the on-screen order of rows. Each label string is matched
	 * literally in the click handler, so renaming one here without changing it there leaves that
	 * row inert.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() 
	{
	    ArrayList<DashboardModel> myPartyListItem=new ArrayList<DashboardModel>();
	    DashboardModel dashboardmodel=new DashboardModel("Book Order", R.drawable.order_h);
	    myPartyListItem.add(dashboardmodel);
	    dashboardmodel=new DashboardModel("Failed Visit", R.drawable.failed_h);
	    myPartyListItem.add(dashboardmodel);
	    dashboardmodel=new DashboardModel("Party Histroy", R.drawable.histor);
	    myPartyListItem.add(dashboardmodel);
	    dashboardmodel=new DashboardModel("Edit Party",R.drawable.edit);
	    myPartyListItem.add(dashboardmodel);	   
	    dashboardmodel=new DashboardModel("Collection",R.drawable.collection);
	    myPartyListItem.add(dashboardmodel);
	    dashboardmodel=new DashboardModel("Ledger", R.drawable.ledger);
	    myPartyListItem.add(dashboardmodel);
	    dashboardmodel=new DashboardModel("Pending Bills", R.drawable.ledger);
	    myPartyListItem.add(dashboardmodel);	    
	    myPartyListItem.add(new DashboardModel("Demo + Sample Entry", R.drawable.product));
	    return myPartyListItem;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	 {
		switch (item.getItemId())
		{
			// The up arrow sets this flag before returning to BeatSelection, which can read it
			// from the shared session file.
			case android.R.id.home:
				 SharedPreferences.Editor editor=getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit();
				 editor.putBoolean("FROM_NEW_PARTY_BEATSELECTION_SESSION", true);
				 editor.commit();
				 new IntentSend(RetailerDashboard.this, BeatSelection.class).toSendActivity();
				 break;
			
			case R.id.hometo:
				 // Clearing the whole session file drops every key this screen relies on, so
				 // returning here requires another pass through beat and party selection.
				 getSharedPreferences("RETAILER_SESSION_DATA", MODE_PRIVATE).edit().clear().commit();
				 new IntentSend(RetailerDashboard.this, DashBoradActivity.class).toSendActivity();
				 break;
			case R.id.sum:
				 // Started from the application context rather than this activity, unlike the
				 // other two menu actions.
				 new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
				 break;
		}
		// The superclass handler is still called after any of the cases above runs, and also for
		// ids not listed.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.retailer_dashboard, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Present only to satisfy CustomArrayAdopter.HolderListener; the adapter's holder callbacks
	 * change nothing here.
	 */
	@Override
	public void holderListener(CustomArrayAdopter.MyHolder holder)
	{
	}
	
	/**
	 * Not calling super means the back button does nothing on this screen, and leaving it is only
	 * possible through the action bar items.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
	/**
	 * Required by DataTransferInterface; values passed back from the adapter are ignored.
	 */
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> holder) 
	{
	}
}
