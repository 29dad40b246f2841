/*
 * Tests AdManager against the stubbed ad SDK: each ad kind, once ready after startup, is shown
 * with its callbacks recorded in order, is then not ready and silent on a second show, and is
 * ready again after five seconds of main-looper time. A last test checks where the phone-state
 * permission request goes.
 */
package com.tallezo.game.poetry.competition.android.ad

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.tallezo.game.poetry.competition.android.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * Turns each overridden callback into one string so a test compares the whole ordered
     * sequence, e.g. "reward 1 reward".
     */
    private class RecordingListener : SimpleAdListener() {
        val events = mutableListOf<String>()
        override fun onUserEarnedReward(reward: IAdReward) {
            events += "reward ${reward.amount} ${reward.type}"
        }
        override fun onAdImpression() {
            events += "impression"
        }
        override fun onAdClosed() {
            events += "closed"
        }
    }

    private fun start(): Activity {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The stubbed loader answers each load through a main-looper post, so ads are ready only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Shows a loaded ad, then checks that a second show does nothing until the next poll reloads. */
    private fun showAndReload(
        expected: List<String>,
        isReady: () -> Boolean,
        show: (Activity, SimpleAdListener) -> Unit,
    ) {
        val activity = start()
        assertTrue(isReady())
        val listener = RecordingListener()
        show(activity, listener)
        assertEquals(expected, listener.events)

        assertFalse(isReady())
        val unloaded = RecordingListener()
        show(activity, unloaded)
        assertEquals(emptyList<String>(), unloaded.events)

        // Five seconds of fake looper time must be enough for AdManager to load the ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(isReady())
    }

    @Test
    fun rewardedAdGivesImpressionRewardAndClose() {
        // Amount 1 and type "reward" are what the stubbed rewarded video grants between impression
        // and close.
        showAndReload(listOf("impression", "reward 1 reward", "closed"), AdManager::isManualReady, AdManager::showManualAd)
    }

    @Test
    fun fullScreenAdGivesImpressionAndClose() {
        showAndReload(listOf("impression", "closed"), AdManager::isPassiveReady, AdManager::showPassiveAd)
    }

    @Test
    fun interstitialAdRendersThenGivesImpressionAndClose() {
        showAndReload(listOf("impression", "closed"), AdManager::interstitialIsReady, AdManager::showInterstitialAd)
    }

    @Test
    fun permissionIsAskedOfTheGameActivity() {
        val activity = start()
        AdManager.requestPermissionIfNecessary()
        // ShadowActivity records requestPermissions made on this activity, so the request must
        // target the started AppActivity itself.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }
}
