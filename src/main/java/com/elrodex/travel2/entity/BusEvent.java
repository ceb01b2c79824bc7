/*
 * Carries an int key fixed at construction and up to three string arguments, which stay null
 * unless a setter is called.
 */
package com.elrodex.travel2.entity;

/**
 * 通过 BusManager 传递的事件，key 区分事件类型
 */
public class BusEvent {

	private final int key;
	private String arg1;
	private String arg2;
	private String arg3;

	public BusEvent(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public String getArg3() {
		return arg3;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

}
