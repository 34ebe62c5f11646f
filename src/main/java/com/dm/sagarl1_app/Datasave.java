/*
 * Declares callbacks that set a flag with a list view and session preferences, or clear an order
 * transaction list.
 */
package com.dm.sagarl1_app;

import android.content.SharedPreferences;
import android.widget.ListView;

public interface Datasave {
	public void setFlag(SharedPreferences preference,boolean flag,ListView itemListView,SharedPreferences customerpreference);
	public void setFlag(SharedPreferences preference,boolean flag,ListView itemListView);
	public void setOrderTranListClear(boolean flag,ListView orderTranListView);
}
