/*
 * Installs MultiDex while attaching, then in onCreate publishes the application in sApplication,
 * hands it to ResManager and initialises the vivo ad SDK. adInit builds the ad config from values
 * stored in SettingSp, falling back to defaults, and its init callbacks only log. Login sets up
 * SpUtil and the vivo union SDK and registers a handler that logs missed orders.
 */
package com.quabemex.boot.overwrite;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.example.paydemo.util.SpUtil;
import com.example.paydemo.util.VivoUnionHelper;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.MissOrderEventHandler;

import java.util.List;

import my.Manager.ResManager;

public class SztyBaseAppRoot extends Application
{
    private static final String TAG = SztyBaseAppRoot.class.getSimpleName();
    /**
     * Set in onCreate; adInit reads SettingSp through this field rather than through its
     * parameter, so onCreate must assign it first.
     */
    public static Application sApplication;

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        sApplication = this;
        // ResManager needs the application before adInit runs, because the media id fallback reads
        // from it.
        ResManager.getInstance().setApplication(this);
        adInit(this);
    }

    public static void adInit(Application application)
    {
        // The media id comes from the stored "media_id" setting, or from ResManager when none is
        // stored.
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(SettingSp.getInstance(sApplication).getStringValue("media_id", ResManager.getInstance().getValue("2131492879")))
                .setDebug(false)
                .setCustomController(new VCustomController()
                {
                    @Override
                    public boolean isCanUsePhoneState()
                    {
                        // Each callback reads SettingSp afresh on every call, so changed settings
                        // take effect without rebuilding the config; the permission switches
                        // default to true.
                        return SettingSp.getInstance(sApplication).getBooleanValue("is_can_use_phone_state", true);
                    }

                    @Override
                    public String getImei()
                    {
                        // Returns the stored string, or a fixed default when none is stored.
                        return SettingSp.getInstance(sApplication).getStringValue("get_imei", "129948456089");
                    }

                    @Override
                    public boolean isCanUseLocation()
                    {
                        return SettingSp.getInstance(sApplication).getBooleanValue("is_can_use_location", true);
                    }

                    @Override
                    public VLocation getLocation()
                    {
                        // The stored strings are parsed as longitude, then latitude; if either
                        // fails to parse, for example a non-numeric value, null is returned
                        // instead of an exception.
                        try
                        {
                            return new VLocation(Double.parseDouble(SettingSp.getInstance(sApplication).getStringValue("get_location_lng", "568.35")),
                                    Double.parseDouble(SettingSp.getInstance(sApplication).getStringValue("get_location_lat", "198.35")));
                        }
                        catch (Exception e)
                        {
                            return null;
                        }
                    }

                    @Override
                    public boolean isCanUseWifiState()
                    {
                        return SettingSp.getInstance(sApplication).getBooleanValue("is_can_use_wifi_state", true);
                    }

                    @Override
                    public boolean isCanUseWriteExternal()
                    {
                        return SettingSp.getInstance(sApplication).getBooleanValue("is_can_use_write_external", true);
                    }

                    @Override
                    public boolean isCanPersonalRecommend()
                    {
                        return SettingSp.getInstance(sApplication).getBooleanValue("personal_recommend", true);
                    }
                })
                .build();

        // Both callbacks only log, and the error object is not logged.
        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback()
        {
            @Override
            public void suceess()
            {
                Log.d(TAG, "suceess: ");
            }

            @Override
            public void failed(VivoAdError error)
            {
                Log.d(TAG, "failed: ");
            }
        });
    }

    /**
     * SpUtil is prepared before the union SDK is initialised with false and the missed-order
     * handler is registered.
     */
    void Login()
    {
        SpUtil.getInstance().init(this);
        //初始化接入SDK
        VivoUnionHelper.initSdk(this, false);
        VivoUnionHelper.registerMissOrderEventHandler(this, mMissOrderEventHandler);
    }

    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler()
    {

        // Only logs the list it receives.
        @Override
        public void process(List orderResultInfos)
        {
            Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
        }
    };

}
