/*
 * Forwards analytics calls (activity and application lifecycle, events, levels, purchases,
 * sign-in, uploads) to every TrackerListener held in the extensions list, and for events, levels
 * and player level also sends a key-behavior event to SdkAgent. The list is filled only by
 * applicationAttachBaseContext, which reads XML config entries, collects class names and
 * instantiates those classes. Until that runs, every fan-out method does nothing. The shared state
 * is the extensions list, the one-time SdkAgent probe result in initState, and the initialized
 * flag that lets init run once.
 */
package com.ok.ums;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.ads.sdk.SdkAgent;
import app.core.task.exec.pool.cache.Singleton;
import app.cache.asset.loader.ModuleConfigReader;
import app.cache.asset.loader.AppUsageTimer;
import app.cache.asset.loader.KvStore;
import app.config.impl.ConfigManager;
import sdk.core.tracker.TrackerListener;

public class AnalyticsManager extends Singleton {
	/**
	 * Filled only by loadExtensions; each fan-out method walks it in insertion order, which is the
	 * order the class names were found in the config.
	 */
	private final List<TrackerListener> extensions = new ArrayList<>();
	// -1: not checked yet, 0: agent unavailable, 1: agent available
	private int initState = -1;
	/**
	 * Set on the first init call so listener init and the startup events run at most once per
	 * instance.
	 */
	private boolean initialized = false;
	
	// Reads the configured XML entries and instantiates the extension classes they name.
	private void loadExtensions(final Context context) {
		// Names are collected first and deduplicated by text, so two config entries naming the
		// same class produce one listener.
		final List<String> classNames = new ArrayList<>();
		try {
			// Each returned string is parsed below as a standalone XML document; a null or empty
			// result leaves the extensions list unchanged.
			final List<String> configs = ModuleConfigReader.readAgents(context, ConfigManager.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 207)));
			if (configs == null || configs.size() == 0) {
				return;
			}
			final Iterator<String> iterator = configs.iterator();
			while (iterator.hasNext()) {
				// A parse failure throws out of the whole loop, so later entries are skipped, but
				// names gathered before the failure are still instantiated below.
				final Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(iterator.next().getBytes())).getDocumentElement();
				if (rootElement == null) {
					continue;
				}
				// Only the first matching element is read; an entry without that tag is skipped.
				final Element element = (Element)rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 100)).item(0);
				if (element == null || classNames.contains(element.getTextContent())) {
					continue;
				}
				classNames.add(element.getTextContent());
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		final Iterator<String> classNameIterator = classNames.iterator();
		while (classNameIterator.hasNext()) {
			this.instantiateExtension(classNameIterator.next(), context);
		}
	}
	
	/**
	 * Loads the class through this class's own loader and keeps it only if it implements
	 * TrackerListener; anything else is dropped silently.
	 */
	private void instantiateExtension(final String className, final Context context) {
		if (className == null) {
			return;
		}
		final ClassLoader classLoader = this.getClass().getClassLoader();
		try {
			final Class<?> extensionClass = classLoader.loadClass(className);
			if (TrackerListener.class.isAssignableFrom(extensionClass)) {
				// newInstance needs an accessible no-argument constructor; any failure here, like
				// a missing class, is swallowed and no listener is added.
				final TrackerListener agent = (TrackerListener)extensionClass.newInstance();
				this.extensions.add(agent);
			}
		}
		catch (Exception e) {
			// Ignored
		}
	}
	
	public static AnalyticsManager getInstance() {
		return (AnalyticsManager)Singleton.getInstance(AnalyticsManager.class);
	}
	
	/**
	 * The first call probes SdkAgent once and caches the outcome in initState, so a Throwable such
	 * as a missing class disables all later forwarding without retrying.
	 */
	public void trackKeyBehavior(final String eventId, final HashMap<String, String> params) {
		if (this.initState == -1) {
			this.initState = 0;
			try {
				SdkAgent.getInstance();
				this.initState = 1;
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
		// With state 0 the event is dropped; the listeners have already been notified by the
		// caller, so only SdkAgent misses it.
		if (this.initState == 1) {
			SdkAgent.getInstance().keyBehaviorEvent(eventId, params);
		}
	}
	
	public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onActivityResult(activity, requestCode, resultCode, intent);
		}
	}
	
	public void activityOnCreate(final Activity activity) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onCreate(activity);
		}
	}
	
	public void activityOnDestroy(final Activity activity) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onDestroy(activity);
		}
	}
	
	public void activityOnPause(final Activity activity) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onPause(activity);
		}
	}
	
	public void activityOnResume(final Activity activity) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onResume(activity);
		}
	}
	
	public void applicationAttachBaseContext(final Application application, final Context context) {
		// Each call appends the loaded extensions to the list before notifying them, so this must
		// run before any other method for listeners to receive calls.
		this.loadExtensions(application);
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().applicationAttachBaseContext(application);
		}
	}
	
	public void applicationOnCreate(final Application application) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().applicationOnCreate(application);
		}
	}
	
	public void bonus(final double coinAmount, final int source) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().bonus(coinAmount, source);
		}
	}
	
	public void bonus(final String item, final int count, final double price, final int source) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().bonus(item, count, price, source);
		}
	}
	
	public void buy(final String item, final int count, final double price) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().buy(item, count, price);
		}
	}
	
	/**
	 * Catching Throwable keeps a failing listener from reaching the caller, but listeners after
	 * the failing one are not called.
	 */
	public void crashUpload(final String params, final HashMap<String, Object> hashMap) {
		try {
			final Iterator<TrackerListener> iterator = this.extensions.iterator();
			while (iterator.hasNext()) {
				iterator.next().crashUpload(params, hashMap);
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * A prefixed event is redirected to the map overload with timing entries; any other event goes
	 * to each listener and then to SdkAgent with no parameters.
	 */
	public void event(final Context context, final String eventId) {
		// Events with this prefix get the elapsed usage time attached (capped at 40 in one of the keys)
		if (!TextUtils.isEmpty(eventId) && eventId.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
			final HashMap<String, String> hashMap = new HashMap<String, String>();
			final int elapsedSeconds = AppUsageTimer.shared().getElapsedSeconds();
			// Example: 55 elapsed seconds stores "40" under one key plus a fixed marker value, and
			// the last key gets "55"; 12 seconds stores "12" under another key and "12" under the
			// last key.
			if (elapsedSeconds > 40) {
				hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), "" + 40);
				hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 179));
			}
			else {
				hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 43), "" + elapsedSeconds);
			}
			hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), "" + elapsedSeconds);
			this.event(context, eventId, hashMap);
		}
		else {
			final Iterator<TrackerListener> iterator = this.extensions.iterator();
			while (iterator.hasNext()) {
				iterator.next().event(context, eventId);
			}
			this.trackKeyBehavior(eventId, null);
		}
		
	}
	
	/**
	 * A null value falls back to the single-id overload, which may add timing entries for prefixed
	 * ids.
	 */
	public void event(final Context context, final String key, final String value) {
		if (value == null) {
			this.event(context, key);
			return;
		}
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().event(context, key, value);
		}
		// SdkAgent receives the key as the event id and a one-entry map {key: value}.
		final HashMap<String, String> hashMap = new HashMap<String, String>(1);
		hashMap.put(key, value);
		this.trackKeyBehavior(key, hashMap);
	}
	
	public void event(final Context context, final String eventId, final HashMap<String, String> hashMap) {
		try {
			// Copying throws on a null map; the catch below then drops the event for every
			// listener and SdkAgent.
			final HashMap<String, String> copy = new HashMap<String, String>(hashMap);
			final Iterator<TrackerListener> iterator = this.extensions.iterator();
			while (iterator.hasNext()) {
				// Each listener and SdkAgent get a separate copy, so one receiver changing its map
				// cannot affect the others or the caller.
				iterator.next().event(context, eventId, new HashMap<String, String>(copy));
			}
			this.trackKeyBehavior(eventId, new HashMap<String, String>(copy));
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Unlike event, no copy is made and nothing goes to SdkAgent; every listener receives the
	 * caller's own map.
	 */
	public void eventValue(final Context context, final String eventId, final HashMap<String, String> hashMap, final int value) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().eventValue(context, eventId, hashMap, value);
		}
	}
	
	public void failLevel(final String level, final String extra) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().failLevel(level, extra);
		}
		// The SdkAgent event id is a fixed prefix joined with the level text, e.g. level "3" gives
		// prefix + "3".
		this.trackKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 92) + level, null);
	}
	
	public void finishLevel(final String level, final String extra) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().finishLevel(level, extra);
		}
		this.trackKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 80) + level, null);
	}
	
	/**
	 * Listeners are initialised before the startup events, so they can record them.
	 */
	public void init(final Context context) {
		if (!this.initialized) {
			this.initialized = true;
			final Iterator<TrackerListener> iterator = this.extensions.iterator();
			while (iterator.hasNext()) {
				iterator.next().init(context);
			}
			// A stored 0, which is also the default when nothing is stored, marks a first run: a
			// flag of 1 is written and a one-time event is sent before the event that is sent on
			// every first init.
			if (KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 215), 0) == 0) {
				KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 118), 1);
				this.event(context, HexDecryptUtils.decrypt(new byte[]{}, 217));
			}
			this.event(context, Base64DecryptUtils.decrypt(new byte[]{}, 1));
		}
	}
	
	/**
	 * The caller's map is changed in place: four device entries (Wi-Fi SSID, music volume, battery
	 * flag, battery level) are added or overwritten before the same map instance goes to every
	 * listener; SdkAgent is not notified.
	 */
	public void limitedEvent(final Context context, final String eventId, HashMap<String, String> hashMap) {
		if (hashMap == null) {
			// A null map is replaced by a new one, so callers may pass null when they have no
			// parameters.
			hashMap = new HashMap<String, String>();
		}
		hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), DeviceInfoUtils.getWifiSsid());
		hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), "" + DeviceInfoUtils.getMusicVolume());
		hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), "" + DeviceInfoUtils.getBatteryFlag());
		hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 6), "" + DeviceInfoUtils.getBatteryLevel());
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().event(context, eventId, hashMap);
		}
	}
	
	public void onPageEnd(final String pageId) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onPageEnd(pageId);
		}
	}
	
	public void onPageStart(final String pageId) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().onPageStart(pageId);
		}
	}
	
	public void pay(final double amount, final double value, final int source) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().pay(amount, value, source);
		}
	}
	
	public void pay(final double amount, final String item, final int count, final double price, final int source) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().pay(amount, item, count, price, source);
		}
	}
	
	public void profileSignIn(final String userId) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().profileSignIn(userId);
		}
	}
	
	public void profileSignIn(final String provider, final String userId) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().profileSignIn(provider, userId);
		}
	}
	
	public void profileSignOff() {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().profileSignOff();
		}
	}
	
	/**
	 * Like crashUpload, a Throwable stops the remaining listeners but does not reach the caller.
	 */
	public void realTimeUpload(final String params, final HashMap<String, Object> hashMap) {
		try {
			final Iterator<TrackerListener> iterator = this.extensions.iterator();
			while (iterator.hasNext()) {
				iterator.next().realTimeUpload(params, hashMap);
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void setAccountId(final String accountId) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().setAccountId(accountId);
		}
	}
	
	public void setFirstLaunchEvent(final Context context, final List<String> list) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().setFirstLaunchEvent(context, list);
		}
	}
	
	public void setOpenGLContext(final GL10 gl) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().setOpenGLContext(gl);
		}
	}
	
	public void setPlayerLevel(final int level) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().setPlayerLevel(level);
		}
		// The int level is joined to the prefix as decimal text, e.g. 7 gives prefix + "7".
		this.trackKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 173) + level, null);
	}
	
	public void startLevel(final String level) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().startLevel(level);
		}
		// As with finishLevel and failLevel, the id is prefix + level, and it is sent only after
		// all listeners have been called.
		this.trackKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 129) + level, null);
	}
	
	public void trackCommonParameter(final Map<String, Object> map) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().trackCommonParameter(map);
		}
	}
	
	public void trackCustomParameter(final String params) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().trackCustomParameter(params);
		}
	}
	
	/**
	 * Plain fan-out with no catch: an exception from one listener skips later listeners and
	 * reaches the caller.
	 */
	public void use(final String item, final int count, final double price) {
		final Iterator<TrackerListener> iterator = this.extensions.iterator();
		while (iterator.hasNext()) {
			iterator.next().use(item, count, price);
		}
	}
}
