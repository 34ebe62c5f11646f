package com.dm.library;

import android.content.Context;
import android.view.View;

import com.dm.model.DashboardModel;
import com.dm.sagarl1_app.DemoPartyListDateWisePending;
import com.dm.sagarl1_app.FailedVisitPartyListDateWisePending;
import com.dm.sagarl1_app.OrderPartyListDateWisePending;

import java.util.ArrayList;

/**
 * The pending twin of CustomOrderMgmtArrayAdopter: the same rows, preference keys and allowed-days
 * lock rule, but the buttons open the *Pending party lists and the DSR lock box shows, since a
 * locked day is what ExportData sends.
 */
public class CustomOrderMgmtArrayAdopterPending extends CustomOrderMgmtArrayAdopter
{
    public CustomOrderMgmtArrayAdopterPending(Context context, ArrayList<DashboardModel> dashboardModels, int rowLayout, int textViewResourceId, HolderListener holderListener)
    {
        super(context, dashboardModels, rowLayout, textViewResourceId, holderListener);
        demoPartyList = DemoPartyListDateWisePending.class;
        orderPartyList = OrderPartyListDateWisePending.class;
        failedVisitPartyList = FailedVisitPartyListDateWisePending.class;
        lockBoxVisibility = View.VISIBLE;
    }
}
