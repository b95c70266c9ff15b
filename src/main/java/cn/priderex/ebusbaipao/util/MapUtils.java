package cn.priderex.ebusbaipao.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import cn.priderex.ebusbar_lib.utilscode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Convert {@link LatLonPoint} to {@link LatLng}
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        // Returns null instead of throwing when the input is null.
        LatLng latLng = null;
        try {
            latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }

    /**
     * Convert {@link LatLng} to {@link LatLonPoint}
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        // Returns null instead of throwing when the input is null.
        LatLonPoint latLonPoint = null;
        try {
            latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLonPoint;
    }

    /**
     * Convert List&lt;LatLonPoint&gt; to ArrayList&lt;LatLng&gt;
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // Null points become null entries, so the result always has the same size as the input.
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }

    /**
     * 打开高德app
     * @param sourceApplication 来源应用名称
     * @param poiName 目标点名称
     * @param lat 目标点纬度
     * @param lon 目标点经度
     * @param dev lat/lon坐标是否是经过加密偏移（BD-09或GCJ-02） 0:lat、lon是原始GPS坐标  1:lat、lon是经加密后的坐标
     * @param style 模拟导航传入0,实时导航传入1
     */
    public static void openAmapNavi(Context context, String sourceApplication, String poiName,
                                    String lat, String lon, String dev, String style) {
        // Parameters are appended as given, with no URL encoding, so callers must pass values that
        // are already safe in a URI.
        StringBuffer buffer = new StringBuffer("androidamap://navi?");
        buffer.append("sourceApplication=").append(sourceApplication);
        // poiname is left out when empty; all other parameters are always added.
        if (!TextUtils.isEmpty(poiName))
            buffer.append("&poiname=").append(poiName);
        buffer.append("&lat=").append(lat);
        buffer.append("&lon=").append(lon);
        buffer.append("&dev=").append(dev);
        buffer.append("&style=").append(style);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));
        // Restricted to the AMap package; if that app is missing, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * True when the package manager knows the package (the map app is installed).
     */
    public static boolean isAppInstalled(String packageName) {
        // Asks the package manager: the data directory is not visible to other apps.
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * 作用:把GCJ-02坐标转换成百度坐标系bd-09<br>
     * 参数:需要转化的对象 <br>
     * 结果:double[],转化结果 <br>
     * 参数说明:
     * gg_lat 纬度<br>
     * gg_lng 经度<br>
     */

    public static double[] gcj02ToBd09(double gg_lat, double gg_lng)
    {
        double x = gg_lng, y =gg_lat;
        // Argument order is latitude then longitude (as every caller passes them), and the
        // result holds [lat, lng].
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        // Fixed offsets are added after the rotation and scaling: 0.0065 to longitude and 0.006 to
        // latitude.
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        double[] bd09 = new double[2];
        bd09[0]=bd_lat; bd09[1]=bd_lng;
        return bd09;
    }

    /**
     * Measures the view at its natural size with UNSPECIFIED specs, so it works for a view that
     * has not yet been attached or laid out.
     */
    public static Bitmap viewToBitmap(View view){
        // 制造测量规则
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 根据测量规则，执行子控件的测量
        view.measure(widthMeasureSpec, heightMeasureSpec);
        //安排布局(传递给它四个点的坐标值)
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        //根据布局的大小创建位图
        view.buildDrawingCache();
        // Can return null if the cache cannot be built, for example when the view measures at zero
        // size.
        return view.getDrawingCache();
    }
}
