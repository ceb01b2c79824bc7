/*
 * A serializable wrapper around a list of OrderDto. The list stays null until setDatas is called.
 */
package com.elrodex.travel2.entity;

import com.elrodex.travel.model.OrderDto;

import java.io.Serializable;
import java.util.List;

public class OrderDatas implements Serializable{

	private List<OrderDto> datas;

	public List<OrderDto> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderDto> datas) {
		this.datas = datas;
	}
	
}
