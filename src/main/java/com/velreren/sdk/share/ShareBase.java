/*
 * Share base that dispatches the "shareWXLink" command to an overridable method after
 * SdkBase.doCommand runs, and turns share outcomes into "share_result" and "share_error" events.
 */
package com.velreren.sdk.share;

import com.velreren.sdk.base.IShare;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享基类
 */
public abstract class ShareBase extends SdkBase implements IShare {

	// 图片类型1：本地图片 2：网络图片 3：网络二维码 4：网络合成图片
	enum ImageType {
		LOCALIMAGE(1), NETIMAGE(2), NETIMAGEQR(3), NETSYNTHETIC(4);
		
		private int index;
		
		private ImageType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}
	
	@Override
	public JSONObject doCommand(String className, String methodName, JSONObject jsonObject) throws JSONException {
		// 基类处理
		JSONObject jsObj = super.doCommand(className, methodName, jsonObject);
		// 子类特有处理
		JSONObject jsRet = new JSONObject();
		// Set to 200 only for shareWXLink, even when that method returns false; every other name
		// gets 300.
		int code;
		switch (methodName) {
			case ShareConst.CMD.SHARE_WX_LINK:
				boolean result = shareWXLink(jsonObject);
				jsRet.putOpt("value", result);
				code = 200;
				break;
			default:
				code = 300;
				break;
		}
		jsObj.putOpt("code", code);
		jsObj.putOpt("result", jsRet);
		return jsObj;
	}

	public void onShareResult(JSONObject jsonObject) {
		sendEvent(ShareConst.EVENT.SHARE_RESULT, 200, jsonObject, null);
	}

	public void onShareError(JSONObject jsonObject,int code,String msg) {
		// The caller's code and message pass through unchanged, whereas onShareResult always sends
		// 200 with no message.
		sendEvent(ShareConst.EVENT.SHARE_ERROR, code, jsonObject, msg);
	}

	@Override
	public boolean shareWXLink(JSONObject json) {
		// Default for a subclass that has no link sharing.
		return false;
	}

}
