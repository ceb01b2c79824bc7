package com.elrodex.travel.util;

/**
 * Holds one flag that is false until setDeleteAll is called.
 */
public class customEntity {
	private boolean mDelAll;
	public customEntity(){
		mDelAll = false;
	}
	public boolean isDeleteAll() {
	 return mDelAll;
	}
	public void setDeleteAll(boolean mDelAll) {
	 this.mDelAll = mDelAll;
	}
}
