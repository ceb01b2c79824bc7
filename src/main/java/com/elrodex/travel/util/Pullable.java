package com.elrodex.travel.util;

/**
 * A pulllable impl can be used by {@link PullToRefreshLayout}, to support
 * {@link PullToRefreshLayout}'s pulling feature. For example, add {@link 
 * Pullable} to {@link android.widget.ScrollView} or {@link
 * android.widget.GridView} , make it pullable.
 * 
 */
public interface Pullable {
	/**
	 * Judge whether it's ready to pull down, for example you can judge the
	 * first visible item whether be on the top, and then return true or false.
	 * 
	 * @return true if it's ready to pull down, else false.
	 */
	public boolean canPullDown();

	/**
	 * Judge whether it's ready to pull up, for example you can judge the last
	 * visible item whether be on the bottom, and then return true or false.
	 * 
	 * @return true if it's ready to pull up, else false.
	 */
	public boolean canPullUp();
}
