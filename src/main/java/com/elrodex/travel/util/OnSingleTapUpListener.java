/*
 * Single-method callback for a single tap ending, with no arguments.
 */
package com.elrodex.travel.util;

public interface OnSingleTapUpListener {
	public void onSingleTapUp();
}
