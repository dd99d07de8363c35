/*
 * Pairs an HTTP task's id and integer result code with a message and, optionally, the parsed JSON
 * response.
 */
package com.obtatec.account.sdk.itf.vo;

import org.json.JSONObject;

public class GnHttpTaskResultVo {
	/**任务ID**/
	private  int taskId;
	/**请求结果**/
	private  int resultCode;
	/**请求结果的消息描述**/
	private  String  source;
	/**请求结果的接口返回文本**/
	private  JSONObject  responseJSONObject;
	/**
	 * Leaves responseJSONObject null, so getResponseJSONObject returns null for results built this
	 * way until the setter is called.
	 */
	public GnHttpTaskResultVo(int taskID, int resultCode, String source) {
		super();
		this.taskId = taskID;
		this.resultCode = resultCode;
		this.source = source;
	}
	public GnHttpTaskResultVo(int taskID, int resultCode, String source,
			JSONObject responseJSONObject) {
		super();
		this.taskId = taskID;
		this.resultCode = resultCode;
		this.source = source;
		this.responseJSONObject = responseJSONObject;
	}
	/**
	 * Short-named accessor for resultCode, matched by setR.
	 */
	public int getR() {
		return resultCode;
	}
	public JSONObject getResponseJSONObject() {
		return responseJSONObject;
	}
	public String getSource() {
		return source;
	}
	public int getTaskId() {
		return taskId;
	}
	public void setR(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setResponseJSONObject(JSONObject responseJSONObject) {
		this.responseJSONObject = responseJSONObject;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTaskId(int taskID) {
		this.taskId = taskID;
	}
	@Override
	public String toString() {
		// Prints only the id, code and message; the JSON response is left out.
		return "GnHttpTaskResultVo [taskId=" + taskId + ", r=" + resultCode
				+ ", source=" + source + "]";
	}


	
}
