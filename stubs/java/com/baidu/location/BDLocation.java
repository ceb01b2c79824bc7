// Stand-in for the Baidu Location SDK's BDLocation: one fix, made from the device's android.location.Location.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final Address address = new Address();

	BDLocation(android.location.Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Address getAddress() {
		return address;
	}
}
