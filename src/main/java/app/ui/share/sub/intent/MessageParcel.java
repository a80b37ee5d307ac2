/*
 * Carries a message's text, counters, link, summary and icon between components as an Android
 * Parcelable. Its fields are public and set directly, as startWithPayload does with url and
 * summary. writeToParcel writes every field in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always change together.
 */
package app.ui.share.sub.intent;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Message 包对象
 */
public class MessageParcel implements Parcelable {
    // 消息标签
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 14);
    // 消息类型
    public int type = 0;
    // 标题内容
    public String title = HexDecryptUtils.decrypt(new byte[]{}, 83);
    // 副标题
    public String subtitle = "";
    // 图标
    public Bitmap icon = null;
    // 图标地址
    public String iconUrl = null;

    // 内容
    public String message = "";
    // 数值
    public int count = 1;
    // 重要级别
    public int level = 1;
    // 优先级
    public int priority = 1;
    // 标志位
    public int flags = 0;
    // 是否显示
    public int visible = 1;
    // 链接地址
    public String url = null;
    // 摘要
    public String summary;

    /**
     * Keeps the field defaults: type and flags 0; count, level, priority and visible 1; empty
     * subtitle and message; null icon, iconUrl, url and summary.
     */
    public MessageParcel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, five ints (type, priority,
     * flags, count, level), four strings, the icon, then visible. Swapping two reads would
     * silently put, for example, priority into type.
     */
    public MessageParcel(Parcel in) {
        tag = in.readString();
        title = in.readString();
        type = in.readInt();
        priority = in.readInt();
        flags = in.readInt();
        count = in.readInt();
        level = in.readInt();
        subtitle = in.readString();
        message = in.readString();
        url = in.readString();
        summary = in.readString();
        iconUrl = in.readString();
        // Bitmap's class loader is passed so the nested Bitmap parcelable can be recreated.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        visible = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(priority);
        // The flags parameter shadows the field, so this.flags writes the message's own flag value
        // rather than the write flags.
        dest.writeInt(this.flags);
        dest.writeInt(count);
        dest.writeInt(level);
        dest.writeString(subtitle);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(summary);
        dest.writeString(iconUrl);
        // A null icon is written as null and read back as null by readParcelable.
        dest.writeParcelable(icon, 0);
        dest.writeInt(visible);
    }

    public static final Parcelable.Creator<MessageParcel> CREATOR = new Parcelable.Creator<MessageParcel>() {
        @Override
        public MessageParcel[] newArray(int size) {
            return new MessageParcel[size];
        }

        @Override
        public MessageParcel createFromParcel(Parcel in) {
            return new MessageParcel(in);
        }
    };
}
