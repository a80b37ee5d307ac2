/*
 * Thin per-slot facade: attach, report and load forward the ad data model to the AdSdkManager
 * singleton, while release clears the model's retry state and drops its entry from AdRegistry by
 * app id.
 */
package app.ad.feed;

import app.core.ad.slot.AdContainer;
import ad.agent.base.AdDataModel;
import app.core.ad.slot.AdRegistry;

/**
 * @brief          广告卡槽位的真实实现类
 */
public class AdSlot {

    /**
     * @param adModel     数据实体对象
     * @param contentView 广告容器
     * @brief             加载或绑定广告
     */
    public void attach(AdDataModel adModel, AdContainer contentView) {
        AdSdkManager.getInstance().attach(adModel, contentView);
    }

    /**
     * @param adModel
     * @brief         释放广告位并从注册表中移除
     */
    public void release(AdDataModel adModel) {
        // A null model is ignored, so release is a no-op for a slot that never received one.
        if (adModel != null) {
            adModel.onRetryDone();
            AdRegistry.getInstance().remove(adModel.getAppId());
        }
    }

    /**
     * @param adModel
     * @brief         解绑定广位
     */
    public void detach(AdDataModel adModel) {
        // No null guard here, unlike release, so callers must pass a non-null model.
        adModel.detach();
    }

    public boolean check(String... strings) {
        return true;
    }

    public void report(AdDataModel adModel) {
        AdSdkManager.getInstance().report(adModel);
    }

    /**
     * @brief 加载广告
     */
    public void load(AdDataModel adModel) {
        AdSdkManager.getInstance().load(adModel);
    }
}
