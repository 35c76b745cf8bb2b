/*
 * Gets one location fix and saves its latitude and longitude as strings in the mLatitude and
 * mLongitude settings, then reports success. It then looks up an address on a worker thread and
 * delivers it on the main thread. Work starts in the constructor: a cached last-known location
 * from any enabled provider is used at once. Otherwise every enabled provider is asked for updates
 * until the first fix arrives.
 */
package net.nordetec.tulecar2.utils.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import net.nordetec.tulecar2.utils.FileUtils;

import org.xutils.common.util.LogUtil;

/**
 * 定位一次:取到位置后把经纬度存入设置 mLatitude / mLongitude(登录、建群时上传),
 * 再通过 Geocoder 取地址。没有定位权限时什么也不做。
 */
public class MyLocationUtil implements LocationListener {

    public interface CallBack {
        void onSuccess();

        void getAddress(String address);
    }

    private final Context mContext;
    private final CallBack mCallBack;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean located;

    public MyLocationUtil(Context context, CallBack callBack) {
        mContext = context.getApplicationContext();
        mCallBack = callBack;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    private void start() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    // In this path onSuccess runs before the constructor returns, so the callback
                    // must already be ready to run.
                    onLocationChanged(last);
                    return;
                }
            }
            for (String provider : mLocationManager.getProviders(true)) {
                // Zero minimum time and distance ask for updates as often as the provider gives
                // them, delivered on the main looper.
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission the calls above throw SecurityException, which ends the
            // attempt with a log line and no callback.
            LogUtil.e("定位权限未开启", e);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Several providers can report, so the flag lets only the first fix through and
        // removeUpdates stops the rest.
        if (located) {
            return;
        }
        located = true;
        mLocationManager.removeUpdates(this);
        FileUtils.setSetting("mLatitude", String.valueOf(location.getLatitude()));
        FileUtils.setSetting("mLongitude", String.valueOf(location.getLongitude()));
        mCallBack.onSuccess();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Geocoder lookup can block, hence the worker thread; when no address
                    // comes back, getAddress is not called.
                    List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        final String address = addresses.get(0).getAddressLine(0);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.getAddress(address);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e("取地址失败", e);
                }
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
