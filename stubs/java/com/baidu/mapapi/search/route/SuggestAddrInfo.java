// Stand-in for the Baidu Map SDK's SuggestAddrInfo: candidate places for an ambiguous start node.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class SuggestAddrInfo {
	private final List<PoiInfo> suggestStartNode;

	SuggestAddrInfo(List<PoiInfo> suggestStartNode) {
		this.suggestStartNode = suggestStartNode;
	}

	public List<PoiInfo> getSuggestStartNode() {
		return suggestStartNode;
	}
}
