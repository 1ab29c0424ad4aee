/*
 * Holds a paged list of ZenreRelItem entries, plus ZenreRelDbTable, a Serializable row annotated
 * for the datastorage library under the class id "ZenreRelWrapper".
 */
package me.ele.shopcenter.sendorder.model;

import java.io.Serializable;
import java.util.List;

import xiaofei.library.datastorage.annotation.ClassId;
import xiaofei.library.datastorage.annotation.ObjectId;

public class ZenreRelModel {

	public int perpage;
	public int page;
	public int total;

	/**
	 * The items sit one level deeper, at list.list, and the wrapper carries its own total beside
	 * the outer total.
	 */
	public ItemWraper list;
	
	public static class ItemWraper {
		public List<ZenreRelItem> list;  
		public int total;
	}

	public static class ZenreRelItem {
		/**
		 * Every string field starts as "", so an absent value reads as empty rather than null.
		 */
		public String account_id = "";  
		public String customer_tel = "";  
		public String customer_name = "";  
		public String customer_poi_address = "";  
		public String customer_extra_address = "";  
		public String extend_info = "";  
		public String customer_ext_tel = "";  
		public String customer_address_longitude = "";  
		public String customer_address_latitude = "";  
		public String customer_city_id = "";  
		public String customer_city = "";  

	}
	@ClassId("ZenreRelWrapper")
	public static class ZenreRelDbTable implements Serializable {
		@ObjectId
		public String id = "";
		public String groupId = "";
		public String customer_tel = "";
		public String data = "";

		/**
		 * This field starts at 0 until it is set.
		 */
		public long lastUseTime = 0;
	}
}
