package com.dm.library;

 public abstract class DataTransfer {
    /**
     * Returns the given holder unchanged.
     */
    public CustomArrayAdopter.MyHolder sendHolder(CustomArrayAdopter.MyHolder holder)
    {
     // Returns the same holder instance; subclasses may override this.
     return holder;
    }
}
