/*
 * An animation layer that owns child layers built from a list of layer models and forwards
 * visibility, progress, bounds and key-path lookups to them. The constructor pairs matte layers
 * with the layer they mask and links each child to its parent by id. drawLayer clips to the
 * layer's mapped size and draws the children from last to first. An optional time-remap animation,
 * taken from the model or set through addValueCallback, replaces the incoming progress before it
 * is passed down.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    public final List<BaseLayer> layers;
    public final RectF layerBounds;
    public BaseKeyframeAnimation<Float, Float> timeRemapping;
    public final RectF rect;
    public final Paint paint;
    public boolean matteVisible;

    /**
     * Models are walked from last to first and each new layer is inserted at the front, so layers
     * keeps the list's order. When a layer's v() is ADD or INVERT, the next layer visited becomes
     * its matte through setMatteLayer and is not added. Example: for [A, B] with B marked ADD, B
     * is added, A becomes B's matte, and layers is [B]. Layers for which forModel returns null are
     * skipped.
     */
    public CompositionLayer(com.bytedance.adsdk.lottie.v v, com.bytedance.adsdk.lottie.d.d.tg model,
            List<com.bytedance.adsdk.lottie.d.d.tg> list, Composition composition) {
        super(v, model);
        this.layers = new ArrayList();
        this.layerBounds = new RectF();
        this.rect = new RectF();
        this.paint = new Paint();
        this.matteVisible = true;
        AnimatableValue animatableValue = model.m();
        if (animatableValue != null) {
            this.timeRemapping = animatableValue.createAnimation();
            addAnimation(this.timeRemapping);
            this.timeRemapping.addUpdateListener(this);
        } else {
            this.timeRemapping = null;
        }
        LongSparseArray layerMap = new LongSparseArray(composition.getLayers().size());
        BaseLayer baseLayer = null;
        for (int size = list.size() - 1; size >= 0; size--) {
            com.bytedance.adsdk.lottie.d.d.tg childModel = list.get(size);
            BaseLayer layer = BaseLayer.forModel(this, childModel, v, composition);
            if (layer != null) {
                layerMap.put(layer.getLayerModel().h(), layer);
                if (baseLayer != null) {
                    baseLayer.setMatteLayer(layer);
                    baseLayer = null;
                } else {
                    this.layers.add(0, layer);
                    switch (childModel.v()) {
                        case ADD:
                        case INVERT:
                            baseLayer = layer;
                            break;
                    }
                }
            }
        }
        // Second pass: a child whose model b() matches another child's h() key gets that child as
        // its parent. Where no key matches, the parent is left unset.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer baseLayer2 = (BaseLayer) layerMap.get(layerMap.keyAt(i));
            if (baseLayer2 != null && (baseLayer = (BaseLayer) layerMap.get(baseLayer2.getLayerModel().b())) != null) {
                baseLayer2.setParentLayer(baseLayer);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        for (BaseLayer baseLayer : this.layers) {
            baseLayer.setVisible(visible);
        }
    }

    public void setMatteVisible(boolean visible) {
        this.matteVisible = visible;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
        PerfTrace.beginSection(HexDecryptUtils.decrypt(new byte[]{}, 117));
        this.rect.set(0.0f, 0.0f, this.layerModel.q(), this.layerModel.x());
        matrix.mapRect(this.rect);
        // An offscreen layer is used only when the drawable's l() is true, there is more than one
        // child and alpha is not 255. In that case children draw at 255 and the paint applies
        // alpha once to the whole group.
        boolean saveLayer = this.drawable.l() && this.layers.size() > 1 && alpha != 255;
        if (saveLayer) {
            this.paint.setAlpha(alpha);
            CanvasUtils.saveLayerCompat(canvas, this.rect, this.paint);
        } else {
            canvas.save();
        }
        if (saveLayer) {
            alpha = 255;
        }
        // When matteVisible is false and the model's r() equals a particular string, clipping is
        // skipped. Otherwise clipRect runs only for a non-empty rect, and a child draws only if
        // the rect is empty or the clip stays non-empty.
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            boolean ignoreClip = false;
            if (!this.matteVisible) {
                String r = this.layerModel.r();
                ignoreClip = Base64DecryptUtils.decrypt(new byte[]{}, 176).equals(r);
            }
            if (ignoreClip || this.rect.isEmpty() || canvas.clipRect(this.rect)) {
                this.layers.get(size).draw(canvas, matrix, alpha);
            }
        }
        canvas.restore();
        PerfTrace.endSection(Base64DecryptUtils.decrypt(new byte[]{}, 243));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            // layerBounds is cleared before each child writes into it. outBounds grows by each
            // union on top of the bounds that super computed.
            this.layerBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            this.layers.get(size).getBounds(this.layerBounds, this.boundsMatrix, true);
            outBounds.union(this.layerBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback2<T> callback) {
        super.addValueCallback(property, callback);
        // For TIME_REMAP, a null callback clears the callback on any existing time-remap
        // animation. A non-null callback replaces timeRemapping with a ValueCallbackAnimation that
        // this layer listens to and registers.
        if (property == AnimationProperties.TIME_REMAP) {
            if (callback == null) {
                BaseKeyframeAnimation<Float, Float> baseKeyframeAnimation = this.timeRemapping;
                if (baseKeyframeAnimation != null) {
                    baseKeyframeAnimation.setValueCallback((ValueCallback2<Float>) null);
                    return;
                }
                return;
            }
            this.timeRemapping = new ValueCallbackAnimation((ValueCallback2) callback);
            this.timeRemapping.addUpdateListener(this);
            addAnimation(this.timeRemapping);
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        super.setProgress(progress);
        // With time remapping the incoming progress is discarded and becomes (remap value ×
        // f().i() − f().j()) / (w().b() + 0.01). For example, remap 2, i() 30, j() 0 and b() 59.99
        // give 60 / 60 = 1. Without remapping, the model's d() is subtracted instead.
        float f = progress;
        if (this.timeRemapping != null) {
            float b = this.drawable.w().b() + 0.01f;
            float j = this.layerModel.f().j();
            f = ((this.timeRemapping.getValue().floatValue() * this.layerModel.f().i()) - j) / b;
        }
        if (this.timeRemapping == null) {
            f -= this.layerModel.d();
        }
        // Dividing by a() is skipped when a() is zero, which avoids division by zero, and when r()
        // equals a particular string.
        if (this.layerModel.a() != 0.0f && !HexDecryptUtils.decrypt(new byte[]{}, 230).equals(this.layerModel.r())) {
            f /= this.layerModel.a();
        }
        for (int size = this.layers.size() - 1; size >= 0; size--) {
            this.layers.get(size).setProgress(f);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        for (int i = 0; i < this.layers.size(); i++) {
            this.layers.get(i).matchKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
