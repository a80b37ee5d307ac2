/*
 * Builds a native ad view from an ad's params, copying title, description, button text, image url
 * and icon url. When the image url is empty, it draws a picture of its own instead.
 */
package app.sdk.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import ad.agent.base.AdDataModel;
import app.ads.nativead.view.NativeAdView;

public class NativeAdDecorator extends NativeAdView {

    public NativeAdDecorator(AdDataModel info) {
        super(info);
        title = info.getParam("title");
        desc = info.getParam("desc");
        buttonText = info.getParam("button");
        imageUrl = info.getParam("image");
        iconUrl = info.getParam("icon");
        // Only an empty image url gets a drawn image. The text is the title, or the ad's name when
        // the title is empty too.
        if (TextUtils.isEmpty(imageUrl)) {
            image = drawImage(TextUtils.isEmpty(title) ? info.getName() : title);
        }
    }

    // No ad network serves native ads here: an ad without an image url gets one drawn from its title
    public static Bitmap drawImage(String text) {
        // The picture is 640 by 360 pixels. Text is centred on x 320, half the width, with its
        // baseline at y 196, and is not wrapped, so a long title runs off both edges.
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(255, 140, 0));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 320, 196, paint);
        return bitmap;
    }
}
