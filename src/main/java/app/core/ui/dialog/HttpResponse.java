/*
 * Caps in-game spending by account tier and warns with a dialog when a payment would go over the
 * cap. The spent amount is kept in a private preferences table and a running total field. When an
 * event sender is present, its count replaces that total. init must run first, because it opens
 * that table. Until then prefs is null, and every method that reads or writes the table fails.
 * checkAndShow reads the tier once and keeps it in level, then compares the payment with the caps.
 * recordAmount adds a finished payment to the total, and resetIfNewMonth clears the total when the
 * month changes.
 */
package app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;
import com.config.RemoteConfig;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.cache.asset.loader.DisplayUtil;
import app.cache.asset.loader.KvStore;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.MainThread;
import app.core.task.exec.pool.AdSdkManager;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.core.task.runtime.channel.ChannelConfig;
import app.sdk.pay.common.PayParams;

/**
 * 弹窗管理
 */
public class HttpResponse {

    /**
     * Null until init opens the named table.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means not yet loaded; checkAndShow fills it on its first call and keeps it after that.
     */
    public int level = -1;
    /**
     * Running monthly spend in hundredths of the displayed unit, since checkAndShow divides by 100
     * before showing it.
     */
    public int total = 0;

    /**
     * Builds the dialog on the UI thread, using the activity that SdkLifecycleProxy currently
     * holds.
     */
    public final void showMessage(final String msg) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建自定义样式的Dialog
                final Dialog dialog = new Dialog(SdkLifecycleProxy.getInstance().getActivity(), R.style.m2q);
                // The back key closes the dialog, but a touch outside it does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                // 设置窗口大小
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }

                LinearLayout layout = (LinearLayout) LayoutInflater.from(SdkLifecycleProxy.getInstance().getActivity()).inflate(R.layout.ook, null);
                TextView message = layout.findViewById(R.id.tv_content);

                TextView btnOK = layout.findViewById(R.id.tv_OK);

                int screenWidth = DisplayUtil.getScreenInfo(SdkLifecycleProxy.getInstance().getActivity()).getWidth();
                // The dialog is four fifths of the screen wide, so a 1080-pixel screen gives 864.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(layout, params);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                message.setText(msg);

                dialog.show();
            }
        });
    }

    public int getTotal() {
        return total;
    }

    /**
     * After loading the stored total, this may clear it at once if the last saved time falls in an
     * earlier month.
     */
    public void init(String tableName) {
        // 沙盒存储表tableName
        prefs = SdkLifecycleProxy.getInstance().getApplication().getApplicationContext().getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // 月累计消费
        total = prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 173), 0);
        // 重置/刷新
        resetIfNewMonth();
    }

    /**
     * 接口调用条件判断, return 阻止标志,false 不阻止,true阻止
     *
     * @param amount 消费
     */
    public boolean checkAndShow(int amount) {
        // The checks run only if this remote value is present and differs from a fixed string,
        // ignoring case, or if the channel is valid. Otherwise the call returns false at once.
        String strDism = RemoteConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        if ((strDism != null && !strDism.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 172)))
                || ChannelConfig.getInstance().isValidChannel()) {

            // 读取累计总额
            try {
                // If the sender can supply a count, it wins over the total saved in preferences.
                // Any error while reading it is swallowed, and the old total is kept.
                AdSdkManager.EventSender eventSender = SdkLifecycleProxy.eventSender;
                if (eventSender != null) {
                    total = eventSender.getCount();
                }
            } catch (Throwable e) {
            }

            int totalConsume;  // 累计消费
            // A stored string decides which key and default are used to read the tier. If the
            // stored value is not a number, parseInt throws.
            if (level == -1) {
                String level1 = null;
                String level2 = null;
                if (TextUtils.isEmpty(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 209), ""))) {
                    level1 = HexDecryptUtils.decrypt(new byte[]{}, 102);
                    level2 = HexDecryptUtils.decrypt(new byte[]{}, 167);
                } else {
                    level1 = HexDecryptUtils.decrypt(new byte[]{}, 148);
                    level2 = Base64DecryptUtils.decrypt(new byte[]{}, 58);
                }
                level = Integer.parseInt(KvStore.getString(level1, level2));
            }

            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 16),
                    Base64DecryptUtils.decrypt(new byte[]{}, 191) + total + Base64DecryptUtils.decrypt(new byte[]{}, 70) + level);

            String text = null;
            // Any tier below 8 always gets a message, so every call is blocked whatever the
            // amount. Tiers of 18 and above leave text null and are never blocked.
            if (level < 0) { // 无效级数
                text = Base64DecryptUtils.decrypt(new byte[]{}, 160);
            } else if (level < 8) { // [0, 8) 普通级
                text = Base64DecryptUtils.decrypt(new byte[]{}, 134);
            } else { // vip分级
                if (level < 16) { // [8, 16) 小vip
                    totalConsume = 20000;
                    // 校验
                    if (amount > 5000 || total + amount > totalConsume) { // 单笔超出 || 累计超出
                        // A negative remainder is shown as zero.
                        int panda = totalConsume - total;
                        String leftMoney = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 225)).format((panda >= 0 ? panda : 0) / 100.0F);
                        text = HexDecryptUtils.decrypt(new byte[]{}, 226) + leftMoney + HexDecryptUtils.decrypt(new byte[]{}, 251);
                    }
                } else if (level < 18) { // [16, 18) 中vip
                    totalConsume = 40000;
                    // 校验
                    if (amount > 10000 || total + amount > totalConsume) { // 单笔超出 || 累计超出
                        int panda = totalConsume - total;
                        String leftMoney = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 249)).format((panda >= 0 ? panda : 0) / 100.0F);
                        text = HexDecryptUtils.decrypt(new byte[]{}, 56) + leftMoney + Base64DecryptUtils.decrypt(new byte[]{}, 81);
                    }
                }
            }

            // True tells the caller to stop the payment after the message appears.
            if (text != null) {
                showMessage(text);
                return true;
            }

        }

        return false;
    }

    public int getSavedTotal() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 220), 0);
    }

    /**
     * 消费记录
     */
    public void recordAmount(PayParams ad) {
        // This reset runs before anything is added, so a new month starts again from zero.
        resetIfNewMonth();
        // Nothing is recorded unless getAmount is 0, and then the value of getStatus is the amount
        // that is added.
        if (ad.getAmount() == 0) {
            addAmount(ad.getStatus());
            SharedPreferences.Editor edit = prefs.edit();
            long timeMillis = System.currentTimeMillis();
            edit.putLong(HexDecryptUtils.decrypt(new byte[]{}, 18), timeMillis).apply();
            // 新增一个累计次数
            {
                try {
                    AdSdkManager.EventSender eventSender = SdkLifecycleProxy.eventSender;
                    if(eventSender != null) {
                        eventSender.send(ad.getStatus());
                        // 累计数量
                        total = SdkLifecycleProxy.eventSender.getCount();
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 刷新或者重置(每月自动重置)
     */
    public void resetIfNewMonth() {
        Calendar curr = Calendar.getInstance();
        long currTime = System.currentTimeMillis();
        curr.setTimeInMillis(currTime);
        // 当月
        int currMonth = curr.get(Calendar.MONTH);
        // If no time is stored, the current time is used, so the months match and nothing is
        // reset.
        curr.setTimeInMillis(prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 158), currTime));
        int lastMonth = curr.get(Calendar.MONTH);
        if (currMonth != lastMonth) {
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 19), 0).apply();
            total = 0;
        }
    }

    /**
     * 消费累计
     *
     * @param money 消费
     */
    public void addAmount(int money) {
        // The total field and the saved sum are written under separate keys. The second write
        // reads the saved value before adding money to it.
        total += money;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), getTotal()).apply();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 127), getSavedTotal() + money).apply();
    }
}
