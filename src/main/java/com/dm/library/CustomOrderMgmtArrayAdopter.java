/*
 * Binds a list of DashboardModel rows into an order-management list: each row shows a date, Order,
 * Demo and Failed Visit buttons, and a DSR lock checkbox. The constructor reads the allowed DSR
 * days once from UserDataController and seeds one lock flag per row in infodata from each model's
 * DSR lock date. getView reads those flags and, on a checkbox click, toggles them through
 * DsrController, but only if the row's date falls inside the allowed window. Each button stores
 * the row's date and the three button labels in the "MyPref" shared preferences and then opens its
 * party-list activity through IntentSend. A separate position-to-Boolean map marks highlighted
 * rows, and every change to it redraws the list.
 */
package com.dm.library;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.controller.HistoryPartyWiseController;
import com.dm.controller.UserDataController;
import com.dm.model.DashboardModel;
import com.dm.sagarl1_app.DemoPartyListDateWise;
import com.dm.sagarl1_app.FailedVisitPartyListDateWise;
import com.dm.sagarl1_app.OrderPartyListDateWise;
import com.dm.sagarl1_app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * getView indexes infodata by position, and infodata holds one entry per model taken at
 * construction. The list passed in must therefore keep its size for the life of the adapter.
 */
public class CustomOrderMgmtArrayAdopter extends ArrayAdapter<DashboardModel> implements AlertMessage.NoticeDialogListenerWithoutView
{
    private static String checkData;
    private final Context context;
    String dateText;
    static String dataForCheck;

    public String[] qtyEdit_values;
    private String[] amountEdit_values;

    String[] postValue;
    /**
     * getView highlights a row whenever its key is present, whatever the stored Boolean.
     * isPositionChecked reads the value itself and treats a missing key as false.
     */
    private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
    private final ArrayList<DashboardModel> dashboardModels;
    private int textView;
    private int rowLayout;
    /**
     * The constructor seeds both maps with an empty string for every position, so a lookup for an
     * existing row never returns null.
     */
    final HashMap<Integer, String> savedQtyData = new HashMap<Integer, String>();
    final HashMap<Integer, String> savedRateData = new HashMap<Integer, String>();
    AlertMessage alertMessage;
    AlertBoxWithView dialogWithView;
    AlertOkDialog alertOkDialog;
    DataTransfer dataTransfer;
    DataTransferInterface dataTransferInterface;

    HistoryPartyWiseController historyPartyWiseController;
    DsrController dsrController;
    UserDataController userDataController;
    /**
     * This value is read once in the constructor. A later change to the stored setting only
     * affects adapters created after it.
     */
    int dsrAllowDays;
    ArrayList<MyHolder> arrayList;
    /**
     * Holds the millisecond gap between the clicked row's date and the lock cutoff. It is shared
     * by all rows and overwritten on every checkbox click.
     */
    long j;

    /**
     * Holds one entry per row, with index equal to position. isclicked set to true means the date
     * is locked, and it drives the checkbox's checked state and label.
     */
    private ArrayList<InfoRowdata> infodata;
    String qtyOfProduct;
    private String whichRow;
    // The party lists the row's buttons open and the lock box's visibility; the pending twin sets its own.
    Class<?> demoPartyList = DemoPartyListDateWise.class, orderPartyList = OrderPartyListDateWise.class,
            failedVisitPartyList = FailedVisitPartyListDateWise.class;
    int lockBoxVisibility = View.GONE;

    /**
     * Writes a static field, so the value is shared by every instance of this adapter.
     */
    public static void setdata(String data)
    {
        dataForCheck = data;
        Log.d("check check", dataForCheck);
    }


    /**
     * The user data controller is opened only to read the DSR allow days and is closed straight
     * away. The three arrays take the model count at this moment.
     */
    public CustomOrderMgmtArrayAdopter(Context context, ArrayList<DashboardModel> dashboardModels, int rowLayout, int textViewResourceId, CustomOrderMgmtArrayAdopter.HolderListener holderListener)
    {
        super(context, rowLayout, textViewResourceId, dashboardModels);
        this.holderListener = holderListener;
        this.context = context;
        this.dashboardModels = dashboardModels;
        this.textView = textViewResourceId;
        this.rowLayout = rowLayout;

        this.qtyEdit_values=new String[dashboardModels.size()];
        amountEdit_values=new String[dashboardModels.size()];
        postValue=new String[dashboardModels.size()];
        historyPartyWiseController=new HistoryPartyWiseController(context);
        dsrController=new DsrController(context);

        userDataController=new UserDataController(this.context);
        userDataController.open();
        dsrAllowDays=userDataController.getDsrAllowDays();
        userDataController.close();
        arrayList=new ArrayList<>();

        infodata=new ArrayList<>();

        for(int a=0;a<dashboardModels.size();a++)
        {
           // A DSR lock date of exactly "0" means unlocked; any other string marks the row locked.
           // getDsrLockDate must not return null, because equals is called on it.
           if( dashboardModels.get(a).getDsrLockDate().equals("0"))
           {
               infodata.add(new InfoRowdata(false,a));
           }
          else
           {
               infodata.add(new InfoRowdata(true,a));

           }
           savedQtyData.put(a,"");
            savedRateData.put(a,"");
            System.out.println(a);
        }
    }

    @Override
    public int getCount()
    {
        // The count comes from the same list handed to the super constructor, so both views of the
        // data agree.
        return dashboardModels.size();
    }

    @Override
    public DashboardModel getItem(int position)
    {
        return dashboardModels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is simply the position, so ids change if rows are reordered.
        return position;
    }

    /**
     * The value is stored, but highlighting only checks whether the key exists, so even false
     * highlights the row.
     */
    public void setNewSelection(int position, boolean value)
    {
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position)
    {
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    /**
     * Returns the HashMap's live key view. clearSelection replaces the map, so a set obtained
     * earlier keeps showing the old selection.
     */
    public Set<Integer> getCurrentCheckedPosition()
    {
        return mSelection.keySet();
    }

    public class InfoRowdata
    {
        public boolean isclicked=false;
        public String data=null;
        public int index;
        public InfoRowdata(boolean isclicked, int index)
        {
            this.index=index;
            this.isclicked=isclicked;
        }

    }

    /**
     * Removing the key is the only way to clear a single row's highlight, because storing false
     * still leaves the key present.
     */
    public void removeSelection(int position)
    {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection()
    {
        // Replaces the map rather than emptying it, so key sets handed out earlier are detached
        // from it.
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }

    /**
     * Receives a MyHolder. The constructor stores the listener in holderListener.
     */
    public interface HolderListener {
        public void holderListener(MyHolder holder);
    }

    HolderListener holderListener;

    @Override
    public View getView(final int position, View v, ViewGroup parent)
    {
        Log.d("mani", "gus gaya");
        Log.d("mani", "gus else gaya");

        MyHolder holder;

        // A freshly inflated row gets a new holder stored in its tag. A recycled row reuses the
        // holder from its tag, so findViewById runs once per view.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.order_managemnt_list_row, parent, false);
            holder = new MyHolder(v);
            v.setTag(holder);
            Log.d("mani", "new");
        } else {
            holder = (MyHolder) v.getTag();
            Log.d("mani", "old");

        }





        Log.d("mani dashboardModels object", "dashboardModels=" + String.valueOf(dashboardModels.get(position)));
        // Colors and the enabled state are reset on every bind because a recycled row may still
        // carry a disabled, grey button.
        holder.order.setEnabled(true);
        holder.demo.setEnabled(true);
        holder.failedVisit.setEnabled(true);
        holder.order.setTextColor(Color.GREEN);
        holder.demo.setTextColor(Color.YELLOW);
        holder.failedVisit.setTextColor(Color.parseColor("#FF9900"));

        holder.dateOnOrderMgmt.setText(dashboardModels.get(position).getDateOnOrderMgmt());


        // Any model flag equal to "0" disables that button and greys it. Otherwise the reset above
        // leaves it enabled in its own color.
        if (dashboardModels.get(position).getOrderModel().equals("0")) {
            holder.order.setEnabled(false);
            holder.order.setTextColor(Color.parseColor("#8F8F8F"));
        }
        if (dashboardModels.get(position).getDemoModel().equals("0")) {
            holder.demo.setEnabled(false);
            holder.demo.setTextColor(Color.parseColor("#8F8F8F"));
        }
        if (dashboardModels.get(position).getFailedVisitModel().equals("0")) {
            holder.failedVisit.setEnabled(false);
            holder.failedVisit.setTextColor(Color.parseColor("#8F8F8F"));
        }
        // The labels are fixed, and every click handler below copies these labels into shared
        // preferences.
        holder.order.setText("Order");
        holder.demo.setText("Demo");
        holder.failedVisit.setText("Failed Visit");

        // The checkbox is hidden (lockBoxVisibility; the pending twin shows it), but its checked
        // state and label still follow infodata.
        final CheckBox switch1 = (CheckBox) v.findViewById(R.id.dsr_lock);
        switch1.setVisibility(lockBoxVisibility);
        if (infodata.get(position).isclicked) {
            switch1.setChecked(true);
            switch1.setText("locked");
            switch1.setTextColor(Color.GREEN);

        } else {
            switch1.setChecked(false);
            switch1.setText("Unlocked");
            switch1.setTextColor(Color.parseColor("#FF8800"));


        }


        // Listeners are reattached on every bind. This way a recycled view's listeners use the
        // current position and read the date from this row's holder.
        final MyHolder finalHolder = holder;
        switch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dat = null;

                // The cutoff is now minus dsrAllowDays days, keeping the current time of day.
                // Calendar's lenient default rolls a day below 1 back into the previous month.
                Calendar cal_alert2 = Calendar.getInstance();
                cal_alert2.getTimeInMillis();
                cal_alert2.set(Calendar.DAY_OF_MONTH, cal_alert2.get(Calendar.DAY_OF_MONTH) - dsrAllowDays);
                long todayalerttime2 = cal_alert2.getTimeInMillis();
                SimpleDateFormat curFormater2 = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    // Parsing "dd/MM/yyyy" gives midnight of the row's date. For example, with
                    // dsrAllowDays = 2 at 10:00, yesterday's midnight is after the cutoff (two
                    // days ago at 10:00) and passes. Two days ago at midnight is before the cutoff
                    // and fails.
                    dat = curFormater2.parse(finalHolder.dateOnOrderMgmt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long iDate = dat.getTime();
                j = iDate - todayalerttime2;
                // Only dates within the allowed number of DSR days may be toggled
                if (j > 0) {


                    // The controller is opened before DsrUnLocked or DsrLocked and closed after
                    // the toggle.
                    dsrController.open();

                    // The click has already flipped the checkbox itself. This branch updates
                    // infodata so a later rebind shows the same state, stores the change, and
                    // fixes the label and color.
                    if (infodata.get(position).isclicked) {
                        System.out.println("unlocked=" + finalHolder.dateOnOrderMgmt.getText().toString()+"flag="+infodata.get(position).isclicked+" at position="+position);
                        infodata.get(position).isclicked = false;


                        // The model's date is passed here. It matches the TextView, because the
                        // bind sets the text from this same model.
                        dsrController.DsrUnLocked(dashboardModels.get(position).getDateOnOrderMgmt());

                        switch1.setText("Unlocked");
                        switch1.setTextColor(Color.parseColor("#FF8800"));

                    }
                    else {
                        System.out.println("locked=" + finalHolder.dateOnOrderMgmt.getText().toString()+"flag="+infodata.get(position).isclicked+" at position="+position);
                        infodata.get(position).isclicked = true;

                        dsrController.DsrLocked(dashboardModels.get(position).getDateOnOrderMgmt());
                        switch1.setText("locked");
                        switch1.setTextColor(Color.GREEN);
                    }

                    for(int i=0;i<infodata.size();i++)
                    {
                        if(infodata.get(i).isclicked)
                        {


                        }
                    }




                    dsrController.close();

                } else {
                    // The adapter must be created with an Activity context, or this cast throws
                    // ClassCastException. The dialog needs the activity's fragment manager.
                    Activity activity = (Activity) context;

                    alertOkDialog = AlertOkDialog.newInstance("Oops!\nyou can not lock of this date" + "\n" + "Because you are allowed only " + dsrAllowDays + " days to lock DSR" + "\n" + "Please contact adminstrator.");
                    alertOkDialog.show(activity.getFragmentManager(), "lock");
                    // The refusal leaves infodata and the DSR store unchanged; only the box is set
                    // unchecked.
                    switch1.setChecked(false);

                }
            }
        });



        holder.demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("date="+finalHolder.dateOnOrderMgmt.getText().toString());

                // All three button handlers write the same keys and differ only in the activity
                // they open. commit writes synchronously, so the values are stored before the next
                // activity starts and reads them.
                SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("DATE_SENT_FROM_ORDER_MGMT", finalHolder.dateOnOrderMgmt.getText().toString());
                editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT",finalHolder.demo.getText().toString());
                editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT",finalHolder.order.getText().toString());
                editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT",finalHolder.failedVisit.getText().toString());
                editor.putBoolean("FLAG_FROM_ORDER_MGMT", true);
                editor.commit();
                IntentSend intentSend=new IntentSend(context,demoPartyList);
                intentSend.toSendActivity();
            }
        });

        // Same preference writes as the Demo handler, but this one opens the order party list.
        holder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("date="+finalHolder.dateOnOrderMgmt.getText().toString());
                SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("DATE_SENT_FROM_ORDER_MGMT", finalHolder.dateOnOrderMgmt.getText().toString());
                editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT",finalHolder.demo.getText().toString());
                editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT",finalHolder.order.getText().toString());
                editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT",finalHolder.failedVisit.getText().toString());
                editor.putBoolean("FLAG_FROM_ORDER_MGMT", true);
                editor.commit();
                IntentSend intentSend=new IntentSend(context,orderPartyList);
                intentSend.toSendActivity();
            }
        });

        // Same preference writes as the Demo handler, but this one opens the failed-visit party
        // list.
        holder.failedVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("date="+finalHolder.dateOnOrderMgmt.getText().toString());
                SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("DATE_SENT_FROM_ORDER_MGMT", finalHolder.dateOnOrderMgmt.getText().toString());
                editor.putString("OPERATION_MODE_DEMO_SENT_FROM_ORDER_MGMT",finalHolder.demo.getText().toString());
                editor.putString("OPERATION_MODE_ORDER_SENT_FROM_ORDER_MGMT",finalHolder.order.getText().toString());
                editor.putString("OPERATION_MODE_FAILED_VISIT_SENT_FROM_ORDER_MGMT",finalHolder.failedVisit.getText().toString());
                editor.putBoolean("FLAG_FROM_ORDER_MGMT", true);
                editor.commit();
                IntentSend intentSend=new IntentSend(context,failedVisitPartyList);
                intentSend.toSendActivity();
            }
        });


        // The background is reset first, so a recycled view does not keep a highlight from its
        // previous position.
        v.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        if (mSelection.get(position) != null) {
            v.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));// highlight the selected position
        }

        return v;

    }

    /**
     * Both dialog callbacks are empty, so a positive or negative click triggers no action here.
     */
    @Override
    public void onDialogPositiveWithoutViewClick(DialogFragment dialog) {

    }

    @Override
    public void onDialogNegativeWithoutViewClick(DialogFragment dialog) {

    }


    /**
     * Caches the date view and the three buttons, looked up once per inflated row. The constructor
     * does not assign switch1; getView finds the lock checkbox by id on each bind.
     */
    public class MyHolder {

        public Switch switch1;
        TextView dateOnOrderMgmt;
        public Button order;
        public Button demo;
        public  Button failedVisit;
        MyHolder(View convertView)
        {
            dateOnOrderMgmt=(TextView)convertView.findViewById(R.id.dateOnOrderMgnt);
            order=(Button)convertView.findViewById(R.id.orderOnOrderMgnt);
            demo=(Button)convertView.findViewById(R.id.demoOnOrderMgmt);
            failedVisit=(Button)convertView.findViewById(R.id.failedVisitOnOrderMgmt);


        }

    }
}
