// Stand-in for the Baidu Location SDK's LocationClientOption: the settings LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;
	boolean needAddress;
	boolean needLocationDescribe;

	/** With false the gps provider is not asked. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Kept only: the stand-in hands on the device's coordinates as the device gives them. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 the client delivers one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Kept only: the address parts the device can't know stay empty either way. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** Kept only, as setIsNeedAddress. */
	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}
}
