package com.elrodex.travel.util;

/**
 * Holds one flag that is false until setDeleteAll is called. The getter is isDeleAll and the
 * setter is setDeleteAll.
 */
public class customEntity {
	private boolean mDelAll;
	public customEntity(){
		mDelAll = false;
	}
	public boolean isDeleAll() {
	 return mDelAll;
	}
	public void setDeleteAll(boolean mDelAll) {
	 this.mDelAll = mDelAll;
	}
}
