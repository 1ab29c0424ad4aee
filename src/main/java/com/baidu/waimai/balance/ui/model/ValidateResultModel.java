package com.baidu.waimai.balance.ui.model;

/** The result of an identity check. */
public class ValidateResultModel {
}
