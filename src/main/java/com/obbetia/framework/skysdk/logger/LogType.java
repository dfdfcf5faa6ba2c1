package com.obbetia.framework.skysdk.logger;

public enum LogType {
	AppInfo,
	PageInfo, //页面访问记录
	Action,   //事件触发记录
	Error,    //错误／异常
}
