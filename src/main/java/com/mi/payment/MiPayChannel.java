/*
 * Adapts the Mi game SDK to the BasePayChannel contract. init reads the app id and secret from
 * config, registers the exit and init-result hooks, starts a 200 ms state monitor and schedules
 * the floating icon. The monitor's callback shows or hides the icon and, while the app is in front
 * on the launcher activity, starts a login. pay logs in first when needed, then builds a MiBuyInfo
 * and hands it to miUniPay, turning SDK status codes into result codes on PayParams before
 * onPayFinish. loggedIn, exiting, floatEnabled and floatLayout are shared by main-thread code,
 * scheduler threads and SDK callbacks.
 */
package com.mi.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.RemoteConfig;
import com.device.info.DeviceInfoUtils;
import com.n.yh.BasePayChannel;
import com.ok.ums.AnalyticsManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.sdk.base.core.LayoutProvider;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.sdk.core.internal.util.LaunchInfo;
import app.sdk.pay.AdSdk;
import app.sdk.pay.AdSession;
import app.sdk.pay.SessionCallback;
import app.sdk.pay.SignUtils;
import app.sdk.pay.account.AbstractAnalytics;
import app.sdk.pay.account.AccountManager;
import app.sdk.pay.common.ActivityRef;
import app.config.remote.ConfigProvider;
import app.sdk.pay.common.PayParams;
import lib.ui.base.util.AppState;
import lib.ui.base.widget.AdInfo;

public class MiPayChannel extends BasePayChannel {

	/**
	 * Base URL for the POST in sendStatusRequest, read through getServerUrl; unlike the two tags
	 * below it is not final, so it can be replaced at runtime.
	 */
	public static String serverUrl = Base64DecryptUtils.decrypt(new byte[]{}, 27);
	public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 104);
	public static final String sdkTag = HexDecryptUtils.decrypt(new byte[]{}, 67);

	/**
	 * Returned unchanged by getPayType and getPayAttribute so the base class can identify this
	 * channel.
	 */
	public static final int PAY_TYPE = 106;
	public static final int PAY_ATTRIBUTE = 3;

	/**
	 * Filled by init after a configured substring is stripped; appId is sent as a request
	 * parameter and appSecret is the signing key in sendStatusRequest.
	 */
	public String appId = null;
	public String appSecret = null;
	/**
	 * Set by a successful login and read later by the background thread in sendStatusRequest.
	 */
	public String userId = null;
	public String sessionId = null;
	/**
	 * Set to true only in the login success branch; pay and exitCallback use it to choose between
	 * logging in first and going straight on.
	 */
	public boolean loggedIn = false;
	/**
	 * Cleared when the app is in the background or the current activity is not a launch activity;
	 * showFloatView does nothing while it is false.
	 */
	public boolean floatEnabled = true;
	/**
	 * Looked up lazily by showFloatView and then reused; it must only be touched on the main
	 * thread, which is why hideFloatView posts its work.
	 */
	public FrameLayout floatLayout;


	/**
	 * mainScheduler runs stateMonitor from init; pollScheduler runs orderPollTask. Once
	 * stopOrderPolling calls shutdownNow, pollScheduler rejects new tasks, so startOrderPolling
	 * must not run after it.
	 */
	public ScheduledExecutorService mainScheduler = Executors.newScheduledThreadPool(1);
	public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);
	public AdSession stateMonitor = new AdSession();
	public AdSdk orderPollTask;

	/**
	 * Set while the SDK exit dialog is open so a second exit request is ignored; it is cleared in
	 * onExit, onResume and onDestroy.
	 */
	public boolean exiting;

	/**
	 * Marks the monitor ready on any result; the code passed in is only logged, so a failing
	 * result still enables it.
	 */
	public SdkLifecycleProxy.ResultListener initCallback = new SdkLifecycleProxy.ResultListener() {
		@Override
		public void onResult(int code) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 89));
			stateMonitor.setReady(true);
		}
	};

	// Asks the Mi SDK for its exit dialog when logged in, otherwise ends the process directly
	public Runnable exitCallback = new Runnable() {

		@Override
		public void run() {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 165) + exiting);
			// A dialog is already showing, so a repeated back or exit request is dropped.
			if (exiting) {
				return;
			}
			if (loggedIn) {
				exiting = true;
				MiCommplatform.getInstance().miAppExit(SdkLifecycleProxy.getInstance().getActivity(), new OnExitListner() {
					@Override
					public void onExit(int code) {
						Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 159) + code + HexDecryptUtils.decrypt(new byte[]{}, 154) + loggedIn);
						exiting = false;
						// 10001 stops order polling and hands the exit to AppState; -18006 kills
						// the process through exitProcess; any other code leaves the game running,
						// with exiting already cleared so the dialog can be shown again.
						switch (code) {
						case 10001:
							Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 97));
							stopOrderPolling();
							AppState.onAppExit(SdkLifecycleProxy.getInstance().getActivity());
							break;
						case -18006:
							exitProcess();
							break;
						default:
							break;
						}
					}
				});
			} else {
				// Without a login there is no SDK dialog to show, so the process ends at once.
				exitProcess();
			}
		}

	};



	@Override
	public int getPayType() {
		return PAY_TYPE;
	}

	@Override
	public int getPayAttribute() {
		return PAY_ATTRIBUTE;
	}

	@Override
	public String getFeeInfoFileName() {
		return HexDecryptUtils.decrypt(new byte[]{}, 35);
	}

	/**
	 * Returns true at once when already initialized. The SDK hooks, the monitor and the float icon
	 * are started before fee info loads, so they stay active even when this returns false.
	 */
	@Override
	public boolean init(Context context) {
		if (isInited() == true)
			return true;

		appId = ConfigProvider.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 151));
		appSecret = ConfigProvider.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 122));

		// The configured substring is removed only from non-empty values; a null or empty id is
		// kept as is.
		if (appId != null) {
			if (appId.length() > 0) {
				appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 181), "");
			}
		}

		if (appSecret != null) {
			if (appSecret.length() > 0) {
				appSecret = appSecret.replace(HexDecryptUtils.decrypt(new byte[]{}, 195), "");
			}
		}

		// Consent is given to the SDK before any other Mi call this class makes.
		MiCommplatform.getInstance().onUserAgreed(SdkLifecycleProxy.getInstance().getActivity());
		ActivityRef.getInstance().setOpenExitGameCallback(exitCallback);

		// The listener is registered before the monitor starts, so the ready flag it sets can
		// reach stateMonitor.
		SdkLifecycleProxy.getInstance().setResultListener(initCallback);
		watchLoginState();

		// First run immediately, then 200 ms between the end of one run and the start of the next;
		// the future is handed to the monitor.
		ScheduledFuture<?> future = mainScheduler.scheduleWithFixedDelay(stateMonitor, 0, 200, TimeUnit.MILLISECONDS);
		stateMonitor.setFuture(future);
		scheduleShowFloat();

		boolean initFeeInfo = super.initFeeInfo(context);
		if (initFeeInfo) {
			onInitFinish();
			return true;
		}

		return false;

	}

	/**
	 * Result codes: -2 when not initialized, 1 when the login before payment fails; otherwise
	 * doUniPay reports the result. The else-if is the plain negation of loggedIn, so one of its
	 * two branches always runs.
	 */
	@Override
	public void pay(final Activity activity, final PayParams payParams) {
		if (!isInited()) {
			Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 244));
			payParams.setResultCode(-2);
			onPayFinish(payParams);
			return;
		}

		if (loggedIn) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 232));
			startPayment(activity, payParams, true);
		} else if (!loggedIn) {
			Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 249));
			login(activity, new LoginCallback() {
				@Override
				public void onSuccess(String userId) {
					// The retry flag is true, so a session error during this payment may trigger
					// one re-login.
					startPayment(activity, payParams, true);

				}

				@Override
				public void onError(int statusCode, String msg) {
					payParams.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 218));
					payParams.setResultCode(1);
					onPayFinish(payParams);
				}

			});
		}
	}

	/**
	 * Marks the task cancelled before shutdownNow interrupts it, so a run that is already in
	 * progress can also see the flag; both null and already-shut-down schedulers are skipped.
	 */
	public final void stopOrderPolling() {
		Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 117));
		if (pollScheduler != null && !pollScheduler.isShutdown()) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 29));
			if (orderPollTask != null)
				orderPollTask.setCancelled(true);
			pollScheduler.shutdownNow();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// Lets the next exit request show the dialog again after the activity is destroyed.
		exiting = false;
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Covers the case where the dialog was left without onExit being called, which would
		// otherwise block every later exit request.
		if (exiting) {
			exiting = false;
		}
	}

	/**
	 * Posts to the main handler because callers include the monitor callback and verifyActivity,
	 * which may not run on the UI thread. The icon is removed and the layout is set to GONE;
	 * showFloatView adds views again but does not change visibility.
	 */
	public final void hideFloatView() {
		Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 11) + floatEnabled + Base64DecryptUtils.decrypt(new byte[]{}, 233) + floatLayout);
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (floatLayout == null) return;
				Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 13));
				floatLayout.removeAllViews();
				floatLayout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Each call also schedules orderPollTask on pollScheduler again, so repeated logins add
	 * further periodic runs of the same task object.
	 */
	public final void login(final Activity activity, final LoginCallback loginCallback) {
		Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 129));
		startOrderPolling();
		Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 127));
		AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 129));
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			// Belongs to this one listener; it keeps several failure callbacks within the 1000 ms
			// window from each reaching loginCallback.
			boolean loginPending = false;

			@Override
			public void finishLoginProcess(final int statusCode, MiAccountInfo miAccountInfo) {
				Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 127) + statusCode);
				switch (statusCode) {
				case 0:
					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 3));
					// An account is stored only when the SDK returned a non-empty uid.
					if (miAccountInfo != null && !TextUtils.isEmpty(miAccountInfo.getUid())) {
						AbstractAnalytics account = new AbstractAnalytics();
						account.setUid(miAccountInfo.getUid());
						account.setNickname(miAccountInfo.getNikename());
						account.setSessionId(miAccountInfo.getSessionId());
						Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 24) + account.toString());
						AccountManager.getInstance().setAccount(account);
					}
					hideFloatView();
					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 62));
					AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 234));

					// The uid and session are copied before loggedIn is set, so the status request
					// below reads the new values.
					userId = miAccountInfo.getUid();
					sessionId = miAccountInfo.getSessionId();

					loggedIn = true;

					// onSuccess runs on the UI thread and always receives an empty string, not the
					// session id.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (loginCallback != null)
								loginCallback.onSuccess("");
						}
					});

					// Runs on its own thread; its result only feeds analytics and does not affect
					// the login.
					sendStatusRequest();
					break;
				// -18006 and every other non-zero status share one path: the error is reported
				// 1000 ms later, with the status code appended to the message.
				case -18006:
				default:
					if (loginCallback != null && !loginPending) {
						loginPending = true;
						ThreadUtils.runDelayed(new Runnable() {
							@Override
							public void run() {
								loginPending = false;
								loginCallback.onError(statusCode, HexDecryptUtils.decrypt(new byte[]{}, 182) + statusCode);
							}
						}, 1000);
					}
					break;
				}
			}
		});
	}

	/**
	 * Status mapping: 0 gives result 0 and reports the order as delivered; -12 and -18004 give 2;
	 * -102 with noError true logs in again and retries once with noError false; a -102 on that
	 * retry falls through to default, which gives 1. At most one retry happens per payment.
	 */
	public final void doUniPay(final Activity activity, final PayParams payParams, final MiBuyInfo payInfo, final boolean noError) {
		MiCommplatform.getInstance().miUniPay(activity, payInfo, new OnPayProcessListener() {
			@Override
			public void finishPayProcess(int statusCode) {
				Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 114) + statusCode);
				switch (statusCode) {
				case 0:
					payParams.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98));
					payParams.setResultCode(0);
					onPayFinish(payParams);
					// Delivery is reported only after onPayFinish has been called for the
					// successful payment.
					reportOrder(payParams.getOrderId(), HexDecryptUtils.decrypt(new byte[]{}, 154), true);
					break;
				case -12:
				case -18004:
					payParams.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 193));
					payParams.setResultCode(2);
					onPayFinish(payParams);
					break;

				case -102:
					// Log in again and retry the payment once
					if (noError) {
						login(activity, new LoginCallback() {

							@Override
							public void onSuccess(String sessionId) {
								doUniPay(activity, payParams, payInfo, false);
							}

							@Override
							public void onError(int statusCode, String msg) {
								payParams.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 251));
								payParams.setResultCode(1);
								onPayFinish(payParams);
							}
						});
						break;
					}
				default:
					payParams.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 187));
					payParams.setResultCode(1);
					onPayFinish(payParams);
					break;
				}
			}
		});
	}

	/**
	 * The kill is set as ConfigProvider's exit action rather than run here, so it happens whenever
	 * exit() invokes that action.
	 */
	public void exitProcess() {
		ConfigProvider.getInstance().setExitAction(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		ConfigProvider.getInstance().exit();
	}

	/**
	 * A login starts when the current activity class matches the recorded launch activity or the
	 * package's launcher activity. Failed logins repeat through recursion as long as
	 * isEnvironmentOk holds; any other activity disables and hides the float icon.
	 */
	public final void verifyActivity(final Activity activity) {
		if (activity == null || activity.isFinishing()) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 209));
			return;
		}
		String launchActivityName = LaunchInfo.getInstance().getLaunchActivity();
		String currentActivityName = activity.getClass().getName();
		String webPackageName = findLauncherActivity(activity, activity.getPackageName());
		Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 124) + launchActivityName + HexDecryptUtils.decrypt(new byte[]{}, 101) + currentActivityName + Base64DecryptUtils.decrypt(new byte[]{}, 167) + webPackageName);
		if (launchActivityName.equals(currentActivityName) || webPackageName.equals(currentActivityName)) {
			login(activity, new LoginCallback() {

				@Override
				public void onSuccess(String sessionId) {
					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 83) + sessionId);
				}

				@Override
				public void onError(int statusCode, String msg) {
					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 255));
					if (isEnvironmentOk()) {
						verifyActivity(activity);
					}
				}
			});
		} else {
			Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 64));
			floatEnabled = false;
			hideFloatView();
		}

	}

	/**
	 * True when the remote value is missing, empty, or equal to one configured string; any other
	 * value stops verifyActivity from retrying.
	 */
	public final boolean isEnvironmentOk() {
		String result = RemoteConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 149));
		Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 3) + result);

		if (TextUtils.isEmpty(result) || result.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
			return true;
		}

		return false;
	}

	/**
	 * A missing product code ends the payment with -3 before anything is sent to the SDK. The
	 * count is always 1 and the caller's order id becomes the SDK order id.
	 */
	public final void startPayment(Activity activity, final PayParams payParams, boolean noError) {
		Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 52) + payParams);
		String productId = payParams.getProductCode();
		String cpUserInfo = null;

		if (productId == null) {
			payParams.setResultCode(-3);
			onPayFinish(payParams);
			return;
		}

		// The order's user info is the raw serial number, the stored device id and the caller's
		// extra info, joined by two configured separators.
		cpUserInfo = "" + DeviceInfoUtils.getRawSerialNumber() + HexDecryptUtils.decrypt(new byte[]{}, 92) + DeviceInfoUtils.getOrCreateStoredId() + HexDecryptUtils.decrypt(new byte[]{}, 113) + payParams.getExtraInfo();
		MiBuyInfo payInfo = new MiBuyInfo();
		payInfo.setCpOrderId(payParams.getOrderId());
		payInfo.setProductCode(productId);
		payInfo.setCount(1);
		payInfo.setCpUserInfo(cpUserInfo);
		Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 218) + payParams.getOrderId());
		Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 136) + cpUserInfo);
		doUniPay(activity, payParams, payInfo, noError);
	}

	/**
	 * Must run on the main thread; scheduleShowFloat posts it there. Each call clears the layout
	 * and adds one ImageView that fills its parent, so repeated calls never stack icons.
	 */
	public final void showFloatView() {
		Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 100) + floatEnabled);
		if (!floatEnabled) {
			return;
		}

		if (floatLayout == null) {
			// Looked up only once it is needed; if the lookup fails, the next call tries again.
			floatLayout = LayoutProvider.getInstance().findLayout(HexDecryptUtils.decrypt(new byte[]{}, 144));
		}

		if (floatLayout == null) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 128));
			return;
		}

		floatLayout.removeAllViews();
		final ImageView ivIcon = new ImageView(SdkLifecycleProxy.getInstance().getContext());
		ivIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click only writes a log entry.
				Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 76));
			}
		});

		Drawable drawable = new AdInfo(SdkLifecycleProxy.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 29));
		ivIcon.setImageDrawable(drawable);


		Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 211));
		floatLayout.addView(ivIcon);
	}

	/**
	 * Callers of login get onSuccess on the UI thread and onError after a 1000 ms delay.
	 */
	public interface LoginCallback {
		public void onSuccess(String sessionId);

		public void onError(int statusCode, String message);
	}

	/**
	 * Returns null when the package is unknown. Otherwise it queries activities in that package
	 * that match a configured action and category and returns the class name of the first match;
	 * assigning packageName changes only the local parameter.
	 */
	public final String findLauncherActivity(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return null;
		}
		Intent launcherIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 54), null);
		launcherIntent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 221));
		launcherIntent.setPackage(packageInfo.packageName);
		PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> appList = pManager.queryIntentActivities(launcherIntent, 0);
		for (ResolveInfo appInfo : appList) {
			Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 120) + appInfo);
		}

		// The first resolved activity is used even when several match.
		ResolveInfo resolveInfo = appList.iterator().next();

		if (resolveInfo != null) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			packageName = activityInfo.packageName;
			return activityInfo.name;
		} else {
			return null;
		}
	}

	/**
	 * Each call starts a new thread that signs appId, userId and sessionId with appSecret and
	 * POSTs the query plus the signature. Failures are only printed; nothing reports back to the
	 * caller.
	 */
	public final void sendStatusRequest() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), appId);
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 196), userId);
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 154), sessionId);

				String parameter = SignUtils.buildQuery(params);
				try {
					String sign = SignUtils.sign(params, appSecret);
					String url = getServerUrl();
					String result = httpPost(url, parameter + Base64DecryptUtils.decrypt(new byte[]{}, 145) + sign);
					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 32) + result);
					// httpPost returns an empty string on any failure or non-200 reply, so no
					// analytics event is sent then.
					if (TextUtils.isEmpty(result)) {
						return;
					}

					JSONObject jsonObj = new JSONObject(result);
					String id = Base64DecryptUtils.decrypt(new byte[]{}, 129);
					String fees = Base64DecryptUtils.decrypt(new byte[]{}, 86);
					// Defaults: without the status field r is -1 and level is 0, so the default id
					// and fees pair is kept and no level dimension is added.
					int r = jsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 23), -1);

					int level = jsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 233), 0);

					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 206) + level);

					// Only a 200 status lets the second field choose a pair. For example, 408
					// selects the second pair, while 500 or a missing field keeps the defaults.
					if (200 == r) {
						int g = jsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 44), -1);
						switch (g) {
						case 407:
							id = HexDecryptUtils.decrypt(new byte[]{}, 48);
							fees =Base64DecryptUtils.decrypt(new byte[]{}, 144);
							break;
						case 408:
							id = Base64DecryptUtils.decrypt(new byte[]{}, 243);
							fees = HexDecryptUtils.decrypt(new byte[]{}, 254);
							break;
						case 409:
							id = HexDecryptUtils.decrypt(new byte[]{}, 226);
							fees = HexDecryptUtils.decrypt(new byte[]{}, 19);
							break;
						default:
							break;
						}
					}

					HashMap<String, String> dimensions = new HashMap<String, String>();
					dimensions.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), id);
					dimensions.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), fees);
					dimensions.put(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 33));
					// For example, a level of 3 adds a dimension "3"; a level of 0 or less, or a
					// missing level, adds nothing.
					if (level > 0) {
						dimensions.put(Base64DecryptUtils.decrypt(new byte[]{}, 205),
								String.valueOf(level));
					}

					Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 148));
					AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 182), dimensions);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Tells the SDK whether the order was delivered; the only caller in this class passes true
	 * after a successful payment.
	 */
	public final void reportOrder(String orderId, String msg, boolean noError) {
		MiReportOrder reportOrder = new MiReportOrder();
		reportOrder.setCpOrderId(orderId);
		reportOrder.setDelivery(noError);
		reportOrder.setErrMsg(msg);
		MiCommplatform.getInstance().miReportOrder(reportOrder);
	}

	// Runs the poll task every second, starting after eight seconds
	public final void startOrderPolling() {
		// The task is created once and reused, so a cancelled flag set by stopOrderPolling stays
		// on it.
		if (orderPollTask == null)
			orderPollTask = new AdSdk();

		// Each call replaces the future held by the task with the newest schedule.
		ScheduledFuture<?> future = pollScheduler.scheduleWithFixedDelay(orderPollTask, 8, 1, TimeUnit.SECONDS);
		orderPollTask.setFuture(future);
	}

	public final void scheduleShowFloat() {
		// A 2000 ms delay on the main handler, so showFloatView runs on the UI thread after
		// start-up.
		ThreadUtils.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showFloatView();
			}
		}, 2000);
	}

	// Shows the float view and checks the current activity while the app is in front, hides it otherwise
	public final void watchLoginState() {
		stateMonitor.setCallback(new SessionCallback() {
			@Override
			public void onCheck() {
				// Setting floatEnabled here does not add the icon by itself; it only allows a
				// later showFloatView call to do so.
				boolean appFront = AppState.isForeground();
				Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 29) + appFront);
				if (appFront) {
					floatEnabled = true;
					Activity activity = SdkLifecycleProxy.getInstance().getActivity();
					verifyActivity(activity);
				} else {
					floatEnabled = false;
					hideFloatView();
				}
			}
		});
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Returns the body only for HTTP 200, with each line followed by a configured separator. For
	 * any other code or any exception it returns whatever has been read so far, often an empty
	 * string and never null.
	 */
	public final String httpPost(String urlPath, String submitParam) {
		StringBuilder response = new StringBuilder();
		HttpURLConnection connection = null;
		try {
			URL url = new URL(urlPath);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 75));
			connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 253));
			connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 5));
			connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 228));

			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setDoInput(true);


			// Ten seconds each for connecting and reading keep the background thread from waiting
			// forever.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);

			connection.connect();

			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

			// writeBytes keeps only the low byte of each char, so characters above 255 in the body
			// would be truncated.
			dos.writeBytes(submitParam);
			dos.flush();
			dos.close();

			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {

				InputStreamReader isr = new InputStreamReader(connection.getInputStream(), Base64DecryptUtils.decrypt(new byte[]{}, 207));

				BufferedReader reader = new BufferedReader(isr);
				String line;
				while ((line = reader.readLine()) != null) {
					response.append(line).append(HexDecryptUtils.decrypt(new byte[]{}, 27));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released on every path, including failures.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return response.toString();

	}

}
