/*
 * Runs a purchase-order entry screen: the user picks a distributor, then a product group,
 * sub-group and item through four cascading spinners, types a quantity, and adds the line to an
 * in-memory list shown in a ListView with a running total. Each spinner's first entry is the
 * placeholder "Select One", so a selected position minus one indexes the matching model list
 * loaded from the controllers. Adding a line disables the distributor spinner so every line in the
 * list belongs to one distributor; it is enabled again after a save or once deletes empty the
 * list. One yes/no dialog callback serves both saving and deleting, told apart by the isSave flag,
 * and a save writes all lines to the database under one document id.
 */
package com.dm.sagarl1_app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.DistributorController;
import com.dm.controller.ItemController;
import com.dm.controller.ProductGroupController;
import com.dm.controller.ProductSubGroupsController;
import com.dm.controller.PurchaseOrderController;
import com.dm.library.AlertMessage;
import com.dm.library.AlertOkDialog;
import com.dm.library.CustomArrayAdopter;
import com.dm.library.CustomPurchaseOrderArrayAdopter;
import com.dm.library.Custom_Toast;
import com.dm.library.DataTransferInterface;
import com.dm.library.IntentSend;
import com.dm.library.SpinnerAdaptor;
import com.dm.model.DashboardModel;
import com.dm.model.Distributor;
import com.dm.model.Item;
import com.dm.model.ProductGroup;
import com.dm.model.ProductSubGroup;
import com.dm.model.PurchaseOrder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives row-delete requests from the list adapter and the yes/no results of the confirmation
 * dialog; holderListener and setValues have empty bodies.
 */
public class PurchseOrder extends Activity implements DataTransferInterface, CustomPurchaseOrderArrayAdopter.HolderListener, AlertMessage.NoticeDialogListenerWithoutView, CustomPurchaseOrderArrayAdopter.DeletePurchase{

	ActionBar actionBar;
	Spinner distSpinner,itemSpinner;
	private Spinner groupSpinner,subGroupSpinner;
	EditText total_amountEditText;
	ImageButton addbtn;
	EditText qty,qtyincartoon;
	/**
	 * Rebuilt from purchaseOrders by feedDashboardItemData each time the list view is refreshed.
	 */
	ArrayList<DashboardModel> dashboardModels;
	String currentDate;
	DistributorController distributorController;
	ArrayAdapter<String> distAdapter,itemAdapter;
	ArrayList<String> distributerArrayList,itemArrayList;
	/**
	 * Distributor rows in the same order as the distributor spinner entries after the placeholder.
	 */
	ArrayList<Distributor> distributorsList;
	ProductGroupController productGroupController;
	ArrayList<ProductGroup> productGroupsList;
	ProductSubGroupsController productSubGroupsController;
	ArrayList<ProductSubGroup> productSubGroupsList;
	 ArrayList<String> arrayListGroup,arrayListSubGroup;
	 ItemController itemController;
		ArrayList<Item> itemsList;
	ListView listView;
	DashboardModel model;
	PurchaseOrderController purchaseOrderController;
	PurchaseOrder purchaseOrder;
	CustomPurchaseOrderArrayAdopter CustomPurchaseOrderArrayAdopter; 
	/**
	 * purchaseOrders is the unsaved list being built on screen; the other two are filled from the
	 * database when a distributor is chosen, and the first is also reloaded from the View Purchase
	 * Order menu item.
	 */
	ArrayList<PurchaseOrder> purchaseOrders,purchaseOrdersFromDatabaseArrayList,uploadListDistPurchaseOrders;
	String maxDocId;
	AlertOkDialog alertOkDialog;
	private ArrayAdapter<String> groupadapter ;
	ArrayAdapter<String> subGroupadapter ;
	boolean isDistributerSelected = false;
	/**
	 * productGroupId is kept from the group selection so the sub-group listener can pass both ids
	 * to fillProductData.
	 */
	String productGroupId,productSubGroupId,productId;
	AlertMessage alertMessage;
	/**
	 * Row index of the line waiting for delete confirmation; set by setRowIdForDeletePurchaseOrder
	 * and read in the positive dialog callback.
	 */
	int position;
	AlertMessage dialogWithOutView;
	private TextView partynameTextView;
	View lastView = null;
	TextView itemName = null;
	/**
	 * True only while the save confirmation is showing; when false, a positive answer means delete
	 * the row at position.
	 */
	boolean isSave= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchse_order);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
		// Day/month/year text stamped on every added line and passed to the uploaded-orders query
		// for today.
		currentDate = format1.format(cal.getTime());
		distSpinner=(Spinner) findViewById(R.id.distributorSpinnerOnpruchaseOrder);
		groupSpinner=(Spinner) findViewById(R.id.groupSpinnerOnpruchaseOrder);
		subGroupSpinner=(Spinner) findViewById(R.id.subGroupSpinnerOnpruchaseOrder);
		itemSpinner=(Spinner) findViewById(R.id.productOnpruchaseOrder);
		qtyincartoon=(EditText) findViewById(R.id.qtyincartoon);
		total_amountEditText=(EditText) findViewById(R.id.total_amount);
		listView = (ListView) findViewById(R.id.bookOrderlist);
		addbtn = (ImageButton) findViewById(R.id.add);
		qty = (EditText) findViewById(R.id.quantity);
		
		purchaseOrders = new ArrayList<PurchaseOrder>();
		distributorController = new DistributorController(getApplicationContext());
		productGroupController = new ProductGroupController(getApplicationContext());
		productSubGroupsController = new ProductSubGroupsController(getApplicationContext());
		purchaseOrderController = new PurchaseOrderController(getApplicationContext());
		itemController = new ItemController(getApplicationContext());
		
		// Each controller is opened only around its query and closed right after, the same pattern
		// used for every database call in this activity.
		distributorController.open();
		distributorsList = distributorController.getDistributorList();
		distributorController.close();
		distributerArrayList = new ArrayList<String>();
		// The placeholder at index 0 shifts spinner positions by one against distributorsList,
		// e.g. spinner position 3 maps to distributorsList.get(2).
		distributerArrayList.add("Select One");
		distSpinner.setPrompt("Select Distributer");
		
		for(int i=0;i<distributorsList.size();i++){
			distributerArrayList.add(distributorsList.get(i).getDistributor_name());
		}
		
		SpinnerAdaptor.setDataAdaptor(distAdapter, distributerArrayList, distSpinner, this);
		distSpinner.setSelection(0);
		arrayListGroup = new ArrayList<String>();
		arrayListGroup.add("Select One");
		groupSpinner.setPrompt("Select Group");
		arrayListSubGroup = new ArrayList<String>();
		arrayListSubGroup.add("Select One");
		subGroupSpinner.setPrompt("Select Subgroup");
		productGroupController.open();
		productGroupsList = productGroupController.getProductGroupList();
		productGroupController.close();
		
		for(int i=0;i<productGroupsList.size();i++){
			arrayListGroup.add(productGroupsList.get(i).getGroup_name());
		}
		
		SpinnerAdaptor.setDataAdaptor(groupadapter, arrayListGroup, groupSpinner, this);
		
		groupSpinner.setSelection(0);
		
		// The sub-group and item spinners start with only the placeholder and are filled when a
		// group and then a sub-group are chosen.
		SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner, getApplicationContext());
		groupSpinner.setSelection(0);
		
		itemArrayList =new ArrayList<String>();
		itemArrayList.add("Select One");
		itemSpinner.setPrompt("Select Item");
		SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, getApplicationContext());
		itemSpinner.setSelection(0);
		
        listView.setFooterDividersEnabled(false);
       
		distSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long arg3) {
				// Choosing the placeholder only resets the group spinner to its placeholder.
				if(distSpinner.getSelectedItem().toString().equals("Select One")){
					groupSpinner.setSelection(0);
				}else{
					purchaseOrderController.open();
					// Both lists are read once per selection and cleared after checking.
					purchaseOrdersFromDatabaseArrayList = purchaseOrderController.getPurchaseOrderList();
					uploadListDistPurchaseOrders = purchaseOrderController.getPurchaseOrderListUploadedByDate(currentDate);
								purchaseOrderController.close();
								if(purchaseOrdersFromDatabaseArrayList.size()>0){	
									for(int i=0;i<purchaseOrdersFromDatabaseArrayList.size();i++ ){ 
										// The listener's position parameter is the spinner index,
										// so position-1 selects the chosen distributor; a stored
										// order for the same distributor code shows an alert and
										// sends the spinner back to the placeholder, stopping at
										// the first match.
										if(distributorsList.get(position-1).getDistributor_id().equals(purchaseOrdersFromDatabaseArrayList.get(i).getDistributor_code())){
											System.out.println("postion="+distributorsList.get(position-1).getDistributor_id()+" distributer id="+purchaseOrdersFromDatabaseArrayList.get(i).getDistributor_code());
												alertOkDialog=AlertOkDialog.newInstance("Purchase order of selected Distributer is already taken.\nEither export or delete purchase order of it. ");
												alertOkDialog.show(getFragmentManager(), "error");
												distSpinner.setSelection(0);
												break;
										}
									}
									purchaseOrdersFromDatabaseArrayList.clear();
								}
							
							// An order already uploaded for this distributor today only warns; the
							// selection is kept and entry can continue.
							if(uploadListDistPurchaseOrders.size()>0){	
									for(int i=0;i<uploadListDistPurchaseOrders.size();i++ ){ 
										if(distributorsList.get(position-1).getDistributor_id().equals(uploadListDistPurchaseOrders.get(i).getDistributor_code())){
											System.out.println("postion="+distributorsList.get(position-1).getDistributor_id()+" distributer id="+uploadListDistPurchaseOrders.get(i).getDistributor_code());
												alertOkDialog=AlertOkDialog.newInstance("Purchase order of selected Distributer is already uploaded\n continue... ");
												alertOkDialog.show(getFragmentManager(), "error");
												break;
									}
								}
									uploadListDistPurchaseOrders.clear();
							}
								// Resetting the group starts the cascade over for the newly chosen
								// distributor.
								groupSpinner.setSelection(0);
					isDistributerSelected = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long arg3) {
				// Placeholder group leaves the sub-group spinner with just its own placeholder.
				if(groupSpinner.getSelectedItem().equals("Select One"))
				{
					arrayListSubGroup.clear();
					arrayListSubGroup.add("Select One");
					SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner, getApplicationContext());
					
				}else{
					// Selected position minus one picks the group from productGroupsList, whose id
					// is kept for the later product query.
					productGroupId = productGroupsList.get(groupSpinner.getSelectedItemPosition()-1).getGroup_id();
					fillSubGroupData(productGroupId);
				}
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		subGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Placeholder sub-group leaves the item spinner with just its own placeholder.
				if(subGroupSpinner.getSelectedItem().equals("Select One")){
					itemArrayList.clear();
					itemArrayList.add("Select One");
					SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, getApplicationContext());
				}else{
					// Position minus one indexes the list most recently loaded by fillSubGroupData
					// for the current group.
					productSubGroupId = productSubGroupsList.get(subGroupSpinner.getSelectedItemPosition()-1).getSubgroup_id();
					fillProductData(productGroupId, productSubGroupId);
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long arg3) {
				if(itemSpinner.getSelectedItem().toString().equals("Select One")){
					qtyincartoon.setText("");
					qty.setText("");
				}else{
					// An item whose id already matches a line in the list raises an alert and
					// resets the item spinner to the placeholder; each existing line is compared,
					// with no early exit.
					if(purchaseOrders.size()>0){
						for(int i=0;i<purchaseOrders.size();i++){
							if(itemsList.get(position-1).getItem_id().equals(purchaseOrders.get(i).getItem_code())){
								alertOkDialog=AlertOkDialog.newInstance("Selected Product is already added !");
								alertOkDialog.show(getFragmentManager(), "product");
								itemSpinner.setSelection(0);
							}
						}
						System.out.println("carton no="+itemsList.get(position-1).getCarton_no());
						// Shows the item's carton count and clears any quantity typed for the
						// previous item.
						qtyincartoon.setText(String.valueOf(itemsList.get(position-1).getCarton_no()));
						qty.setText("");
						// Items measured in "KG" get a reminder that the quantity is a weight in
						// that unit.
						if(itemsList.get(position-1).getUnit().equals("KG")){
							alertOkDialog=AlertOkDialog.newInstance("Please ensure that you are entering the qty in unit(KG) according to its 'UOM' !");
							alertOkDialog.show(getFragmentManager(), "prompt");
						}
					}else{
						System.out.println("carton no="+itemsList.get(position-1).getCarton_no());
						qtyincartoon.setText(String.valueOf(itemsList.get(position-1).getCarton_no()));
						qty.setText("");
						if(itemsList.get(position-1).getUnit().equals("KG")){
							alertOkDialog=AlertOkDialog.newInstance("Please ensure that you are entering the qty in unit(KG) according to its 'UOM' ! !");
							alertOkDialog.show(getFragmentManager(), "prompt");
						}
					}
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		addbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All validation and list building happen in saveData.
				saveData();
			}
		});
		
	}

	/**
	 * Sums quantity times unit price over every line, e.g. qty "3" at 12.5 plus qty "2" at 5.0
	 * gives 47.5. Quantities are parsed with Double.valueOf, so each must be numeric text.
	 */
	public void setTotalAmount(){
		System.out.println("size="+purchaseOrders.size());
		double amount=0.0;
		for(int i=0;i<purchaseOrders.size();i++){
			amount+=Double.valueOf(purchaseOrders.get(i).getQty())*purchaseOrders.get(i).getTotal();
			System.out.println("amount="+Double.valueOf(purchaseOrders.get(i).getQty())*purchaseOrders.get(i).getTotal());
			System.out.println(amount);
		}
		
			// A zero sum, including an empty list, leaves the field blank; otherwise "##.##" keeps
			// at most two decimals, so 47.5 shows as "47.5" and 1234.567 as "1234.57".
			if (amount>0) {
				total_amountEditText.setText(String.valueOf(new DecimalFormat(
						"##.##").format(amount)));
			} else {
				total_amountEditText.setText("");
			}
	}
	
	
	/**
	 * Produces one row model per line in the same order as purchaseOrders, so a row index reported
	 * by the adapter is also the index into purchaseOrders used for deletion.
	 */
	private ArrayList<DashboardModel> feedDashboardItemData() {

		dashboardModels = new ArrayList<DashboardModel>();
		// This instance is used only to call purchaseOrderModel, which builds each row.
		model = new DashboardModel();
				
						dashboardModels.clear();

		for (int i = 0; i < purchaseOrders.size(); i++) {
			System.out.println("qty="+Double.valueOf(purchaseOrders.get(i).getQty()));
			dashboardModels.add(model.purchaseOrderModel(purchaseOrders.get(i).getItem_name(), purchaseOrders.get(i).getUnit(),
					Double.valueOf(purchaseOrders.get(i).getQty()),String.valueOf(purchaseOrders.get(i).getTotal())));
		}

		return dashboardModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.purchse_order, menu);
		return true;
	}
	/**
	 * Replaces the sub-group entries with the placeholder plus the sub-groups of the given group,
	 * reloading productSubGroupsList so spinner positions keep lining up with it, then selects the
	 * placeholder.
	 */
	public void fillSubGroupData(String group_id) {
        arrayListSubGroup.clear();
       arrayListSubGroup.add("Select One");
       productSubGroupsController.open();
		productSubGroupsList = productSubGroupsController.getProductSubGroupList(group_id);
		productSubGroupsController.close();
		   
		for(int i=0;i<productSubGroupsList.size();i++){
			arrayListSubGroup.add(productSubGroupsList.get(i).getSubgroup_name());
			 System.out.println("beat name="+productSubGroupsList.get(i).getSubgroup_name());
		}
		SpinnerAdaptor.setDataAdaptor(subGroupadapter, arrayListSubGroup, subGroupSpinner, this);
		subGroupSpinner.setSelection(0);

    }
	
	/**
	 * Replaces the item entries with the placeholder plus the products of the given group and
	 * sub-group, reloading itemsList in matching order, then selects the placeholder.
	 */
	public void fillProductData(String group_id,String subgroup_id) {
        itemArrayList.clear();
       itemArrayList.add("Select One");
       itemController.open();
       itemsList = itemController.getProductList(group_id,subgroup_id);
		itemController.close();
		   
		for(int i=0;i<itemsList.size();i++){
			itemArrayList.add(itemsList.get(i).getItem_name());
			 System.out.println("beat name="+itemsList.get(i).getItem_name());
		}
		SpinnerAdaptor.setDataAdaptor(itemAdapter, itemArrayList, itemSpinner, this);
		itemSpinner.setSelection(0);

    }

	/**
	 * Checks distributor, group, sub-group, item and quantity in that order; the first failure
	 * shows its toast and nothing is added. Only an empty quantity or the exact text "0" is
	 * rejected here.
	 */
	public void saveData(){
		if(distSpinner.getSelectedItem().toString().equals("Select One")){
			new Custom_Toast(getApplicationContext(), "Please select Distributor !").showCustomAlert();
		}else if(groupSpinner.getSelectedItem().toString().equals("Select One")){
			new Custom_Toast(getApplicationContext(), "Please select group !").showCustomAlert();
		}else if(subGroupSpinner.getSelectedItem().toString().equals("Select One")){
			new Custom_Toast(getApplicationContext(), "Please select subGroup").showCustomAlert();
		}else if(itemSpinner.getSelectedItem().toString().equals("Select One")){
			new Custom_Toast(getApplicationContext(), "Please select an item").showCustomAlert();
		}else if(qty.getText().toString().isEmpty()||qty.getText().toString().equals("0")){
			new Custom_Toast(getApplicationContext(), "Quantity can't be 0 or empty\n\nPlease enter correct quantity !").showCustomAlert();  
		}
		else{
			purchaseOrder = new PurchaseOrder();
			// Each code comes from the model list at spinner position minus one, relying on the
			// placeholder offset kept by every fill method.
			purchaseOrder.setDistributor_code(distributorsList.get(distSpinner.getSelectedItemPosition()-1).getDistributor_id());
			purchaseOrder.setGroup_code(productGroupsList.get(groupSpinner.getSelectedItemPosition()-1).getGroup_id());
			purchaseOrder.setSubGroup_code(productSubGroupsList.get(subGroupSpinner.getSelectedItemPosition()-1).getSubgroup_id());
			purchaseOrder.setItem_code(itemsList.get(itemSpinner.getSelectedItemPosition()-1).getItem_id());
			purchaseOrder.setItem_name(itemSpinner.getSelectedItem().toString());
			purchaseOrder.setQty(qty.getText().toString());
			purchaseOrder.setQuantityIncarton(qtyincartoon.getText().toString());
			purchaseOrder.setDate(currentDate);
			purchaseOrder.setUnit(itemsList.get(itemSpinner.getSelectedItemPosition()-1).getUnit());
			// The total field holds the item's unit price; setTotalAmount multiplies it by the
			// quantity.
			purchaseOrder.setTotal(Double.valueOf(itemsList.get(itemSpinner.getSelectedItemPosition()-1).getPrice()));
			
			purchaseOrders.add(purchaseOrder);
			// A fresh adapter is built from the whole list after each add; this activity is passed
			// as both the holder listener and the delete listener.
			CustomPurchaseOrderArrayAdopter = new CustomPurchaseOrderArrayAdopter(
					this, feedDashboardItemData(),
					R.layout.purchase_order_list_row,
					R.id.productNameOnPruchaseOrder,
					this,
					this);
			

			listView.setAdapter(CustomPurchaseOrderArrayAdopter);
			
			// Item goes back to the placeholder so the next line can be chosen within the same
			// sub-group.
			itemSpinner.setSelection(0);
			// Disabled so later lines cannot switch distributor while the list has entries.
			distSpinner.setEnabled(false);
			setTotalAmount();
		}
		
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch falls through to the superclass call after the switch.
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.home:
			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();

			break;
		case R.id.save:
				// Saving an empty list is refused; otherwise isSave is set before the dialog so
				// the positive callback takes the save path.
				if(purchaseOrders.size()>0){
					isSave=true;
					alertMessage=AlertMessage.newInstance("Do you want save this order ?","save", "cancel");
					alertMessage.show(getFragmentManager(), "delete");
				}else{
					new Custom_Toast(getApplicationContext(), "Please add at least one order").showCustomAlert();
				}
			break;
		case R.id.viewPurchaseOrder:
			// History opens only when at least one purchase order is stored; otherwise an alert
			// says the list is empty.
			purchaseOrderController.open();
			purchaseOrdersFromDatabaseArrayList = purchaseOrderController.getPurchaseOrderList();
			purchaseOrderController.close();
			if(purchaseOrdersFromDatabaseArrayList.size()<=0){
				alertOkDialog=AlertOkDialog.newInstance("There is no Purchase Order in list");
				alertOkDialog.show(getFragmentManager(), "error");
			}else{
				new IntentSend(getApplicationContext(), PurchaseOrderHistory.class).toSendActivity();	
			}
			break;
		case R.id.sum:
			new IntentSend(getApplicationContext(), ReportSummary.class).toSendActivity();
			
	
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void holderListener(CustomPurchaseOrderArrayAdopter.MyHolder holder) {
	}
	@Override
	public void setValues(ArrayList<CustomArrayAdopter.MyHolder> mydataList) {
	}

	/**
	 * Shared by the save and delete confirmations; isSave picks the branch.
	 */
	@Override
	public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {
		if(isSave){
			purchaseOrderController.open();
			// Every line of this order gets the same document id from getMaxDocId and a serial
			// from 1 upward, e.g. three lines get serials 1, 2 and 3, and each is inserted while
			// the controller stays open.
			maxDocId = String.valueOf(purchaseOrderController.getMaxDocId());
			int k=0 ;
			for(int j=0; j<purchaseOrders.size() ;j++){
				purchaseOrders.get(j).setDoc_id(maxDocId);
				k = k+1;
				purchaseOrders.get(j).setDoc_id_sno(k);
				purchaseOrderController.insertPurchaseOrder(purchaseOrders.get(j));
				
			}	
			purchaseOrderController.close(); 
			// After insertion the list is emptied, the total cleared, the distributor spinner
			// enabled and the cascade reset for a new order.
			purchaseOrders.clear();
			setTotalAmount();
			
			distSpinner.setEnabled(true);
			groupSpinner.setSelection(0);
			distSpinner.setSelection(0);
			
			// The adapter is rebuilt from the now empty list so the view clears.
			CustomPurchaseOrderArrayAdopter = new CustomPurchaseOrderArrayAdopter(
					this, feedDashboardItemData(),
					R.layout.purchase_order_list_row,
					R.id.productNameOnPruchaseOrder,
					this,
					this);
			listView.setAdapter(CustomPurchaseOrderArrayAdopter);
			
			new Custom_Toast(getApplicationContext(), "Data Saved Successfully").showCustomAlert();
			// Cleared so the next positive answer is treated as a delete.
			isSave=false;
		}else{
			// Removes the line chosen in setRowIdForDeletePurchaseOrder; the list and total are
			// then rebuilt from what remains.
			purchaseOrders.remove(position);
			
			 CustomPurchaseOrderArrayAdopter = new CustomPurchaseOrderArrayAdopter(
					this, feedDashboardItemData(),
					R.layout.purchase_order_list_row,
					R.id.productNameOnPruchaseOrder,
					this, this);
			 listView.setAdapter(CustomPurchaseOrderArrayAdopter);
			// With no lines left the distributor can be changed again.
			if(purchaseOrders.size()<=0){
				distSpinner.setEnabled(true);
			}
			setTotalAmount();
			
		}
	}

	/**
	 * Empty body, so the back key does nothing; leaving goes through the home menu item.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {
		// Both branches dismiss the dialog; a cancelled save also clears isSave, while a cancelled
		// delete leaves purchaseOrders unchanged.
		if(isSave){
			alertMessage.dismiss();
			isSave=false;
		}else{
			alertMessage.dismiss();
		}
	}
	@Override
	public void setRowIdForDeletePurchaseOrder(int rowid) {
		position = rowid;
		alertMessage= AlertMessage.newInstance("Do you want delete this order ?", "delete", "cancel");
		alertMessage.show(getFragmentManager(), "delete");
	}
}
