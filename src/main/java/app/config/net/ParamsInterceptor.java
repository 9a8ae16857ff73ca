/*
 * Adds a fixed set of device, app, locale and settings query parameters, plus an MD5 signature, to
 * every request passing through the OkHttp client. Screen size and operator code are read once in
 * the constructor from InitProvider.appContext, so that context must exist before the interceptor
 * is built. Token, version, locale, network type and Settings values are recomputed on each
 * request. The signature vc hashes uid, package, version name, language and timestamp, followed by
 * the constant ssa.
 */
package app.config.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.config.Settings;
import app.config.util.DebugFlags;
import app.config.util.HexUtils;
import app.storage.Tokens;
import app.util.AppUtils;

import com.milavia.app.common.InitProvider;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {

    /**
     * The MCC+MNC string from TelephonyManager. It stays null if no TelephonyManager exists or the
     * lookup throws.
     */
    public String operator;

    /**
     * Captured once at construction and reused for every request's w and h.
     */
    public int screenWidth;
    public int screenHeight;
    public Context appContext;

    public ParamsInterceptor() {
        appContext = InitProvider.appContext;

        screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;

        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // 国家代码 + 运营商代码
            String networkOperator = tm != null ? tm.getNetworkOperator() : null;
            if (DebugFlags.debug)
                Log.i("Common", "mcc:" + networkOperator);
            operator = networkOperator;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

        // 参数计算
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // The token is read on each request and serves as both the tk parameter and the first part
        // of the signed string.
        String uid = Tokens.token(appContext);
        String pkg = appContext.getPackageName();
        String versionName = "";
        // A lookup failure leaves versionName empty instead of aborting the request.
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lang = Locale.getDefault().getLanguage();
        // Falls back to cn when the default locale has no language.
        if (TextUtils.isEmpty(lang)) {
            lang = "cn";
        }

        // Taken once, so the ts parameter and the signed string share the same millisecond value.
        String ts = "" + System.currentTimeMillis();
        httpUrlBuilder.addQueryParameter("w", String.valueOf(screenWidth));
        httpUrlBuilder.addQueryParameter("h", String.valueOf(screenHeight));
        httpUrlBuilder.addQueryParameter("model", Build.MODEL);
        httpUrlBuilder.addQueryParameter("vendor", Build.MANUFACTURER);
        httpUrlBuilder.addQueryParameter("dpi", String.valueOf(dm.densityDpi));
        httpUrlBuilder.addQueryParameter("pkg", pkg);
        int versionCode = 0;
        // A second lookup of the same PackageInfo. A failure leaves versionCode at 0.
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        httpUrlBuilder.addQueryParameter("v", versionCode + "");
        httpUrlBuilder.addQueryParameter("vn", versionName); // 版本名
        httpUrlBuilder.addQueryParameter("vs", "");
        httpUrlBuilder.addQueryParameter("lc", "default");
        httpUrlBuilder.addQueryParameter("lang", lang);
        httpUrlBuilder.addQueryParameter("os", "android");
        // A null or empty operator is sent as default_op.
        String opStr = TextUtils.isEmpty(operator) ? "default_op" : operator;
        httpUrlBuilder.addQueryParameter("op", opStr);
        String defaultLocal = Locale.getDefault().getCountry();
        httpUrlBuilder.addQueryParameter("locale",
                TextUtils.isEmpty(defaultLocal) ? "CN" : defaultLocal);

        // The value none is kept when there is no active network or the lookup throws.
        String ntt = "none";
        try {
            // Fills the shared AppUtils.connectivityManager lazily so that later requests reuse
            // it.
            if (AppUtils.connectivityManager == null)
                AppUtils.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = AppUtils.connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                ntt = networkInfo.getTypeName();  // wifi or mobile
                // For mobile networks the subtype name, such as LTE, replaces the type name.
                if ("mobile".equals(ntt.toLowerCase())) {
                    ntt = networkInfo.getSubtypeName();  // 移动网络子类型, 过时
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ntt = "none";
        }

        httpUrlBuilder.addQueryParameter("ntt", ntt);
        httpUrlBuilder.addQueryParameter("ts", ts);
        httpUrlBuilder.addQueryParameter("telecom", "");
        httpUrlBuilder.addQueryParameter("adid", "");
        httpUrlBuilder.addQueryParameter("brand", Build.BRAND);
        httpUrlBuilder.addQueryParameter("imei", "");
        httpUrlBuilder.addQueryParameter("imeimd5", "");
        httpUrlBuilder.addQueryParameter("mac", "");
        httpUrlBuilder.addQueryParameter("tk", uid);

        // Read on every request, so changes to Settings.shared take effect on the next call.
        httpUrlBuilder.addQueryParameter("udid", Settings.shared.udid);
        httpUrlBuilder.addQueryParameter("isPaidUser", Settings.shared.paidUser ? "true" : "false");
        httpUrlBuilder.addQueryParameter("app_channel", Settings.shared.channel);

        String ssa = "YOUR_SIGN_SECRET";
        // The concatenation order defines the signature. For example, uid u, pkg p, version 1.0,
        // lang en and ts 5 give up1.0en5 followed by ssa.
        String prefix = uid + pkg + versionName + lang + ts + ssa;
        String signMsg = null;
        try {
            // Hashes the bytes in the platform default charset and renders them through HexUtils.
            // If MessageDigest throws, signMsg stays null.
            signMsg = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(prefix.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 参数vc: 签名字段
        httpUrlBuilder.addQueryParameter("vc", signMsg);

        // 用带公共参数的 url 重新构建 request
        HttpUrl httpUrl = httpUrlBuilder.build();
        // Only the URL is replaced; the builder keeps the request's method, headers and body.
        request = builder.url(httpUrl).build();

        // addQueryParameter appends, so a name already on the URL appears twice instead of being
        // replaced.
        return chain.proceed(request);
    }
}
