/*
 * Backs an order-entry list where each row shows one DashboardModel product with editable rate,
 * quantity and var price fields and a computed amount. The constructor builds per-position arrays
 * and maps sized to the model list. getView binds a row and, for newly inflated rows only,
 * attaches text watchers that write edits back into those arrays, the models and
 * orderTransactions2, and push the running list to UpdateTotalValueOrder after each rate or
 * quantity change. setFlag rebinds every row so savedQtyData and savedRateData are current, then
 * turns each filled quantity into an OrderTransaction. It checks prices and the party's credit
 * limit and either hands the list to OrderTransactionListener or reports through ExceptionData.
 */
package com.dm.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.OrderTransactionController;
import com.dm.controller.OutstandingController;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;
import com.dm.sagarl1_app.Datasave;
import com.dm.sagarl1_app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CustomBookOrderArrayAdopter extends ArrayAdapter<DashboardModel> implements Datasave{
	/**
	 * Amount text per position, seeded from each model's amount and kept in step by the amount
	 * watcher, so a rebound row shows its last computed amount.
	 */
	private  String[] amountEdit_values ;
 /**
  * Quantity text per position, seeded from the models and overwritten on every quantity edit;
  * getView reads it back into the quantity field.
  */
 public   String[] qtyEdit_values ;
	 int [] rowFlags;

	AlertBoxWithView dialogWithView ;
	/**
	 * Static, so every adapter instance shares it. The constructor replaces it with an empty list,
	 * setFlag appends built transactions to it, and it is emptied after a rejected order or by
	 * setOrderTranListClear with true.
	 */
	static ArrayList<OrderTransaction > orderTransactions ;
	
	HolderListener holderListener ;
ArrayList<InfoRowdata> infodata;
ListView listView ;

UpdateTotalValueOrder totalValueOrder ;
int pos = 0 ;

/**
 * Written only through setdata and shared by all instances.
 */
static String dataForCheck ;
String whichRow ;
String qtyOfProduct ;
OrderTransactionListener orderTransactionListener;

String dateText ;
String[]postValue;



ExceptionData exceptionData ;

OrderTransactionController orderTransactionController;
/**
 * One OrderTransaction per position holding just the product code and current amount. The watchers
 * update the amount and pass the whole list to UpdateTotalValueOrder, so the total covers every
 * row, zeroed ones included.
 */
ArrayList<OrderTransaction> orderTransactions2;

DataTransfer dataTransfer ;
DataTransferInterface dataTransferInterface ;
ArrayList<MyHolder>myHolders ;
ArrayList<MyHolder>arrayList ;

    public static String  checkData = null ;
	  /**
	   * Position to checked state; a position set to false stays as a key until removeSelection or
	   * clearSelection.
	   */
	  HashMap<Integer,Boolean> mSelection = new HashMap<Integer,Boolean>();
	  /**
	   * Quantity text per position as last bound by getView, with "" meaning no quantity. setFlag
	   * reads keys 0 to size-1, which the constructor guarantees exist.
	   */
	  final HashMap<Integer,String> savedQtyData = new HashMap<Integer, String>();
	  
	  /**
	   * Rate text for positions whose quantity was non-empty at their last bind; other positions
	   * keep an older value or "".
	   */
	  final HashMap<Integer,String> savedRateData = new HashMap<Integer, String>();
	  
	  
/**
 * Stores the value in the static field shared by all instances and logs it.
 */
public static void setdata(String dataf)
{
	dataForCheck = dataf ;
	Log.d("check check", dataForCheck );
	
}

OrderTransaction orderTransaction ;
OrderTransaction orderTransaction1 ;

/**
 * Per-row click state and index, one created per position in the constructor.
 */
public   class InfoRowdata {
	public boolean  isclicked = false ;
	public  InfoRowdata(boolean click,int ind) {
	index	= ind ;
	isclicked = click ;
	}

	public int index ;
	public String data=null ; 
	
	
}
 public   class MyHolder {
	

	public EditText quantityOnDemo;
	public EditText qtyInCarton;
	public TextView productName;
	public EditText productPrice;
	public EditText quantityOfProduct;
	public TextView amount;
	public TextView itemId;
	public TextView unitOfProduct;
	public TextView rpProductList;
    public TextView remarkFailedVisitOnOrderMgmt;

	public TextView rpView ;
	public EditText var;
	int qtyEditRowId ;
	int rateEditRowId ;
    int varEditRowId ;
	
	
	int amountEditRowId ;
	 /**
	  * Looks up the row's views once, so a recycled row reuses them through its tag.
	  */
	 MyHolder(View v)
	 {
		 productName = (TextView)v.findViewById(R.id.productName);
		 productPrice = (EditText)v.findViewById(R.id.priceView);
		 quantityOfProduct =(EditText)v.findViewById(R.id.quantityOfProduct);
		 qtyInCarton = (EditText)v.findViewById(R.id.qtyInCartoon);
		 amount = (TextView)v.findViewById(R.id.amount);
		 itemId = (TextView)v.findViewById(R.id.itemId);
		 unitOfProduct = (TextView)v.findViewById(R.id.unitOrProduct);
        var = (EditText)v.findViewById(R.id.var);
	 }
	
	
}
 
  View view ;

    Context context;
	ArrayList<DashboardModel> dashboardModels ;
	int rowLayout ;

    int textView ;

	/**
	 * recourse is the row layout id passed to ArrayAdapter, while getView inflates
	 * book_order_list_row itself. Every array and map is sized from dashboardModels here, so
	 * positions beyond the list's size at construction have no slot.
	 */
	public CustomBookOrderArrayAdopter(Context context , ArrayList<DashboardModel> dashboardModels ,int recourse ,int textviewId,HolderListener holderListener ,OrderTransactionListener orderTransactionListener,UpdateTotalValueOrder totalValueOrder,ExceptionData exceptionData)
	{
		super(context,recourse,textviewId,dashboardModels);
        this.holderListener=holderListener;
		this.context=context;
		this.dashboardModels = dashboardModels;
		this.textView = textviewId ;
		this.totalValueOrder = totalValueOrder ;
		rowLayout = recourse;
this.exceptionData = exceptionData ;

		qtyEdit_values = new String[this.dashboardModels.size()];

		amountEdit_values = new String[this.dashboardModels.size()];


		postValue = new String[this.dashboardModels.size()];
		
		this.orderTransactionListener = orderTransactionListener ;
		
		rowFlags = new int[this.dashboardModels.size()];
		
		orderTransactions = new ArrayList<OrderTransaction>();
		
		myHolders = new ArrayList<CustomBookOrderArrayAdopter.MyHolder>();
		
		arrayList = new ArrayList<CustomBookOrderArrayAdopter.MyHolder>();
		
		orderTransactionController = new OrderTransactionController(context);
		
		orderTransactions2 = new ArrayList<OrderTransaction>();
		
		infodata  = new ArrayList<CustomBookOrderArrayAdopter.InfoRowdata>();
		// Seeds one entry per position in each structure, so position i is valid in all of them;
		// an empty model list leaves them all empty.
		for(int i=0;i<this.dashboardModels.size();i++)
		{
			
			orderTransaction1 = new OrderTransaction();
			orderTransaction1.setAmount(this.dashboardModels.get(i).getAmount());
			

			orderTransaction1.setProduct_code(this.dashboardModels.get(i).getItemId());
			
			
			orderTransactions2.add(i,orderTransaction1);
			
			
			infodata.add(new InfoRowdata(false, i));
			
			savedQtyData.put(i, "");
			
			savedRateData.put(i, "");
			
			myHolders.add(i, null);
			qtyEdit_values[i] =this.dashboardModels.get(i). getQuantityOfProduct();
			amountEdit_values[i] = this.dashboardModels.get(i).getAmount();
		}
	}
	

    @Override
    public int getCount() {

        return dashboardModels.size();
    }

	@Override
	public DashboardModel getItem(int position) 
	{
		return dashboardModels.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id.
		return position;
	}
	
	public void setNewSelection(int position, boolean value) {
	   mSelection.put(position, value);
	   notifyDataSetChanged();
	}

	/**
	 * Positions never set read as unchecked.
	 */
	public boolean isPositionChecked(int position) {
	   Boolean result = mSelection.get(position);
	   return result == null ? false : result;
	}

	/**
	 * Returns the map's live key set, which includes positions set to false.
	 */
	public Set<Integer> getCurrentCheckedPosition() {
	    return mSelection.keySet();
	}

	public void removeSelection(int position) {
	  mSelection.remove(position);
	  notifyDataSetChanged();
	}

	/**
	 * Replaces the map rather than clearing it, so a key set obtained earlier keeps the old keys.
	 */
	public void clearSelection() {
	    mSelection = new HashMap<Integer, Boolean>();
	    notifyDataSetChanged();
	}

	/**
	 * Called by the ListView and also directly by setFlag and setOrderTranListClear for every
	 * position, so binding doubles as the step that captures each row's quantity and rate.
	 */
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		view = parent ;


		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final MyHolder holder;
		// The watchers below are added to a new row only. A recycled row keeps its own, and they
		// follow the holder's row ids.
		boolean newRow = rowView == null;

		if(rowView == null){
			
			rowView = inflater.inflate(R.layout.book_order_list_row,parent, false);
			holder = new MyHolder(rowView);
			rowView.setTag(holder);

			Log.d("mani", "new");
		}
		else
		{
			holder = (MyHolder) rowView.getTag();
			Log.d("mani", "old");

		}

		
		// The ids are set before any setText below because a recycled row already has its
		// watchers, and they fire on these setText calls; they must then write to this position,
		// not the row's previous one.
		holder.qtyEditRowId = position ;
			holder.rateEditRowId = position ;
			holder.amountEditRowId = position;
			holder.varEditRowId = position;
System.out.println( this.dashboardModels.get(position).getColor());
// The error mark follows the model's wrongPrice flag, which the rate watcher and setFlag set, so
// it survives recycling.
if(this.dashboardModels.get(position).isWrongPrice())
{


	holder.productPrice.setError("Invalid Price");

}
else
{
	holder.productPrice.setError(null);
}

		// Resets the name colour to the model's colour on every bind, replacing the orange or
		// white the quantity watcher set.
		holder.productName.setTextColor(Color.parseColor(this.dashboardModels.get(position).getColor()));

			// The price the row was listed with: the minimum rate when the var price is "0.00",
			// kept while the typed rate replaces the model price.
			if(this.postValue[position]==null)
			this.postValue[position]=String.valueOf(this.dashboardModels.get(position).getPriceProduct());
			
			holder.quantityOfProduct.setText(qtyEdit_values[holder.qtyEditRowId]);

			holder.var.setText(this.dashboardModels.get(position).getVar_price());
			
			holder.productName.setText(this.dashboardModels.get(position).getProductName());
			holder.productPrice.setText(String.valueOf(this.dashboardModels.get(position).getPriceProduct()));
			holder.qtyInCarton.setText(String.valueOf(this.dashboardModels.get(position).getQtyInCarton()));
			holder.itemId.setText(String.valueOf(this.dashboardModels.get(position).getItemId()));
			holder.amount.setText(amountEdit_values[holder.amountEditRowId]);
		holder.amount.setTextColor(Color.parseColor("#3cff00"));
			
			holder.unitOfProduct.setText(this.dashboardModels.get(position).getUnitOrProduct());
			
			
			
			 // Records what the field now holds. The rate is saved only together with a quantity,
			 // so an empty quantity leaves savedRateData at its earlier value.
			 if(holder.quantityOfProduct.getText().toString().equals(""))
				{	
				 savedQtyData.put(position,"");
				}
			 else
			 {
				 savedQtyData.put(position, holder.quantityOfProduct.getText().toString() );	 
						System.err.println("qty="+holder.quantityOfProduct.getText().toString() + " at position "+position);
						
						savedRateData.put(position, holder.productPrice.getText().toString()) ;
					  
			 }
		
		
		if(newRow)
		{
		// Copies the var price into the model on every change; the rate watcher compares against
		// that model value, so a new var price takes effect at the next rate edit.
		holder.var.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				dashboardModels.get(holder.varEditRowId).setVar_price(s.toString());
			}
		});
		
		//Rate Edittext field implementation
		
		holder.productPrice.addTextChangedListener(new TextWatcher() {
			
			// Runs on every rate change, including getView's setText. It validates the rate,
			// stores it in the model, then recomputes the amount and pushes orderTransactions2 to
			// the total.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(holder.productPrice.getText().toString().equals("")||holder.productPrice.getText().toString().equals("."))
				{
					dashboardModels.get(holder.rateEditRowId).setPriceProduct(Double.valueOf(0));
					
				    // An empty rate, or a lone decimal point, counts as price 0. Its order line is
				    // zeroed so the running total drops this row.
				    orderTransactions2.get(holder.rateEditRowId).setAmount(String.valueOf((new DecimalFormat("00.00")).format(Double.parseDouble("0"))));
				
					totalValueOrder.setTotalOrderValue(orderTransactions2);
					
				}
				else
				{if(dashboardModels.get(holder.varEditRowId).getVar_price().equals("0.00")){
					if(Double.valueOf(s.toString())<Double.valueOf(postValue[holder.rateEditRowId])){
						holder.productPrice.setError("Invalid Price");
						System.out.println(Double.valueOf(s.toString())+"<"+Double.valueOf(dashboardModels.get(holder.rateEditRowId).getPriceProduct()));
						dashboardModels.get(holder.rateEditRowId).setWrongPrice(true);
					}
					else{
						System.out.println(Double.valueOf(s.toString())+"<"+Double.valueOf(dashboardModels.get(holder.rateEditRowId).getPriceProduct()));
						holder.productPrice.setError(null);
						dashboardModels.get(holder.rateEditRowId).setWrongPrice(false);
					}
				}
				else{
					if(Double.valueOf(s.toString())<Double.valueOf(dashboardModels.get(holder.varEditRowId).getVar_price())){
						holder.productPrice.setError("Invalid Price");
						dashboardModels.get(holder.rateEditRowId).setWrongPrice(true);
					}
					else{
						holder.productPrice.setError(null);
						dashboardModels.get(holder.rateEditRowId).setWrongPrice(false);
					}
				}
					// Keeps the cursor at the end of the rate text.
					holder.productPrice.setSelection(holder.productPrice.getText().length(), holder.productPrice.getText().length());
					
					// The typed rate becomes the model price, so a rebind shows it.
					dashboardModels.get(holder.rateEditRowId).setPriceProduct(Double.valueOf(s.toString()));;
				}

				
				// An amount needs both a quantity and a usable rate; otherwise the amount is
				// blanked and this row's order line zeroed.
				if((holder.quantityOfProduct.getText().toString().equals("")||holder.productPrice.getText().toString().equals("")||holder.productPrice.getText().toString().equals(".")))
				{
					
					holder.amount.setText("");
					
					orderTransactions2.get(holder.rateEditRowId).setAmount(String.valueOf((new DecimalFormat("00.00")).format(Double.parseDouble("0"))));
				    
					totalValueOrder.setTotalOrderValue(orderTransactions2);

				}
				else
				{
					holder.productPrice.setSelection(holder.productPrice.getText().length(), holder.productPrice.getText().length());

					// "00.00" pads to two integer and two fraction digits: quantity 3 at rate 12.5
					// gives "37.50", quantity 1 at rate 5 gives "05.00".
					holder.amount.setText(String.valueOf((new DecimalFormat("00.00")).format(Double.parseDouble(holder.quantityOfProduct.getText().toString())*Double.parseDouble(holder.productPrice.getText().toString()))));
					
					orderTransactions2.get(holder.rateEditRowId).setAmount(String.valueOf((new DecimalFormat("00.00")).format(Double.parseDouble(holder.quantityOfProduct.getText().toString())*Double.parseDouble(holder.productPrice.getText().toString()))));
				    
					totalValueOrder.setTotalOrderValue(orderTransactions2);
					
			 } 
				
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
		
		// Mirrors the amount text into amountEdit_values, so whatever amount the rate or quantity
		// watcher set is what getView shows after recycling.
		holder.amount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				amountEdit_values[holder.amountEditRowId] = s.toString();
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Runs on every quantity change, including getView's setText. It stores the text in
		// qtyEdit_values before any parsing and recomputes the amount from the current field
		// texts.
		holder.quantityOfProduct.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.toString().equals("")||holder.productPrice.getText().toString().equals("")||holder.productPrice.getText().toString().equals("."))
				{

					holder.amount.setText("");
					
					qtyEdit_values[holder.qtyEditRowId] = s.toString();
					
					// White marks a row with no usable quantity or rate; orange, in the else
					// branch, marks a filled row.
					holder.productName.setTextColor(Color.parseColor("#ffffff"));

				    orderTransactions2.get(holder.rateEditRowId).setAmount(String.valueOf((new DecimalFormat("##.##")).format(Double.parseDouble("0"))));
				 
					totalValueOrder.setTotalOrderValue(orderTransactions2);;
				
				}
				else
				{
					holder.productName.setTextColor(Color.parseColor("#ffa500"));
					qtyEdit_values[holder.qtyEditRowId] = s.toString();
					
					// Last position given a quantity; written only here.
					pos = holder.qtyEditRowId ;
					
					// "##.##" drops trailing zeros, so quantity 3 at rate 12.5 gives "37.5" and
					// zero gives "0", unlike the rate watcher's "00.00".
					holder.amount.setText(String.valueOf((new DecimalFormat("##.##")).format(Double.parseDouble(holder.quantityOfProduct.getText().toString())*Double.parseDouble(holder.productPrice.getText().toString()))));
					

					
					orderTransactions2.get(holder.rateEditRowId).setAmount(String.valueOf((new DecimalFormat("##.##")).format(Double.parseDouble(holder.quantityOfProduct.getText().toString())*Double.parseDouble(holder.productPrice.getText().toString()))));
					 
					
						totalValueOrder.setTotalOrderValue(orderTransactions2);
					
			 } 
		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		}

		return rowView;
	}
	
	
	
	/**
	 * Builds and checks the order only when flags is true; otherwise it just stores listView. spf1
	 * supplies the sales rep code.
	 */
	@Override
	public void setFlag(SharedPreferences sharedPreferences ,boolean flags ,ListView listView,SharedPreferences spf1)
	{
		
		this.listView = listView ;
		
		StringBuilder sb = new StringBuilder("");
		double total = 0,outstanding = 0;
		
		String docid =  null;
		OutstandingController controller;
		double amt = 0, dateamt = 0 ;
		
		
		if(flags==true)
		{
			orderTransactionController.open();

			// Every line of this order gets the same doc id from getMaxDocId, with the controller
			// opened just for that call.
			docid = String.valueOf(orderTransactionController.getMaxDocId()) ;

			orderTransactionController.close();
			
			
// Row i is the list's child i minus the first visible position. getChildAt returns null for a row
// off the screen. In that case getView inflates a fresh row, so every position is bound and its
// quantity and rate land in savedQtyData and savedRateData before the loop below reads them.
for(int i=0;i<dashboardModels.size();i++)
{

	
	View v = listView.getChildAt(i - listView.getFirstVisiblePosition());
listView.getAdapter().getView(i, v ,listView);

 
}
			
			int sno = 0;
			
			boolean BP=false;
			
	// Walks keys 0 to size-1 in position order and skips empty quantities, so sno numbers only
	// filled rows: filled rows 0, 4 and 7 get 1, 2 and 3.
	if(savedQtyData.size()>0){
			for(int i=0;i<savedQtyData.size();i++)
			{
					
					if(savedQtyData.get(i).equals(""))
					{
						
					}
					else
					{
						System.out.println("size="+savedQtyData.size()+" qty="+savedQtyData.get(i));
					orderTransaction = new OrderTransaction();

					
					// Sums quantity times rate from the saved texts, for example 2 at 10.0 plus 3
					// at 5.0 gives 35.0; the sum is checked against the credit limit below.
					total = total +(Double.parseDouble(savedQtyData.get(i))*Double.parseDouble(savedRateData.get(i)));
					
					
					
                    // Same floor rule as the rate watcher. Each failing row adds "name-> rate" to
                    // the message and marks its model, so the field shows the error on the next
                    // bind.
                    if(dashboardModels.get(i).getVar_price().equals("0.00")){
                        if(Double.valueOf(savedRateData.get(i))<Double.valueOf(postValue[i])){
                            BP=true;
                            sb.append("\n"+dashboardModels.get(i).getProductName()+"-> "+savedRateData.get(i));
                            dashboardModels.get(i).setWrongPrice(true);
                        }
                        else{
                            dashboardModels.get(i).setWrongPrice(false);
                        }
                    }
                    else{
                        if(Double.valueOf(savedRateData.get(i))<Double.valueOf(dashboardModels.get(i).getVar_price())){
                            BP=true;
                            sb.append("\n"+dashboardModels.get(i).getProductName()+"-> "+savedRateData.get(i));

                            dashboardModels.get(i).setWrongPrice(true);
                        }
                        else{
                            dashboardModels.get(i).setWrongPrice(false);
                        }
                    }
					
					
					// Session values come from sharedPreferences; a missing key gives null.
					orderTransaction.setArea_code(sharedPreferences.getString("AREA_CODE_SESSION", null));
					orderTransaction.setBeat_code(sharedPreferences.getString("BEAT_CODE_SESSION", null));
					orderTransaction.setRoute_code(sharedPreferences.getString("ROUTE_CODE_SESSION", null));
					orderTransaction.setDate(sharedPreferences.getString("VISIT_DATE_SESSION", null));
					orderTransaction.setDoc_id(docid);
					orderTransaction.setTime(String.valueOf(System.currentTimeMillis()));
					orderTransaction.setDoc_id_sno(++sno);
					orderTransaction.setParty_code(sharedPreferences.getString("CODE_SESSION", null));
					orderTransaction.setProduct_code(dashboardModels.get(i).getItemId());
					
					orderTransaction.setQty(savedQtyData.get(i));
					orderTransaction.setRate(savedRateData.get(i));
					System.err.println(savedRateData.get(i));
					orderTransaction.setNewOrder(true);
					orderTransaction.setSrep_code(spf1.getString("CONPERID_SESSION", null));
					
					// Appended to the shared static list, which is not cleared first, so lines
					// from an earlier accepted call remain in it.
					orderTransactions.add(orderTransaction);
					}
			}
	}
	
			controller =new OutstandingController(context);
			controller.open();
			
			// amt is the party's net outstanding and dateamt the amount for the last order doc id;
			// their difference is the outstanding counted against the limit.
			amt =  controller.getNetOutstanding(sharedPreferences.getString("CODE_SESSION", ""), sharedPreferences.getString("PARTY_CODE_SESSION", ""));
			
			dateamt = controller.getAmtByDate(sharedPreferences.getString("LAST_ORD_DOCID_SESSION", ""));
			
			// A price error wins over the credit check: the message lists every bad row and the
			// built list is discarded.
			if(BP)
			{
				exceptionData.setExceptionData( sb.toString(), "Invalid Prices");
				orderTransactions.clear();
				
			}
			else if(!sharedPreferences.getString("CR_AMT_SESSION","0").equals("0")){
				// Example: limit 10000, amt 6000 and dateamt 1000 give outstanding 5000. An order
				// total of 4000 passes at 9000, while 6000 fails and reports Amount Left= 5000.0.
				outstanding = (amt)-dateamt;
				if(total+outstanding<=Double.parseDouble(sharedPreferences.getString("CR_AMT_SESSION","0")))
				{
					
					orderTransactionListener.holderListener(orderTransactions);
				}
				else
				{

					exceptionData.setExceptionData("Outstandig exceed !\nYou can not place order,\nAmount Left= "+(Double.parseDouble(sharedPreferences.getString("CR_AMT_SESSION","0"))-outstanding)+"\n or contact administrator.","Outstanding Exceeded");
					orderTransactions.clear();
					
				}
			}
			else{
				// Reached when the stored limit is "0" or absent, so the order is handed on
				// without a credit check.
				orderTransactionListener.holderListener(orderTransactions);
			}
		
	
			// Closed after whichever branch ran.
			controller.close();

		}
		
	}
	/**
	 * This overload does nothing.
	 */
	@Override
	public void setFlag(SharedPreferences sharedPreferences ,boolean flags ,ListView listView)
	{
		
		
	}
	/**
	 * Refreshes the per-row state without building any transactions.
	 */
	@Override
	public void setOrderTranListClear(boolean clearList,ListView listView)
	{
		
		
		this.listView = listView ;
		
for(int i=0;i<dashboardModels.size();i++)
{
	
	
	// Every row is rebound here as in setFlag, and the shared list is emptied only when clearList is
	// true.
	View v = listView.getChildAt(i - listView.getFirstVisiblePosition());
listView.getAdapter().getView(i, v ,listView);
	
	
		
}
		
		
		if(clearList==true)
		{
			
			orderTransactions.clear();
		}
		
	}

	
	
	/**
	 * Callback type for a single row holder, stored as holderListener by the constructor.
	 */
	public interface HolderListener
	{
		
		public void holderListener(MyHolder myHolder);

	}
	
	/**
	 * Receives orderTransactions2 after every rate or quantity edit. Only each entry's amount and
	 * product code are filled, and rows without a valid amount carry zero.
	 */
	public interface UpdateTotalValueOrder
	{
		public void setTotalOrderValue(ArrayList<OrderTransaction> orderTransactions);
	}
	
	
	/**
	 * Receives the accepted order from setFlag as the adapter's static orderTransactions itself,
	 * not a copy.
	 */
	public interface OrderTransactionListener
	{
		public void holderListener(ArrayList<OrderTransaction> orderTransactions);
	}
	
	
}
