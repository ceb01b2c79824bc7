/*
 * Callbacks to check and perform deletion at a position, plus a back action.
 */
package com.elrodex.travel.util;

public interface OnDeleteListener {
	public boolean isCanDelete(int position);
	public void onDelete(int position);
	public void onBack();
}
