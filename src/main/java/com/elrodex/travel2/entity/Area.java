/*
 * Holds one area's id, name, pinyin grouping key, city code and status as strings. It can be
 * written to and read from a Parcel, and can also be serialised with Java serialisation.
 */
package com.elrodex.travel2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 区域 (sys/F90094 的 result[]，F90095、F90096 的 result)
 */
public class Area implements Parcelable, Serializable {

	private static final long serialVersionUID = 6807266373126408541L;
	private String areaid;
	private String name;
	/**
	 * 城市列表的分组依据，见 PinyinUtils.getFirstLetter
	 */
	private String pinyin;
	/**
	 * 百度定位的城市编号
	 */
	private String citycode;
	/**
	 * "1" 已开通
	 */
	private String status;

	public Area() {
	}

	/**
	 * Reads the five strings in exactly the order writeToParcel writes them; changing one order
	 * without the other mixes up the fields.
	 */
	protected Area(Parcel in) {
		areaid = in.readString();
		name = in.readString();
		pinyin = in.readString();
		citycode = in.readString();
		status = in.readString();
	}

	/**
	 * Lets Android rebuild an Area, or an array of them, from a Parcel through the protected
	 * constructor.
	 */
	public static final Creator<Area> CREATOR = new Creator<Area>() {
		@Override
		public Area createFromParcel(Parcel in) {
			return new Area(in);
		}

		@Override
		public Area[] newArray(int size) {
			return new Area[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special contents flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(areaid);
		dest.writeString(name);
		dest.writeString(pinyin);
		dest.writeString(citycode);
		dest.writeString(status);
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
