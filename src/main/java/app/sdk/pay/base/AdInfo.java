/*
 * Singleton that creates pay channels by reflection from XML configs and keeps those that report
 * back through notifyInit, keyed by pay type. pay builds a PayParams with order id, price and
 * product code, checks the shared spending limiter, then hands it to the chosen channel. Early
 * failures go out through onPayFinish, the same listener each registered channel is given, as an
 * EventBus message. init must run before pay, because pay reads the limiter init creates.
 */
package app.sdk.pay.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.n.yh.BasePayChannel;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import app.cache.asset.loader.ModuleConfigReader;
import app.cache.asset.loader.PrefsUtils;
import app.core.crash.EventMessage;
import app.core.task.runtime.channel.ChannelConfig;
import app.core.ui.dialog.HttpResponse;
import app.dialog.ActionDialog;
import app.dialog.XmlConfigParser;
import app.model.data.DeviceInfo;
import app.model.data.ResponseData;
import app.sdk.pay.common.PayParams;
import lib.ui.base.util.AppState;

// The pay manager: creates the pay channels named in assets/pay_channels, holds those that finish their init,
// pays through them and hands each result on to the game (EventMessage 11)
public class AdInfo implements BasePayChannel.OnPayFinishListener {
    private static final String CHANNELS_DIR = "pay_channels";
    private static final AdInfo INSTANCE = new AdInfo();
    /**
     * Holds channels in registration order. Re-registering a type replaces the channel but keeps
     * its first position, which decides the fallback in getChannel.
     */
    private final Map<Integer, BasePayChannel> channels = new LinkedHashMap<>();
    /**
     * One spending limiter, created by init and handed to every channel it builds. A non-null
     * value also marks init as done.
     */
    private HttpResponse limiter;
    private PayParams lastOrder;
    /**
     * Set to 1 from the moment a channel is asked to pay until onPaid. It is volatile so that a
     * read on another thread sees the latest write.
     */
    private volatile int chargeStatus;

    public static AdInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Activity activity) {
        // Only the first call does any work; later calls return at once, even if the first one
        // loaded no channel.
        if (limiter != null) {
            return;
        }
        limiter = new HttpResponse();
        AppState.register(activity.getApplication());
        List<Element> configs = new ArrayList<>();
        try {
            // Each config string is parsed as XML. The first failure stops the loop, keeping the
            // configs parsed before it and dropping the rest.
            for (String config : ModuleConfigReader.readAgents(activity, CHANNELS_DIR)) {
                configs.add(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Element config : configs) {
            BasePayChannel channel;
            try {
                // The class tag names the channel class, which needs a public no-argument
                // constructor. A class that cannot be found or created is skipped.
                channel = (BasePayChannel) Class.forName(text(config, "class")).newInstance();
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
                continue;
            }
            channel.mPayAgentRecord = limiter;
            // The limit flag is set on the shared channel config before each channel's init, so
            // the value left afterwards is that of the last config.
            ChannelConfig.getInstance().setValidChannel(Boolean.parseBoolean(text(config, "limit")));
            channel.init(activity);
            channel.initFeeInfo(activity, text(config, "feeinfo"));
        }
    }

    private static String text(Element root, String tag) {
        // Returns the trimmed text of the first element with the tag; the tag must be present in
        // the config.
        return root.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    public synchronized void notifyInit(BasePayChannel channel) {
        channel.setOnBasePayFinish(this);
        channels.put(channel.getPayType(), channel);
    }

    public synchronized BasePayChannel getChannel(int payType) {
        BasePayChannel channel = channels.get(payType);
        // An unknown pay type falls back to the first channel registered, and null comes back only
        // when none is registered. For example, channels for types 3 and 5, registered in that
        // order, answer a request for type 0 with type 3.
        if (channel == null && !channels.isEmpty()) {
            channel = channels.values().iterator().next();
        }
        return channel;
    }

    public boolean isPayReady() {
        BasePayChannel channel = getChannel(0);
        return channel != null && channel.isInited();
    }

    public void pay(Activity activity, int payType, Map<String, String> order) {
        // Map entries win: payType overrides the argument, payId defaults to 0 and count to 1, and
        // the string fields may be null.
        pay(activity, intOf(order.get("payType"), payType), intOf(order.get("payId"), 0), intOf(order.get("count"), 1),
                order.get("orderId"), order.get("price"), order.get("productId"), order.get("extra"));
    }

    private static int intOf(String value, int defaultValue) {
        // Null or empty gives the default. Other text is trimmed and must be a whole number, or
        // NumberFormatException is thrown.
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    // price in cents for one item; without it the fee item (or billing point) gives the price
    public void pay(Activity activity, int payType, int payId, int count, String orderId, String price,
                    String productCode, String extraInfo) {
        PayParams params = new PayParams();
        params.setChannel(payId);
        // With no order id, a random UUID without hyphens (32 hex characters) becomes the order
        // id.
        params.setDescription(TextUtils.isEmpty(orderId) ? UUID.randomUUID().toString().replace("-", "") : orderId);
        params.setExtraInfo(extraInfo);
        BasePayChannel channel = getChannel(payType);
        if (channel == null) {
            params.setResultCode(-2);
            params.setResultMessage("no pay channel");
            // Code -2 is reported by onPayFinish as fail.
            onPayFinish(params);
            return;
        }
        AbstractAnalytics feeInfo = channel.getFeeInfo();
        XmlConfigParser.Entry item = feeInfo.getItem(payId);
        // Only a null product code is filled from the fee item; an empty string is kept as it is.
        if (productCode == null && item != null) {
            productCode = item.getValue();
        }
        int unitPrice;
        // The unit price comes from the price argument first, then the fee item's level, then the
        // product code's billing point price, which is 0 for an unknown code.
        if (!TextUtils.isEmpty(price)) {
            unitPrice = Integer.parseInt(price.trim());
        } else if (item != null) {
            unitPrice = item.getLevel();
        } else {
            unitPrice = feeInfo.getPrice(productCode);
        }
        params.setProductCode(productCode);
        // The total goes into setStatus; for example, price 600 and count 3 give 1800.
        params.setStatus(unitPrice * count);
        // Records the type of the channel actually used, which differs from the request after a
        // fallback.
        params.setPayType(channel.getPayType());
        // the spending record is opened at the first payment, not at start-up
        if (limiter.prefs == null) {
            limiter.init("pay_limit");
        }
        // When the limiter refuses the total, result code 1 goes out as fail and the channel is
        // never called.
        if (limiter.checkAndShow(params.getStatus())) {
            params.setResultCode(1);
            params.setResultMessage("spending limit");
            onPayFinish(params);
            return;
        }
        chargeStatus = 1;
        channel.pay(activity, params);
    }

    // every result of a channel, before its finish listener
    public void onPaid(PayParams order) {
        // Clears the charge flag and keeps the order, so that showPayFailDialog can show its price
        // and message.
        chargeStatus = 0;
        lastOrder = order;
    }

    @Override
    public void onPayFinish(PayParams order) {
        int code = order.getAmount();
        // Result code 0 is success and 2 is cancel. Every other code is fail, including the
        // initial -1, -2 for no channel and 1 for the limit.
        String status = code == 0 ? "success" : code == 2 ? "cancel" : "fail";
        // The event carries type 11, the status word, the pay id, the result message and the order
        // id.
        EventBus.getDefault().post(new EventMessage(11, status, order.getChannel(), order.getResultMessage(), order.getDescription()));
    }

    // an order the store marked paid: kept until the game consumes it while the consume switch is on
    public void recordConsume(ResponseData responseData, DeviceInfo deviceInfo) {
        if (getConsumeOrderSwitch()) {
            // Written only while the switch is on, keyed by the record's device code, with the
            // response path as the value.
            PrefsUtils.putString("pay_consume", deviceInfo.getDeviceCode(), responseData.getPath());
        }
    }

    public String consumePayOrder(String orderId) {
        // Returns the order id when the pay_consume group holds it, and an empty string otherwise.
        // A found entry is then written with null.
        if (!PrefsUtils.contains("pay_consume", orderId)) {
            return "";
        }
        PrefsUtils.putString("pay_consume", orderId, null);
        return orderId;
    }

    public boolean getConsumeOrderSwitch() {
        // The switch is on only when the stored value is exactly 1, so it starts off.
        return PrefsUtils.getInt("pay", "consume_order", 0) == 1;
    }

    public void setConsumeOrderSwitch(boolean on) {
        PrefsUtils.putInt("pay", "consume_order", on ? 1 : 0);
    }

    public void setPayFirst(String payMethod) {
        PrefsUtils.putString("pay", "pay_first", payMethod);
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void showPayFailDialog(Context context) {
        PayParams order = lastOrder;
        // With no finished order yet, the dialog shows price 0 and an empty message. Only the
        // right button is wired, and it just dismisses.
        final ActionDialog dialog = new ActionDialog(context, order == null ? 0 : order.getStatus(),
                order == null ? "" : order.getResultMessage());
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
