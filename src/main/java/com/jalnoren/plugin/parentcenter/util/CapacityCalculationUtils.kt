package com.jalnoren.plugin.parentcenter.util

import com.jalnoren.utils.BBLogUtil
import kotlin.math.sqrt

/**
 * @des 容量计算规则
 */
class CapacityCalculationUtils {

    /**
     * @param productAge Int  产品年龄
     * @param userAge    Int  用户年龄
     * @param playTime   Long 游戏时长
     * @param playCount  Int  游戏次数
     *
     * playCountScore 次数得分
     * y = 0.33333334 + 1.66666666 / x
     * x 为 1 得分 2，x 趋于正无穷得分趋于 0.33333334，随着 x 的变大得分越低
     *
     * playTimeScore 时间得分
     * y = sqrt(x / 90)
     * x 不大于 0 得分 0，x 不小于 360 得分 2，随着 x 的变大得分越高
     *
     * 最终得分:(四舍五入，大于 0 小于 1 时取 1)
     * ageScore(productAge, userAge) + playCountScore(playCount) + playTimeScore(playTime)
     */

    fun calculateScore(productAge: Int, userAge: Int, playTime: Long, playCount: Int): Int {
        // 年龄得分,  产品年龄 - 用户年龄
        val scoreAge: Long = ageScore(productAge, userAge)
        // 游戏次数得分 - 次数
        val playCountScore = playCountScore(playCount.toFloat())
        // 游玩时间得分 - 时间
        val playTimeScore = playTimeScore(playTime)
        // 最终得分
        var score = scoreAge + playCountScore + playTimeScore
        // 最终得分保底为 1
        if (score < 1 && score > 0) score = 1.0f
        // 最终得分取整
        val roundScore = Math.round(score)
        // Recomputes each sub-score for the log rather than reusing the locals; the values are the
        // same.
        BBLogUtil.e(" 产品年龄 $productAge 用户年龄 $userAge 游戏时长 $playTime 游戏次数 $playCount 年龄得分 ${ageScore(productAge,userAge)} 游戏次数得分 ${playCountScore(playCount.toFloat())} 游戏时长得分 ${playTimeScore(playTime)} 最终游戏得分 $roundScore")
        return roundScore
    }

    /**
     * 游戏年龄得分 (产品年龄 - 用户年龄) * 0.3 四舍五入
     */
    private fun ageScore(productAge: Int, userAge: Int): Long {
        //孩子年龄不低于产品使用年龄 0 分 孩子年龄低于产品使用年龄 进行运算
        val compareValue = productAge - userAge
        // Example: product age 6, user age 2 gives round(0.3 * 4) = round(1.2) = 1; a difference
        // of 1 rounds to 0.
        val score: Long = if (compareValue <= 0) 0 else Math.round(0.30000001F * compareValue).toLong()
        return score

    }

    /**
     * 游戏时间得分 y=√(x/90)
     */
    private fun playTimeScore(time: Long): Float {
        // Example: 90 gives 1, 225 gives about 1.58; from 360 on the curve would exceed 2, so it
        // is capped.
        if (time <= 0) return 0f
        if (time < 360) {
            return sqrt(time / 90f)
        }
        return 2f
    }

    /**
     * 游戏次数得分 y = 0.33333334 + (1.66666666 / x) 次数单位 次
     */
    private fun playCountScore(count: Float): Float {
        // A count not greater than 0 scores 0 instead of dividing by zero. Example: count 5 gives
        // 0.333 + 0.333 = about 0.67.
        if (count <= 0f) return 0f
        return 0.33333334f + (1.66666666f / count)
    }
}
