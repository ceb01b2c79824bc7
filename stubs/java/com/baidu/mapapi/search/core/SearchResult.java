// Stand-in for the Baidu Map SDK's SearchResult: the outcome of a search, read from the public field error.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR,
		/** The start or end node could not be placed (it has no location). */
		RESULT_NOT_FOUND,
		/** A node given by name fits several places; nodes given by location never do. */
		AMBIGUOUS_ROURE_ADDR
	}

	public final ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}
}
