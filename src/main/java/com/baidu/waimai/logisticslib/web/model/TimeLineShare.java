package com.baidu.waimai.logisticslib.web.model;

/** A WeChat moments share that a page asks for (read as a whole; no part of it is used yet). */
public class TimeLineShare {
}
