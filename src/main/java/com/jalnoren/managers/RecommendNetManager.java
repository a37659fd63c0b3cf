/*
 * Decides, from ParentCenterPao's traffic-protection level and AccountPao's used traffic, whether
 * third-party ads may load and whether the traffic cap has been reached. Level 0 and level 1 have
 * the thresholds below; any other level has no cap.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;

public class RecommendNetManager {

    private static final long LEVEL_LIMIT_1 = 100;

    private static final long LEVEL_LIMIT_2 = 300;

    public static long getTrafficMegabit() {
        long traffic = AccountPao.getTrafficBytes();
        if (traffic != 0) {
            // Truncates to whole MiB. For example, 314572800 bytes gives 300, which is not above
            // LEVEL_LIMIT_2.
            return traffic / (1024 * 1024);
        }

        return 0;
    }

    public static boolean isTrafficAllow4ThirdAd() {
        int trafficL = ParentCenterPao.getTrafficProtectionState();
        long traffic = getTrafficMegabit();

        // Level 0 blocks ads whatever the traffic is, even though isReachTheUpperLimit uses
        // LEVEL_LIMIT_1 for that level.
        if (trafficL == 0) {
            return false;
        } else if ((trafficL == 1) && traffic > LEVEL_LIMIT_2) {
            return false;
        }

        return true;
    }

    public static boolean isReachTheUpperLimit() {
        int trafficL = ParentCenterPao.getTrafficProtectionState();
        long traffic = getTrafficMegabit();

        if ((trafficL == 0)
                && traffic > LEVEL_LIMIT_1) {
            return true;
        } else if ((trafficL == 1)
                && traffic > LEVEL_LIMIT_2) {
            return true;
        }
        return false;
    }
}
