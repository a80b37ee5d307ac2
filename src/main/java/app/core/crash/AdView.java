/*
 * Declares the contract for an ad and analytics component: Android lifecycle hooks, session, queue
 * and upload controls, many setters for configuration, identity and headers, string helpers, and a
 * long family of event-logging methods that take their data as positional arguments. Every member
 * is an abstract method, so the interface holds no state and fixes no order of calls; all
 * behaviour and any shared state live in implementing classes. Methods that take an
 * AdSdk.ResultCallback return void, so any result they produce reaches the caller only through
 * that callback or through other state.
 */
package app.core.crash;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import ad.agent.base.AdDataModel;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There are no default or static methods, so every method added here must be implemented by each
 * implementing class, and removing or reshaping one breaks every caller at compile time.
 */
public interface AdView {
    void d(String tag, String message);
    String getAppName();
    String getChannel();
    String getImsi();
    String getOaid();
    /**
     * These six hooks take the same LifecycleOwner parameter as the androidx lifecycle observer
     * callbacks, but this interface extends no observer type, so an implementation receives them
     * only if its class registers itself separately or a caller forwards each event.
     */
    void onCreate(LifecycleOwner owner);
    void onDestroy(LifecycleOwner owner);
    void onPause(LifecycleOwner owner);
    void onResume(LifecycleOwner owner);
    void onStart(LifecycleOwner owner);
    void onStop(LifecycleOwner owner);
    int getSessionCount();
    void resetSession();
    void flushEvents();
    String getDeviceId();
    boolean hasEvent(String eventName);
    void removeKey(String token);
    void startUpload();
    /**
     * The parameter type is the nested AdSdk.AdView, not this top-level interface; inside this
     * package an unqualified AdView resolves to this interface, so the qualifier must stay.
     */
    void registerListener(AdSdk.AdView listener);
    int getRetryCount();
    /**
     * recordMetric and recordEvent share the leading String and int. This one ends with a double,
     * while recordEvent ends with two more ints, so an integer literal passed last here is widened
     * to double silently.
     */
    void recordMetric(String key, int category, double value);
    void recordEvent(String key, int category, int action, int label);
    void setUploadInterval(int intervalSeconds);
    String getSessionId();
    boolean isOnline();
    void putPair(String key, String value);
    void reportError(String errorCode);
    void clearCache();
    void saveConfig(String config);
    void loadConfig();
    void scheduleUpload();
    void setDebugMode(boolean enabled);
    void setUserId(String userId);
    void setChannelName(String channel);
    void initSdk();
    void stopTracking();
    void startTracking();
    /**
     * The parameter order is latitude, provider, an int, accuracy and another int, with no
     * longitude. logGeo instead takes latitude and longitude as two consecutive doubles, so the
     * two calls are not interchangeable.
     */
    void logLocation(double latitude, String provider, int category, double accuracy, int action);
    void logSensor(String sensorType, int sampleRate, float threshold);
    void pauseTracking();
    void resumeTracking();
    void logBattery(String networkType, int reportInterval, float threshold);
    /**
     * Six of the nine parameters are Strings in mixed order. Arguments bind by position only, so
     * swapping two String values still compiles and is caught only by behaviour.
     */
    void logDeviceState(int action, int screenId, String pageRef, String title, int depth, String locale, String nodeKey, String schemaVersion, String emitType);
    boolean isReady();
    void flushQueue();
    /**
     * bindPayload, applyOption and applyConfig all take an int followed by an AdSdk.ResultCallback
     * and return void, so callers get their outcome only through the callback they pass in.
     */
    void bindPayload(int state, AdSdk.ResultCallback callback);
    String getNetworkType();
    boolean isFeatureOn(int control);
    void setPair(String tag, String property);
    void rotateKeys();
    void addTag(String key);
    void applyOption(int cmd, AdSdk.ResultCallback callback);
    boolean isInitialized();
    void removeTag(String reason);
    /**
     * Declares the two checked reflection exceptions, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException. isUploading carries the same
     * obligation.
     */
    String readProperty() throws IllegalAccessException, InvocationTargetException;
    void recordUserInfo(String appId, String packageName, String eventId, String schemaVersion);
    void disableTracking();
    int getBatchSize();
    boolean hasPermission(String permission);
    boolean isBlocked(String permission);
    void refreshToken();
    /**
     * Takes the AdDataModel type from the ad.agent.base package, tying every implementation and
     * caller of this interface to that dependency.
     */
    boolean checkState(AdDataModel adResponse);
    String getPlatform();
    void resetCounters();
    void setBatchSize(int size);
    boolean isValid(String result);
    void sendPing(String jsonParams);
    void sendRequest(String url, String host, boolean usePool);
    void closeSession();
    void setRegion(String region);
    String getRegion();
    void setAppKey(String appKey);
    String formatDate(int field, int amount);
    String encodeParam(String value);
    void setEndpoint(String endpoint);
    void openConnection();
    void logPurchase(String nodeKey, int screenId, double value, int resultCode);
    String getTrackingId();
    void logGeo(double latitude, double longitude, int userType);
    void resetIdentity();
    void setProperty(String key, String placeholder);
    void startUploadService();
    void stopUploadService();
    void setLogLevel(int level, String source);
    void logMessage(String flag);
    void setTimeout(int timeout);
    String getStatusText(int statusCode);
    String getCountry();
    void logRevenue(String nodeKey, String pageRef, float amount);
    void setCampaign(String campaign);
    void setConsent(boolean consent, String source);
    void setAttribute(String trend, String userType);
    void setSource(String source);
    /**
     * The extras parameter is typed as HashMap rather than Map, so a caller holding another Map
     * implementation must copy its entries into a HashMap first. setParams, setExtras, setOptions,
     * sendBatch and the other HashMap-taking methods have the same requirement.
     */
    void logCustomEvent(HashMap<String, String> extras, String nodeKey, int screenId, String pageRef, int action);
    int getVersionCode();
    void start();
    String getVersionName();
    void setMeta(String key, String value);
    void finishSession();
    void logTiming(double duration, int sequence);
    void setSessionTimeout(long timeoutMs);
    void logFloat(String trend, int userType, float value);
    void setName(String endpoint);
    /**
     * encrypt and decrypt both map String to String and take no key argument. The interface itself
     * does not link them to setSecret, setSecretKey or setSalt.
     */
    String encrypt(String value);
    void setHeader(String traceId, String responseCode);
    String decrypt(String value);
    void setSecret(String secret);
    String hashValue(String key);
    void setHost(String host);
    void setRange(int min, int max);
    void setParams(String trend, HashMap<String, String> payload);
    void setToken(String token);
    void setVersion(String version);
    void logEventWithParams(String value, String nodeKey, String pageRef);
    String getDeviceModel();
    boolean isDebug();
    int getPriority();
    String getLocale();
    void logWithLevel(int type, String trend, int wsDetail);
    String getOsVersion();
    String getBrand();
    void setKey(String key);
    void resetAll();
    String transformValue(String value);
    void setOwner(String owner);
    int getMaxSize();
    /**
     * After the String appId come four ints in a row, so their order is checked only by position.
     */
    void setWindow(String appId, int sdkExt, int deviceSeat, int adType, int separator);
    void setAlias(String alias);
    void setLabelText(String label);
    void pause();
    String getRawData();
    /**
     * Thirteen positional parameters. The types match logFullEvent at every position except the
     * tenth, which is a String here and a HashMap there.
     */
    void logFullRecord(int eventType, String packageName, String nodeKey, String pageRef, String schemaVersion, int length, int wsDetail, int source, int duration, String ts, String eventValue, String reserved2, String uploadHost);
    String getModel();
    void logAccount(String nodeKey, String pageRef, String uploadHost, String productKey);
    String getCarrier();
    void stop();
    void setFlag(int type, String owner);
    void setRatio(String owner, float ratio);
    void setScope(String scope);
    boolean isGranted(String permission);
    void setMode(String mode);
    void clearState();
    void setStatus(String status);
    void applyConfig(int cmd, AdSdk.ResultCallback callback);
    void logLine(String wsDetail, int reportInterval, String threshold);
    void setEnvironment(String environment);
    void setLimit(int cpuLimit, int memLimit);
    void setBuild(String build);
    int getRetries();
    boolean isActive();
    String getUserAgent();
    void setAgent(String agent);
    void sendBatch(String appCode, HashMap<String, String> eventData, int maxLength);
    void setPaused(boolean paused);
    void setVendor(String vendor);
    void setPageSize(int sdkExtension, int batchId);
    void recordPage(String ts);
    void flushPending();
    void putExtra(String wsDetail, String reportInterval);
    /**
     * A caller moving from logFullRecord to this method must supply a HashMap of extras at the
     * tenth position. The format and htmlCount slots keep the same String and int types that
     * schemaVersion and length have in logFullRecord.
     */
    void logFullEvent(int eventType, String packageName, String nodeKey, String pageRef, String format, int htmlCount, int wsDetail, int source, int duration, HashMap<String, String> extras, String eventValue, String reserved2, String uploadHost);
    void setPriority(int priority);
    void setCounter(int version, int code, String refreshInterval);
    void setAppVersion(String version);
    void clearQueue();
    void shutdown();
    int getQueueSize();
    void setDevice(String manufacturer, String field);
    void resetDevice();
    void logSession(String packageName, String nodeKey, String trafficSource, String referrer, String contentExt, int errorCode);
    String mergeValues(String values, String dimension);
    void logRecord(String packageName, String nodeKey, String pageRef, String diff);
    String getUploadUrl();
    void retryUpload();
    void flush();
    String getSdkVersion();
    void logPeriod(int peak, int off, int cpucore, String path);
    int getFailureCount();
    void logMetric(int wsDetail, String refreshInterval, String adType, float apiVersion, int fill);
    void setEndpointPath(String path);
    void checkUpdate();
    void setThreshold(int threshold, float whiteFieldRatio);
    void setProxy(String proxy);
    void rebuildIndex();
    void release();
    void logInterval(String path, int sdkExtension, int packageName, int nodeKey);
    void setOption(int watermark, String refreshInterval);
    boolean isRunning();
    String getSignature();
    void setSecretKey(String secret);
    void setSalt(String salt, String text);
    String getNonce();
    void setChannelId(String channel);
    void setGroup(String group);
    /**
     * Unlike most logging methods here, nodeKey, pageRef and schemaVersion are ints, not Strings.
     * The same holds for logGroup and logNetwork, so values cannot be passed between these
     * families without conversion.
     */
    void logBundle(int eventType, String packageName, int nodeKey, int pageRef, int schemaVersion, HashMap<String, String> extras, String source, String nodeName);
    void addHeader(String wsDetail, String reportInterval);
    void flushHeaders();
    String getHeaderValue();
    void retryFailed();
    void putHeader(String wsDetail, String reportInterval);
    void logRequest(int eventType, int webviewFrom, String wsDetail, String adType, int jsSdkInt, String uploadHost, String nodeKey, String schemaVersion);
    void setUserAgentValue(String value);
    boolean isSupported(String feature);
    void setExtras(HashMap<String, String> extras);
    void setCacheEnabled(boolean enabled, long cacheSize);
    String getCacheKey();
    void purgeCache();
    void setTrackingUrl(String url);
    void setLogging(boolean enabled, String wsDetail);
    /**
     * The two leading Strings come before the callback and, like the other callback-taking
     * methods, this returns void.
     */
    void bindListener(String reportInterval, String prefix, AdSdk.ResultCallback callback);
    boolean isUploading() throws IllegalAccessException, InvocationTargetException;
    void setUserName(String userName);
    void resetUser();
    HashMap<String, String> getExtras();
    String getUserName();
    void logout();
    void setAutoUpload(boolean enabled);
    void bindValues(String appCode, String field);
    void refreshSession();
    String getErrorMessage(int errorCode);
    void dispatchEvents();
    void setPrefix(String prefix);
    /**
     * The parameter type is BufferedInputStream specifically, so a plain InputStream must be
     * wrapped before the call.
     */
    String readStream(BufferedInputStream in);
    void logGroup(String packageName, int eventType, int nodeKey, int pageRef, int schemaVersion, int length);
    String getBody();
    String joinPath(String left, String right);
    void clearBody();
    String getRequestId();
    /**
     * rows is a List of raw Map, so lookups on it are unchecked, and the Object result must be
     * cast by the caller to whatever type it expects.
     */
    Object resolveValue(String key, List<Map> rows);
    void setRetryLimit(int maxRetries);
    void logNetwork(int eventType, String packageName, int nodeKey, int pageRef, int schemaVersion, String nodeName, String source, String duration);
    void initQueue();
    void setCompression(boolean enabled);
    void resetQueue();
    void logKeyValue(String packageName, String contentSize, String field);
    void logStep(int widthPx, int heightPx, int rotation, String path);
    void setBatch(int size, int timeoutSeconds);
    String encodeUrl(String value);
    void setHeaderName(String headerName);
    void setTokenKey(String tokenKey);
    void setCredentials(String user, String wsDetail);
    void clearCredentials();
    void setMaxAge(int maxAge);
    void rotateLog();
    void logPayment(String packageName, String nodeKey, String pageRef, String duration);
    String getPayload();
    String getCurrency();
    void setTier(int tier);
    void setPlan(String plan);
    void setCoupon(String coupon);
    String getPromoCode();
    boolean isPremium();
    void refreshPlan();
    void setFeatureFlags(HashMap<String, String> flags);
    void setBucket(String bucket);
    void setExperiment(String experimentId, String reportInterval);
    int getVariant(String experimentId);
    boolean hasFeature();
    void setRules(int version, HashMap<String, String> rules);
    int getRuleCount();
    /**
     * Takes AdSdk.AdListener, a third nested callback type beside AdSdk.AdView in registerListener
     * and AdSdk.ResultCallback in the bind and apply methods. An object serving all three roles
     * must implement each type.
     */
    void setCallback(AdSdk.AdListener listener);
    String resolveHost(String uploadHost);
    /**
     * Both host and port are supplied per call, separately from the host held by setHost or
     * setServer, and the answer is returned directly as a boolean.
     */
    boolean isPortOpen(String host, int port);
    boolean isConnected();
    void disconnect();
    void setServer(String server);
    void setTimeoutRange(int connectMs, int readMs);
    void setOptions(HashMap<String, String> options);
    /**
     * Takes an android.content.Context, the only method here that receives one. The interface does
     * not state whether it must be called before the others.
     */
    void bindContext(Context context);
    boolean isInitSucceeded();
    void setCountryCode(String countryCode);
    void setLanguage(String language);
    void clearLanguage();
    void setTimezone(String timezone);
    void logDetailed(String packageName, String nodeKey, int schemaVersion, String pageRef, String title, String uri, int length, int source, String duration);
    boolean isTimedOut();
    int getIndex(String eventId);
    void setSampleRate(int timeout);
    void setSampleKey(String sampleKey);
    long getSessionStart();
    /**
     * Twelve positional parameters in which nodeKey is an int but pageRef is a String, unlike
     * logBundle where both are ints. Callers must follow each signature exactly.
     */
    void logSessionDetail(String packageName, int nodeKey, String pageRef, int schemaVersion, String title, int length, String uri, String eventValue, int source, String reserved2, String uploadHost, int duration);
    int getEventCount();
    void setEventName(String eventName);
    void logScore(String packageName, int nodeKey, double value);
    void setScreenName(String screenName);
    void resetScreen();
    void onReady();
    void setAdProvider(String sdkExt, String uploadHost);
    void clearAds();
    String getAdId();
    void logAdRevenue(String text, String reportInterval, float whiteFieldRatio);
    /**
     * Both parameters are ints, including one named text, so only their position tells them apart.
     */
    void setAdRange(int adType, int text);
    void closeAd();
    void setAdTimeout(int duration);
    void showAd();
}
