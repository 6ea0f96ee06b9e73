/*
 * Keeps a per-user reward total in the ow_pref preferences under the key userId_bl, using the user
 * TCESZZCaller.instance currently holds. It tells the registered RXWallRewardListener whenever a
 * freshly summed total differs from the stored one.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ActivityTracker
import com.alrebex.ow.api.RXWallRewardListener
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.rcommonlib.utils.PreferencesUtils
import com.alrebex.rcommonlib.utils.PrefsUtils

object RewardManager {

    fun updateReward(params: List<OnGoingBean>) {
        var newBalance = 0L
        for (onGoingBean in params) {
            newBalance += onGoingBean.reward.toLong()
        }

        val cached = getStoredBalance()
        // Only a change is saved and announced. For example, rewards 30 and 20 sum to 50; a stored
        // 40 triggers onRewardChanged(userId, 50), while a stored 50 does nothing. An empty list
        // sums to 0.
        if (newBalance != cached) {
            saveBalance(newBalance)
            val userId = TCESZZCaller.instance.userId
            val offerWallRewardListener: RXWallRewardListener? =
                TCESZZCaller.instance.offerWallRewardListener
            offerWallRewardListener?.onRewardChanged(userId, newBalance)
        }
    }

    fun getStoredBalance(): Long {
        val userId = TCESZZCaller.instance.userId
        return PreferencesUtils.get(
            ActivityTracker.instance.context,
            "ow_pref",
            "${userId}_bl",
            0L
        )
    }

    private fun saveBalance(value: Long) {
        val userId = TCESZZCaller.instance.userId
        PrefsUtils.putLong(
            ActivityTracker.instance.context,
            "ow_pref",
            "${userId}_bl",
            value
        )
    }

}
