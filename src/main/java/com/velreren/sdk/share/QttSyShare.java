/*
 * Share implementation backed by GCenterSDK: doCommand handles "shareWXLink" and "shareQuickly"
 * itself and hands any other command to ShareBase. Both share methods start the SDK share and
 * return true at once. The outcome arrives later through callbacks that emit share events.
 */
package com.velreren.sdk.share;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.interfaces.IShareCallBack;
import com.qtt.gcenter.sdk.share.GCShareObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 GCenterSDK 的分享实现
 */
public class QttSyShare extends ShareBase {

	@Override
	public JSONObject doCommand(String className, String methodName, JSONObject jsonObject) throws JSONException {
		JSONObject jsRet = null;
		switch (methodName) {
			case ShareConst.CMD.SHARE_WX_LINK:
				boolean result = shareWXLink(jsonObject);
				jsRet = new JSONObject();
				jsRet.putOpt("value", result);
				break;
			case ShareConst.CMD.SHARE_QUICKLY:
				boolean shareQuickly = shareQuickly(jsonObject);
				jsRet = new JSONObject();
				jsRet.putOpt("value", shareQuickly);
				break;
		}

		JSONObject jsObj = null;
		// A non-null jsRet means a command matched here, so this reply is built fresh with code
		// 200 and never reaches the base classes' doCommand.
		if (jsRet != null){
			// 子类处理过
			jsObj = new JSONObject();
			jsObj.putOpt("code", 200);
			jsObj.putOpt("result", jsRet);
		}else {
			// 交给父类(基类)处理
			jsObj = super.doCommand(className, methodName, jsonObject);
		}
		return jsObj;
	}


	@Override
	public boolean shareWXLink(final JSONObject json) {
		final String title =  json.optString("title");
		final String desc = json.optString("desc");
		final String index = json.optString("index");
		final String link = json.optString("link");
		boolean useSysShare =  json.optBoolean("useSysShare",false);
		GCShareObj shareObj = null;
		// The constructor argument depends only on useSysShare, which defaults to false when the
		// key is absent.
		if (useSysShare) {
			shareObj = new GCShareObj(1);
		}else {
			shareObj = new GCShareObj(2);
		}
		shareObj.useSysShare = useSysShare;
		shareObj.target = 1;
		shareObj.title = title;
		shareObj.desc = desc;
		shareObj.link = link;
		GCenterSDK.getInstance().share(mActivity, shareObj, index, new IShareCallBack() {
			@Override
			public void shareResult(int code, int target, String msg) {
				// The SDK's code, target and message are ignored here; the listener receives the
				// original request JSON as the payload.
				onShareResult(json);
			}

			@Override
			public void shareError(int code, String msg) {
				onShareError(json, code, msg);
			}
		});
		// True only means the share was started; success or failure arrives afterwards via the
		// callback.
		return true;
	}

	public boolean shareQuickly(JSONObject jsonObject) {
		final String title = jsonObject.optString("title");
		final String desc = jsonObject.optString("desc");
		HashMap<String, String> extMap = new HashMap<>();
		extMap.put("title" ,title);
		extMap.put("desc" ,desc);
		GCenterSDK.getInstance().share(mActivity,"163","jili_share" ,extMap , new IShareCallBack() {
			@Override
			public void shareResult(int code, int target, String msg) {
				// Unlike shareWXLink, these events carry no payload or message, and the codes are
				// fixed at 200 and 500 whatever the SDK passes.
				sendEvent(ShareConst.EVENT.SHARE_RESULT, 200, null, null);
			}

			@Override
			public void shareError(int code, String msg) {
				sendEvent(ShareConst.EVENT.SHARE_ERROR, 500, null, null);
			}
		});
		return true;
	}

}
