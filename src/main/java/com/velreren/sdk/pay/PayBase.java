/*
 * Payment base that routes the "newOrderId" and "pay" commands from doCommand to overridable
 * methods, reads per-type pay codes from the "PAY_CODE" config, and reports outcomes as
 * "pay_result" events. doCommand first lets SdkBase.doCommand build the reply, then adds a "code"
 * and a "result" object that holds the method's "value". Subclasses override pay and newOrderId
 * and call the onPay callbacks when a payment ends.
 */
package com.velreren.sdk.pay;

import com.velreren.sdk.base.IPay;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付基类
 */
public abstract class PayBase extends SdkBase implements IPay {

    enum PayType {
        ALIPAY(2), WECHATPAY(4), OTHER(16), ;

        private int index;

        private PayType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    protected String mOrderId;

    @Override
    public JSONObject doCommand(String className, String methodName, JSONObject jsonObject) throws JSONException {
        // 基类处理
        JSONObject jsObj = super.doCommand(className, methodName, jsonObject);
        // 子类特有处理
        JSONObject jsRet = new JSONObject();
        // Stays 200 for a known command even when the method reports failure through its value;
        // only an unknown method name turns it into 300.
        int code = 200;
        switch (methodName) {
            case "newOrderId":
                // optInt yields 0 for an absent or non-numeric key, so missing fields reach
                // newOrderId as 0 instead of raising an error.
                String result = this.newOrderId(jsonObject.optInt("payType"), jsonObject.optInt("uid"), jsonObject.optInt("gid"), jsonObject.optInt("channelId"));
                jsRet.putOpt("value", result);
                break;
            case "pay":
                boolean paid = this.pay(jsonObject.optInt("payType"), jsonObject.optInt("uid"), jsonObject.optInt("jfid"), jsonObject.optInt("price"), jsonObject.optString("goodsName"), jsonObject.optString("goodsDesc"),jsonObject.optString("orderId"));
                jsRet.putOpt("value", paid);
                break;
            default:
                code = 300;
                break;
        }
        // putOpt overwrites any same-named key that the base call already put in this object.
        jsObj.putOpt("code", code);
        jsObj.putOpt("result", jsRet);
        return jsObj;
    }

    @Override
    public boolean pay(int payType, int uid, int jfid, int price, String goodsName, String goodsDesc, String orderId) {
        // Default for subclasses without payment support: it reports false and starts nothing.
        return false;
    }

    @Override
    public String newOrderId(int payType, int uid, int gid, int channelId) {
        return "";
    }

    /**
     * 获取支付码
     */
    public String getPayCode(int payType) {
        // The config is keyed by the decimal type, so payType 4 looks up "4"; an absent key gives
        // an empty string, not an exception.
        String key = String.valueOf(payType);
        JSONObject prop = getConfigJSON("PAY_CODE");
        if (prop == null) {
            throw new IllegalArgumentException("'PAY_CODE' not found in config with sdkName is '" + getName() + "'.");
        } else {
            return prop.optString(key);
        }
    }

    /**
     * 回调支付成功
     */
    public void onPaySuccessed(String orderId) {
        JSONObject jsParam = new JSONObject();
        try {
            jsParam.putOpt("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status 200 marks success; the cancel and failure callbacks reuse the same event name
        // with 201 and 500, so listeners tell outcomes apart by code.
        sendEvent("pay_result", 200, jsParam, "");
    }

    /**
     * 回调支付取消
     */
    public void onPayCanceled(String orderId, String msg) {
        JSONObject jsParam = new JSONObject();
        try {
            jsParam.putOpt("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("pay_result", 201, jsParam, msg);
    }

    /**
     * 回调支付失败
     */
    public void onPayFailed(String orderId, String msg) {
        JSONObject jsParam = new JSONObject();
        try {
            jsParam.putOpt("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("pay_result", 500, jsParam, msg);
    }
}
