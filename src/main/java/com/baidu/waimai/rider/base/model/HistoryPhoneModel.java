package com.baidu.waimai.rider.base.model;

/** One remembered phone number of the history that PhoneNumberHistoryModel holds. */
public class HistoryPhoneModel {
}
