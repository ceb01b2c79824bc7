// Stand-in for the Baidu Location SDK's Address: the address part of a fix. The device alone can't
// tell a city, city code or street, so each is an empty string.
package com.baidu.location;

public class Address {
	public String city = "";
	public String cityCode = "";
	public String street = "";
}
