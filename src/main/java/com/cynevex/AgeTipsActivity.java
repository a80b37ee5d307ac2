/*
 * Shows a centered window that cannot be dismissed, with game-type tips, an optional age badge and
 * agreement text whose fixed character ranges are clickable links. onCreate fills the views from
 * ConfigProvider and gives the three buttons tags 1, 2 and 3, which onClick switches on; the badge
 * has no tag and opens a jump URL instead. The agreement flag from getAgreementFlag decides which
 * buttons show and whether leaving first goes through the confirmation dialog from
 * showCancelDialog, which hides rootView while it is open. Each exit calls finish after either
 * pausing and stopping the AbstractAnalytics player or closing it and releasing the player.
 */
package com.cynevex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import app.ads.AbstractAnalytics;
import ads.ui.dialog.AnalyticsBase;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.NetworkUtils;
import app.config.remote.ConfigProvider;
import app.config.net.remote.redirect.RedirectConfigLoader;
import app.config.net.remote.stats.AdSdk;

public class AgeTipsActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Age badge, shown only for ageType 1 to 3. It has no tag, so onClick sends its clicks to the
	 * jump-URL branch.
	 */
	private ImageView ageAppropriateTips;

	private Button closeBtn;
	private Button positiveBtn;
	private Button negativeBtn;

	/**
	 * Assigned by showCancelDialog before show, so the dialog's own listeners can cancel it
	 * through this field.
	 */
	private Dialog cancelDialog;
	/**
	 * Set to INVISIBLE while the confirmation dialog is open and made visible again by the dialog
	 * listeners that return here.
	 */
	private View rootView = null;

	/**
	 * Read from the launching intent with a default of 0. The link spans read it when clicked and
	 * pass it to RedirectConfigLoader.
	 */
	public int companyIndex = 0;
	/**
	 * Copied from ConfigProvider. It picks the badge drawable and is passed to getJumpUrl when the
	 * badge is clicked.
	 */
	public int ageType = 0;

	private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 165);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the target SDK is at least P and the device runs API 26 or 27, only a log line is
		// written; on every other combination the configured orientation is applied.
		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 240));
		} else {
			setRequestedOrientation(ConfigProvider.getInstance().getOrientation());
		}
		ConfigProvider.getInstance().init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnk);
		rootView = findViewById(R.id.dzg);
		// Full width and content height, centered, so the activity appears as a dialog-sized
		// panel.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		TextView levelPlotTip = findViewById(R.id.bzg);
		TextView commonTip = findViewById(R.id.orb);
		TextView realNameTip = findViewById(R.id.p15);
		// All three tips start hidden. Each is shown when any tag contains its marker, and one tag
		// can show several. With null or empty tags, only commonTip is shown.
		levelPlotTip.setVisibility(View.GONE);
		commonTip.setVisibility(View.GONE);
		realNameTip.setVisibility(View.GONE);
		String[] tags = ConfigProvider.getInstance().getTags();
		if (tags != null && tags.length > 0) {
			for (int i = 0; i < ConfigProvider.getInstance().getTags().length; i++) {
				String gamesType = ConfigProvider.getInstance().getTags()[i];
				if (gamesType.contains(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
					commonTip.setVisibility(View.VISIBLE);
					commonTip.setText(getResources().getString(R.string.xkp) + getResources().getString(R.string.s_8));
				}
				if (gamesType.contains(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
					levelPlotTip.setVisibility(View.VISIBLE);
					levelPlotTip.setText(getResources().getString(R.string.oc6) + getResources().getString(R.string.bu1));
				}
				if (gamesType.contains(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
					realNameTip.setVisibility(View.VISIBLE);
					realNameTip.setText(getResources().getString(R.string.drn) + getResources().getString(R.string.u35));
				}
			}
		} else {
			commonTip.setVisibility(View.VISIBLE);
			commonTip.setText(getResources().getString(R.string.xkp) + getResources().getString(R.string.s_8));
		}
		// Set before createSpannableString runs, but the spans read the field only at click time.
		companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 77), 0);
		TextView content = findViewById(R.id.pc3);
		content.setMovementMethod(LinkMovementMethod.getInstance());
		// Type 0 uses the full-window text and offsets (7, 14, 21).
		SpannableStringBuilder spanStr = createSpannableString(0);
		content.setText(spanStr, TextView.BufferType.SPANNABLE);

		closeBtn = findViewById(R.id.ym2);
		// The tags are boxed Integers; onClick unboxes them with an int cast, so they must stay
		// integers.
		closeBtn.setTag(1);
		negativeBtn = findViewById(R.id.wxp);
		negativeBtn.setTag(3);
		positiveBtn = findViewById(R.id.glk);
		positiveBtn.setTag(2);
		ageAppropriateTips = findViewById(R.id.go);
		Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 55) + ConfigProvider.getInstance().getAgeType());
		ageType = ConfigProvider.getInstance().getAgeType();
		// Values other than 1, 2 and 3, including the default 0, hide the badge.
		switch (ageType) {
			case 3:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.hq3));
				break;
			case 2:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.vu4));
				break;
			case 1:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.jo9));
				break;
			default:
				ageAppropriateTips.setVisibility(View.GONE);
		}
		closeBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		ageAppropriateTips.setOnClickListener(this);
		// The negative button appears only for flags 4, 5 and 6. Because getAgreementFlag maps -1
		// to 6, a -1 result also shows it.
		switch (getAgreementFlag()) {
			case 4:
			case 5:
			case 6:
				negativeBtn.setVisibility(View.VISIBLE);
				break;
			default:
				negativeBtn.setVisibility(View.GONE);
		}
		NetworkUtils.hideSystemUi(this);
		AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 216));
	}

	/**
	 * A new RedirectConfigLoader is created on every call, so the flag is re-read at each click
	 * rather than cached. A result code of -1 is treated as 6.
	 */
	private int getAgreementFlag() {
		int resultCode = RedirectConfigLoader.create().getResultCode();
		if (resultCode == -1) {
			resultCode = 6;
		}
		return resultCode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-downs are consumed, so the window can be left only through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Tagged views are the buttons; an untagged click is acted on only when it comes from the
	 * badge.
	 */
	@Override
	public void onClick(View v) {
		if (null != v.getTag()) {
			int tag = (int) v.getTag();
			switch (tag) {
				case 1: {
					AdSdk.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 215));
					int agreementFlag = getAgreementFlag();
					// Example: flag 4 closes at once, flag 2 opens the confirmation dialog, and a
					// -1 result (mapped to 6) also opens it.
					switch (agreementFlag) {
						case 2:
						case 3:
						case 5:
						case 6:
							showCancelDialog(agreementFlag);
							break;
						default:
							closeDialog();
							break;
					}
					break;
				}
				case 3: {
					AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 57));
					int agreementFlag = getAgreementFlag();
					// The negative button reaches only flags 4 to 6, because it is hidden
					// otherwise. Flag 4 closes directly; flags 5 and 6 ask first.
					switch (agreementFlag) {
						case 5:
						case 6:
							showCancelDialog(agreementFlag);
							break;
						default:
							closeDialog();
							break;
					}
					break;
				}
				case 2:
					AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 140));
					// Unlike closeDialog, this path pauses and stops the player instead of closing
					// and releasing it.
					AbstractAnalytics.getInstance(AgeTipsActivity.this).pause();
					if (AbstractAnalytics.getInstance(this).player != null) {
						AbstractAnalytics.getInstance(this).player.stop();
					}
					finish();
					break;
			}
		} else {
			if (v.getId() == R.id.go) {
				String address = ConfigProvider.getInstance().getJumpUrl(AgeTipsActivity.this, ageType);
				// A null or empty address leaves the window unchanged.
				if (!TextUtils.isEmpty(address)) {
					ConfigProvider.getInstance().openUrl(AgeTipsActivity.this, address);
				}
			}
		}
	}

	/**
	 * The dialog is not cancelable and ignores outside touches, so one of its three listeners must
	 * end it. Its positive button exits like the main positive button. Its negative button
	 * finishes for flags 3 and 6 and returns to the main window otherwise. The close icon always
	 * returns.
	 */
	private void showCancelDialog(final int agreementFlag) {
		AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 74));
		cancelDialog = createMyDialog(this, "", getString(R.string.zsz), getString(R.string.iw7), new OnClickListener() {
			@Override
			public void onClick(View view) {
				AdSdk.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 18));
				cancelDialog.cancel();
				AbstractAnalytics.getInstance(AgeTipsActivity.this).pause();
				if (AbstractAnalytics.getInstance(AgeTipsActivity.this).player != null) {
					AbstractAnalytics.getInstance(AgeTipsActivity.this).player.stop();
				}
				finish();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View view) {
				AdSdk.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0));
				// Example: from the close button, flag 6 finishes here while flag 5 restores the
				// hidden root view.
				if (agreementFlag == 3 || agreementFlag == 6) {
					closeDialog();
				} else {
					cancelDialog.cancel();
					rootView.setVisibility(View.VISIBLE);
				}

			}
		}, new OnClickListener() {
			@Override
			public void onClick(View view) {
				AdSdk.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 102));
				cancelDialog.cancel();
				rootView.setVisibility(View.VISIBLE);
			}
		});
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.show();
		// The root view is hidden after show, so only the confirmation dialog stays visible until
		// a listener restores it.
		rootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * The content and negative strings label the positive and negative buttons. The body text
	 * comes from createSpannableString(1). A null listener leaves that control without a handler.
	 */
	private Dialog createMyDialog(Context context, String hint, String content, String negative, OnClickListener posListener, OnClickListener negListener, OnClickListener closeListener) {
		Dialog dlg = new AnalyticsBase(context, 330.0F, -2.0F, R.layout.rye, R.style.sn8);
		dlg.setContentView(R.layout.rye);
		TextView tv = dlg.findViewById(R.id.cxw);
		Button btnPos = dlg.findViewById(R.id.btn_positive);
		Button btnNeg = dlg.findViewById(R.id.btn_negative);
		AppCompatImageView ivClose = dlg.findViewById(R.id.nie);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder spanStr = createSpannableString(1);
		tv.setText(spanStr, TextView.BufferType.SPANNABLE);

		btnPos.setText(
				content);
		btnNeg.setText(
				negative);
		if (posListener != null)
			btnPos.setOnClickListener(posListener);
		if (negListener != null)
			btnNeg.setOnClickListener(negListener);
		if (closeListener != null)
			ivClose.setOnClickListener(closeListener);
		return dlg;
	}

	private void closeDialog() {
		// Closes the analytics instance and releases its player before finishing, unlike the
		// pause-and-stop exit paths.
		AbstractAnalytics.getInstance(AgeTipsActivity.this).close();
		if (AbstractAnalytics.getInstance(this).player != null) {
			AbstractAnalytics.getInstance(this).player.release();
		}
		finish();
	}

	/**
	 * Builds the agreement text with colored, clickable ranges at fixed offsets. The string chosen
	 * depends on whether a user id exists and on type: 0 is the main window, 1 is the confirmation
	 * dialog.
	 */
	private SpannableStringBuilder createSpannableString(int type) {
		String userId = ConfigProvider.getInstance().getUserId();
		String agreementText = "";
		if (TextUtils.isEmpty(userId)) {
			agreementText = getResources().getString(R.string.d_i);
		} else {
			agreementText = getResources().getString(R.string.sgx);
		}
		// 各个部分的内容长度
		int contentFiveLen = 8;
		int contentSixLen = 6;
		// 各个部分在文字里面的起始位置
		int contentTwoStart;
		int contentFourStart = 14;
		int contentFiveStart = 21;
		// Type 1 example: part two covers 2 to 6, part four 7 to 11 and part five 12 to 18. Type 0
		// uses 7 to 13, 14 to 20 and 21 to 29. The strings must be long enough, because setSpan
		// throws IndexOutOfBoundsException when a range passes the end.
		if (type == 1) {
			if (TextUtils.isEmpty(userId)) {
				agreementText = getResources().getString(R.string.k_6);
			} else {
				agreementText = getResources().getString(R.string.smu);
			}
			// 如果是弹窗，各部分的起始位置就往前推，各部分内容长度也需要进行相应的修改
			contentTwoStart = 2;
			contentFiveStart = 12;
			contentFourStart = 7;
			contentFiveLen = 6;
			contentSixLen = 4;
		} else {
			contentTwoStart = 7;
		}
		SpannableStringBuilder spanStr = new SpannableStringBuilder();
		spanStr.append(agreementText);
		// Without a user id, only parts two and four are colored and part five gets no span.
		if (TextUtils.isEmpty(userId)) {
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 218))), contentTwoStart, contentTwoStart + contentSixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// Part four reuses contentSixLen as its length; contentFiveLen applies only to part
			// five.
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194))), contentFourStart, contentFourStart + contentSixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 83))), contentTwoStart, contentTwoStart + contentSixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 232))), contentFourStart, contentFourStart + contentSixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 185))), contentFiveStart, contentFiveStart + contentFiveLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// 第二部分为可点击内容
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Sets the link color on the paint and removes the default ClickableSpan
				// underline.
				ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 241)));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 178));
				// Sends the current companyIndex, so a value changed after the text was built
				// still applies.
				RedirectConfigLoader.create().launchRedirect(AgeTipsActivity.this, companyIndex);
			}
		};
		spanStr.setSpan(clickableSpan, contentTwoStart, contentTwoStart + contentSixLen, 0);
		// 第四部分为可点击内容
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 3)));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				RedirectConfigLoader.create().openFallback(AgeTipsActivity.this, companyIndex);
				AdSdk.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 127));
			}
		}, contentFourStart, contentFourStart + contentSixLen, 0);
		// Part five becomes a link only when a user id exists, matching the extra color span added
		// above.
		if (!TextUtils.isEmpty(userId)) {
			// 有用户时第五部分也可点击
			spanStr.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 63)));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					RedirectConfigLoader.create().launchBackup(AgeTipsActivity.this, companyIndex);
					AdSdk.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 220));
				}
			}, contentFiveStart, contentFiveStart + contentFiveLen, 0);
		}
		return spanStr;
	}

}
