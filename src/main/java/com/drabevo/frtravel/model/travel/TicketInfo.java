/*
 * Bare holder for one ticket's city, discount, price and date strings, all public.
 */
package com.drabevo.frtravel.model.travel;

public class TicketInfo {
	public String city;
	public String discount; //折扣信息
	public String price;
	public String date; //日期信息
}
