/*
 * Lists the calls a pay provider implements: start a payment and make an order id.
 */
package com.velreren.sdk.base;

public interface IPay {
    boolean pay(int payType, int uid, int jfid, int price, String goodsName, String goodsDesc, String orderId);

    String newOrderId(int payType, int uid, int gid, int channelId);
}
