/*
 * One reservation slot, serializable. time_list nests more entries of the same type under one
 * entry.
 */
package com.bratalin.yangguang.domain.base;

import java.io.Serializable;
import java.util.List;

// 时间的DataModel
public class ReserveTimeDomain implements Serializable {

	public String id;
	public String date;
	public String week;
	public String time;
	public int status;
	public List<ReserveTimeDomain> time_list;

	private static final long serialVersionUID = 1L;

}
