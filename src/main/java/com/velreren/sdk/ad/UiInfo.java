/*
 * Holds an ad's placement as fractions of a container, read from a JSON object, and converts them
 * into a pixel Rect. parsingUiInfo fills the fields, and the two getRect methods apply the same
 * formula to either a measured view or a given screen size. The vertical position is measured from
 * the bottom: yScale is the gap below the ad, and the rectangle sits directly above that gap.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import org.json.JSONObject;

public class UiInfo {
    private double widthScale;
    private double heightScale;
    private double xScale;
    private double yScale;
    private String adStyleInfo;
    private boolean needClose;
    private boolean isShowLastAd;
    private int refreshTime;

    public UiInfo(){}

    public UiInfo(JSONObject uiinfo)
    {
        parsingUiInfo(uiinfo);
    }

    public void parsingUiInfo(JSONObject uiinfo){
        // A null object leaves all fields as they were, which matters because AdBase reuses one
        // instance across requests.
        if (uiinfo == null)
        {
            return;
        }
        // Missing keys give NaN for the scales, false for the flags and 0 for refreshTime, and a
        // NaN scale casts to 0 pixels in getRect.
        setWidthScale(uiinfo.optDouble("widthScale"));
        setHeightScale(uiinfo.optDouble("heightScale"));
        setxScale(uiinfo.optDouble("xScale"));
        setyScale(uiinfo.optDouble("yScale"));
        setAdStyleInfo(uiinfo.optString("adStyleInfo"));
        setNeedClose(uiinfo.optBoolean("needClose"));
        setIsShowLastAd(uiinfo.optBoolean("isShowLastAd"));
        setRefreshTime(uiinfo.optInt("refreshTime"));
    }

    public void setWidthScale(double widthscale){
        this.widthScale = widthscale;
    }

    public void setHeightScale(double heightscale){
        this.heightScale = heightscale;
    }

    public void setxScale(double xscale){
        this.xScale = xscale;
    }

    public void setyScale(double yscale) {
        this.yScale = yscale;
    }

    public void setAdStyleInfo(String adstyleinfo) {
        this.adStyleInfo = adstyleinfo;
    }

    public void setNeedClose(boolean needclose) {
        this.needClose = needclose;
    }

    public void setIsShowLastAd(boolean islastad){
        this.isShowLastAd = islastad;
    }

    public double getWidthScale(){
        return this.widthScale;
    }

    public double getHeightScale(){
        return this.heightScale;
    }

    public double getxScale(){
        return this.xScale;
    }

    public double getyScale() {
        return this.yScale;
    }

    public String getAdStyleInfo() {
        return this.adStyleInfo;
    }

    public boolean getNeedClose() {
        return  this.needClose;
    }

    public boolean getIsShowLastAd(){
        return this.isShowLastAd;
    }

    public void setRefreshTime(int time){
        refreshTime = time;
    }

    public int getRefreshTime(){
        return refreshTime;
    }

    public Rect getRect(Activity activity, View view){
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // Sizes come from the view's measured dimensions, which stay 0 until the view has been
        // measured, giving an empty rectangle.
        int nativeWidth = view.getMeasuredWidth();
        int nativeHeight = view.getMeasuredHeight();
        // Casts truncate toward zero: width 500 with widthScale 0.5 gives 250, and with xScale 0.2
        // left is 100 and right is 350.
        int width = (int)(nativeWidth * widthScale);
        int height = (int)(nativeHeight * heightScale);

        int left = (int) (nativeWidth * xScale);
        // top is counted down from the container height: with height 1000, yScale 0.1 and
        // heightScale 0.2 it is 1000-100-200 = 700. The rectangle then spans 700 to 900, and its
        // bottom edge sits 100 pixels above the container's bottom.
        int top = (int) (nativeHeight - nativeHeight * yScale - nativeHeight * heightScale);

        Rect rect = new Rect();
        rect.left = left;
        rect.right = left+width;
        rect.top = top;
        rect.bottom = top+height;
        return rect;
    }

    /**
     * Same formula, using the given screen size in place of a view's measured size.
     */
    public Rect getRect(int screenWidth, int screenHeight)
    {
        int nativeWidth = screenWidth;
        int nativeHeight = screenHeight;
        int width = (int)(nativeWidth * widthScale);
        int height = (int)(nativeHeight * heightScale);

        int left = (int) (nativeWidth * xScale);
        int top = (int) (nativeHeight - nativeHeight * yScale - nativeHeight * heightScale);

        Rect rect = new Rect();
        rect.left = left;
        rect.right = left+width;
        rect.top = top;
        rect.bottom = top+height;
        return rect;
    }
}
