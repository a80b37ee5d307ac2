// Stand-in for the Mi ad mediation SDK's reward record (vendor SDK, not served here).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
