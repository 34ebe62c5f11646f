/*
 * Callback contract for receiving a list of CustomArrayAdopter row holders.
 */
package com.dm.library;

import java.util.ArrayList;

public interface DataTransferInterface {
    void setValues(ArrayList<CustomArrayAdopter.MyHolder> myHolders);

}
