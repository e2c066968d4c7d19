/*
 * Builds ad lifecycle events and sends them to a reporting endpoint, and routes SDK error codes to
 * analytics and crash-log calls. reportRequest, reportShow and reportFailure each fill in a status
 * and go through reportEvent. reportEvent assembles an AdEventLog and hands an EventReportTask to
 * a thread pool. The task adds site and soft ids, serialises the event to JSON, URL-encodes it
 * into the query string and sends a GET with a fresh client. reportSdkError maps a numeric code to
 * an event name and platform tag for reportErrorEvent, which records nothing unless its boolean
 * flag is true.
 */
package app.ad.report;

import android.content.Context;
import android.text.TextUtils;

import app.net.ApiManager;
import app.drama.core.account.UserManager;
import app.drama.core.util.SafeParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.ChannelInfo;
import com.zendenor.scan.google.entity.AdEventLog;
import com.zendenor.scan.google.entity.AppException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 广告上报
 */
public class AdEventReporter {
    /**
     * Created lazily by getInstance; volatile makes the assigned reference visible to other
     * threads.
     */
    public static volatile AdEventReporter instance;
    public Gson gson;
    /**
     * These tags are passed by reportSdkError as the custom-log type to reportErrorEvent, one per
     * ad platform.
     */
    public String byteTag = "ByteException";
    public String tencentTag = "TencentException";
    public String kuaishouTag = "KuaishowException";

    /**
     * Creates the Gson on the first call and returns the same one afterwards. EventReportTask uses
     * this getter, while reportErrorEvent builds its own Gson.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Takes the class lock on every call, not only the first, and returns the one shared instance.
     */
    public static AdEventReporter getInstance() {
        synchronized (AdEventReporter.class) {
            if (instance == null) {
                instance = new AdEventReporter();
            }
            return instance;
        }
    }

    /**
     * The first pair gets "?" only when url has none; every other pair gets "&". Values are not
     * encoded here. Example: "report" with data=a and timestamp=9 gives
     * "report?data=a&timestamp=9". The order follows the map and is not fixed for a HashMap. url
     * must not be null.
     */
    public final String appendParams(String url, Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder(url);
        if (paramsMap != null && paramsMap.size() > 0) {
            boolean isContained = url.contains("?");
            int i = 0;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // 拼接参数
                if (i == 0 && !isContained) {
                    sb.append("?" + entry.getKey() + "=" + entry.getValue());
                } else {
                    sb.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                i++;

            }
        }
        return sb.toString();
    }

    /**
     * Builds a new client on each call, with 15-second connect, write and read timeouts.
     * EventReportTask calls this once per event, so each report uses its own client.
     */
    public final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Inner task that runs on a pool thread. It completes the event with channel ids, encodes it
     * and sends it as one GET request. Because it is non-static, it uses the outer reporter's
     * getGson, appendParams and createHttpClient.
     */
    public class EventReportTask implements Runnable {
        public AdEventLog event;

        public EventReportTask(AdEventLog event) {
            this.event = event;
        }

        @Override
        public void run() {
            // A null event is ignored. After a successful send the field is cleared, so running
            // the same task again sends nothing.
            if (event != null) {
                // Channel ids come from SafeParser for the application context. When no channel
                // info is found, the fixed fallback ids below are used instead.
                ChannelInfo info = SafeParser.getInstance().getChannelInfo(MoiveApplication.getInstance().getContext());
                if (info != null) {
                    event.setSite_id(info.getSite_id());
                    event.setSoft_id(info.getSoft_id());

                } else {
                    event.setSite_id("yx002");
                    event.setSoft_id("10000");
                }
                Map<String, String> params = new HashMap<>();
                // The TypeToken pins serialisation to AdEventLog's declared type.
                String eventJson = getGson().toJson(event, new TypeToken<AdEventLog>() {
                }.getType());
                try {
                    // The JSON is URL-encoded here because appendParams adds values unchanged. The
                    // timestamp is in whole seconds: for example, 12345678 ms becomes 12345.
                    params.put("data", URLEncoder.encode(eventJson, "UTF-8"));
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = appendParams(ApiManager.getInstance().getReportUrl(), params);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                try {
                    // execute blocks this pool thread until a response arrives. The response is
                    // closed at once because its body is not read.
                    createHttpClient().newCall(request).execute().close();
                    // Reached only when the call returns without throwing, so any HTTP status
                    // counts as sent.
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Drops the event unless both code and status are non-empty. The package name and app version
     * are fixed strings. User and device ids are read from UserManager on the caller's thread, and
     * the send happens later on a ThreadPoolManager thread.
     */
    public final void reportEvent(String source, String position, String type, String code
            , String status, String error_code, String event) {
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(status)) {
            AdEventLog eventLog = new AdEventLog();
            eventLog.setAd_code(code);
            eventLog.setAd_position(position);
            eventLog.setAd_source(source);
            eventLog.setAd_status(status);
            eventLog.setAd_type(type);
            eventLog.setError_code(error_code);  //错误码
            eventLog.setEvent(event);  //错误详情
            eventLog.setPackage_name("com.farmhand.verbal.reactor");
            eventLog.setUserid(UserManager.getInstance().getUserId());
            eventLog.setDevice_id(UserManager.getInstance().getDeviceId());
            eventLog.setApp_version("20400");
            ThreadPoolManager.getInstance().execute(new EventReportTask(eventLog));
        }
    }

    /**
     * 广告请求
     */
    public void reportRequest(String source, String position, String type, String code) {
        // Status "1" marks a request, sent with error code "0" and empty event text.
        reportEvent(source, position, type, code, "1", "0", "");
    }


    /**
     * 广告数据无返回，不上报
     */
    public void reportEmpty(String source, String position, String type, String code, String error_code, String event) {
    }

    /**
     * 广告渲染失败
     */
    public void reportFailure(String source, String position, String type, String code, String error_code, String event) {
        // Status "4" marks a failure; the caller's error code and message go into error_code and
        // event.
        reportEvent(source, position, type, code, "4", error_code, event);
    }

    /**
     * 渲染广告展示
     */
    public void reportShow(String source, String position, String type, String code) {
        // Status "3" marks a display, sent with error code "0" and empty event text.
        reportEvent(source, position, type, code, "3", "0", "");
    }


    /**
     * 异常上报
     */
    public final void reportErrorEvent(Context context, boolean platformCode, String platform
            , String eventName, int code, String error_msg, String position, String type) {
        // When platformCode is false nothing is recorded. Otherwise three records are made: a
        // Umeng event named eventName, an "error_event_content" event whose map ties the code to
        // the message, and a custom crash log whose body is an AppException as JSON and whose type
        // is the platform string.
        if (platformCode) {
            MobclickAgent.onEvent(context, eventName);
            Map<String, Object> map = new HashMap<>();
            // The key is the code as text; for example, 6000 becomes "6000".
            map.put(code + "", error_msg);
            MobclickAgent.onEventObject(context, "error_event_content", map);
            AppException event = new AppException(code, error_msg, position, type);
            String json = new Gson().toJson(event);
            UMCrash.generateCustomLog(json, platform);
        }

    }


    /**
     * Groups codes by meaning: no fill, SDK update needed, invalid slot id, invalid app id,
     * package name mismatch, SHA1 mismatch, app id blocked, slot id blocked and account status.
     * Within each group the exact code picks the platform tag and event name. Codes not listed
     * match no case, and nothing is reported.
     */
    public void reportSdkError(Context context, String position, int code, String error, String type) {
        switch (code) {
            case 20001:
            case 5004:
            case 40003: //快手 此广告位无广告填充
            case 40002:
            case 40004:
            case 6000: //优量汇，没有广告
                // For example, 6000 goes to the Tencent tag as event_sdk_no_ad_tx, 40003 goes to
                // the Kuaishou tag, and 20001 reaches the final else under the ByteDance tag.
                if (code == 5004 || code == 6000) {
                    // TextUtils.isEmpty on a non-empty literal is false, so flags built this way
                    // are true.
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_TENCENT_APP_ID"), tencentTag, "event_sdk_no_ad_tx", code, error, position, type);

                } else if (code == 40002 || code == 40003 || code == 40004) { //快手 ks
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_no_ad_ks", code, error, position, type);

                } else { //穿山甲 nofill
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_no_ad", code, error, position, type);

                }
                break;
            case 40024:
            case 40029: //需要更新
                // 40024 and 40029 share one event name under the ByteDance tag.
                reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_update", code, error, position, type);

                break;
            case 40016:
            case 40006: // 穿山甲id无效
            case 4003: //广点通id无效
            case 330004:
            case 330002:
                if (code == 4003) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_TENCENT_APP_ID"), tencentTag, "event_sdk_id_invalid_tx", code, error, position, type);

                } else if (code == 40016 || code == 40006) {
                    // For 40016 the extra condition makes the flag false, so reportErrorEvent
                    // records nothing; only 40006 is recorded as event_sdk_id_invalid.
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID") && code != 40016, byteTag, "event_sdk_id_invalid", code, error, position, type);

                } else {
                    // 330004 and 330002 land here.
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_id_invalid_ks", code, error, position, type);
                }


                break;
            case 40009:
            case 310002:

                // 40009 is reported under the ByteDance tag, and 310002 under the Kuaishou tag.
                if (code == 40009) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_appid_invalid", code, error, position, type);
                } else {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_appid_invalid_ks", code, error, position, type);
                }

                break;
            case 40018: // 穿山甲 package
            case 310004:
            case 5006: //广点通包名校验错误
                // 40018 maps to ByteDance, 5006 to Tencent, and 310004 to Kuaishou.
                if (code == 40018) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_packagename_invalid", code, error, position, type);
                } else if (code == 5006) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_TENCENT_APP_ID"), tencentTag, "event_sdk_packagename_invalid_tx", code, error, position, type);
                } else {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_packagename_invalid_ks", code, error, position, type);
                }

                break;
            case 40021: // 穿山甲 sha1
                reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_sha1_invalid", code, error, position, type);
                break;
            case 5019:  //穿山甲
            case 310003:
                //穿山甲广告appid被屏蔽
                if (code == 5019) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_appid_forbid", code, error, position, type);
                } else {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_appid_forbid_ks", code, error, position, type);
                }
                break;
            case 5018:
            case 330003:
                //穿山甲广告位ID被屏蔽
                if (code == 5018) {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_BYTEDANCE_APP_ID"), byteTag, "event_sdk_id_forbid", code, error, position, type);
                } else {
                    reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_id_forbid_ks", code, error, position, type);
                }
                break;
            case 320003: //快手 广告账户状态异常
                reportErrorEvent(context, !TextUtils.isEmpty("YOUR_KUAISHOU_APP_ID"), kuaishouTag, "event_sdk_account_forbid", code, error, position, type);
                break;
        }

    }

}
