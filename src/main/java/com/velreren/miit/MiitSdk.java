/*
 * Fetches the device OAID through the mdid SDK and caches it in a static field that getOaid reads.
 */
package com.velreren.miit;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitSdk {
    private static String oaid;

    public static void initMiit(Context context){
        try {
            // A failure here is only printed, and InitSdk below still runs.
            JLibrary.InitEntry(context);
        } catch (Exception e){
            e.printStackTrace();
        }

        int errorCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier idSupplier) {
                // oaid is set only when the SDK reports support and supplies an IdSupplier;
                // otherwise it keeps its previous value, which is null at first.
                if (supported && idSupplier != null) {
                    oaid = idSupplier.getOAID();
                    Log.e("DLog", "oaid = " + oaid);
                }
            }
        });
        Log.e("DLog", "errorCode = " + errorCode);
    }

    public static String getOaid(){
        return oaid;
    }
}
