/*
 * Tests the battery card on MainActivity with Robolectric. Each test sets the battery state
 * through a sticky broadcast, starts the activity, and checks the card's texts, visibilities,
 * power view state and timed icon loop. The expected times fit 1.5 minutes of charging per missing
 * percent and 12.2 usable minutes per percent, with fractions dropped.
 */
package com.garrilix.yundong.battery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.MainActivity;
import com.garrilix.yundong.View.PowerView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryViewTest {

    /**
     * Scale 100 makes level a percent; plugged selects AC power and charging status, otherwise 0
     * and discharging.
     */
    private static void battery(int level, boolean plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Sent sticky, so a receiver registered afterwards, or a later read of the battery state,
        // gets this latest intent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    private static BatteryView start() {
        // Paused before building, so animations advance only as the test idles the looper; returns
        // the activity's batteryView field.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get().batteryView;
    }

    private static String text(android.widget.TextView tv) {
        return tv.getText().toString();
    }

    /**
     * Advances the main looper in steps of at most 50 ms; for example, 120 ms runs as 50, 50 and
     * 20.
     */
    private static void idle(long ms) {
        for (; ms > 0; ms -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms)));
        }
    }

    /**
     * The resource id the background was created from, comparable with R.mipmap ids.
     */
    private static int icon(ImageView iv) {
        return shadowOf(iv.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chargingStatesAndEndHintWhenRewardsUnset() {
        battery(50, true);
        BatteryView view = start();
        // At 50% and charging, 50 missing percent × 1.5 = 75 min, shown as 1 h 15 min.
        assertEquals("正在快速充电：50%", text(view.changeTips));
        assertEquals("充满电还需1小时15分钟", text(view.changeTimeTips));
        // With no reward settings yet, the end hint shows and the recharge status stays hidden.
        assertEquals(View.VISIBLE, view.endHintTv.getVisibility());
        assertEquals(View.GONE, view.rechargeStatusTv.getVisibility());
        assertEquals("今日充电金币已领完，明天再来", text(view.endHintTv));
        assertEquals(PowerView.STATE_CHARGING, view.powerView.state);

        battery(96, true);
        // Refreshes the card from the new state: at 96% the label becomes trickle charging, and 4
        // × 1.5 = 6 min remain.
        view.updateBatteryUI(0);
        assertEquals("正在涓流充电：96%", text(view.changeTips));
        assertEquals("充满电还需6分钟", text(view.changeTimeTips));

        battery(100, true);
        view.setRewardSecondGold(1);
        view.setMaxRewardGold(100);
        // With rewards set and the battery full, the card shows charging done and 100 × 12.2 =
        // 1220 min usable (20 h 20 min), plus the claim prompt; addGoldTv shows the 30 passed
        // here.
        view.updateRewardState(30, 1);
        assertEquals("充电已完成", text(view.changeTips));
        assertEquals("可用20小时20分钟", text(view.changeTimeTips));
        assertEquals("点击电池领取金币", text(view.rechargeStatusTv));
        assertEquals("30", view.addGoldTv.getText());
    }

    @Test
    public void notChargingLevelTimeAndPowerSteps() {
        battery(0, false);
        BatteryView view = start();
        // Level 0 is shown as 1%, and the usable-time text has nothing after its label.
        assertEquals("当前手机电量：1%", text(view.changeTips));
        assertEquals("可用", text(view.changeTimeTips));
        assertEquals(PowerView.STATE_NOT_CHARGING, view.powerView.state);

        battery(50, false);
        view.setRewardSecondGold(1);
        view.setMaxRewardGold(100);
        view.rechargeRewardGoldCount = 59;
        // 50 × 12.2 = 610 min, shown as 10 h 10 min; a count of 59 against a max of 100 gives
        // power progress 2 and the plug-in prompt.
        view.updateBatteryUI(0);
        assertEquals("可用10小时10分钟", text(view.changeTimeTips));
        assertEquals("插入充电线赚金币", text(view.rechargeStatusTv));
        assertEquals(View.GONE, view.endHintTv.getVisibility());
        assertEquals(2, view.powerView.progress);

        view.rechargeRewardGoldCount = 100;
        // A count equal to the max gives the pool-full text, the claim prompt and STATE_FULL.
        view.updateBatteryUI(0);
        assertEquals("电量金币池已满", text(view.changeTimeTips));
        assertEquals("点击电池领取金币", text(view.rechargeStatusTv));
        assertEquals(PowerView.STATE_FULL, view.powerView.state);
    }

    @Test
    public void rewardCountRestoredFromHawk() {
        // The stored 12.5 is shown as is, but getRechargeRewardGoldCount gives 12, with the
        // fraction dropped.
        Hawk.put("KEY_POWER_REWARD_GOLD", 12.5);
        battery(40, false);
        BatteryView view = start();
        assertEquals("12.5", view.addGoldTv.getText());
        assertEquals(12, view.getRechargeRewardGoldCount());
    }

    @Test
    public void remainingTimeDropsFractionAndIsEmptyWhenNothingLeft() {
        battery(75, true);
        BatteryView view = start();
        // 25 × 1.5 = 37.5, shown as 37 min.
        assertEquals("37分钟", view.getChargingRemainingTime());
        battery(20, true);
        // 80 × 1.5 = 120 min, shown as 2 h with no minutes part.
        assertEquals("2小时", view.getChargingRemainingTime());
        battery(100, true);
        // A full battery leaves nothing to show, so the text is empty.
        assertEquals("", view.getChargingRemainingTime());
    }

    @Test
    public void iconLoopRunsWhileChargingAndStops() {
        battery(30, true);
        BatteryView view = start();
        // At 300 ms in, the loop is on step 1: the first icon is green and the second gray.
        idle(300);
        assertEquals(1, view.iconStep);
        assertEquals(R.mipmap.battery_green, icon(view.batteryTips1));
        assertEquals(R.mipmap.battery_gray, icon(view.batteryTips2));
        // By 1850 ms the loop has come back to step 0 and the first icon is gray again.
        idle(1550);
        assertEquals(0, view.iconStep);
        assertEquals(R.mipmap.battery_gray, icon(view.batteryTips1));

        // After cancelMessages, the step stays at 0 while time passes.
        view.cancelMessages();
        idle(900);
        assertEquals(0, view.iconStep);

        battery(30, false);
        // The disconnect broadcast refreshes the level text to 30% without restarting the loop.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(900);
        assertEquals("当前手机电量：30%", text(view.changeTips));
        assertEquals(0, view.iconStep);

        battery(30, true);
        // The connect broadcast restarts the loop: after 650 ms it is on step 2.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(650);
        assertEquals(2, view.iconStep);

        view.setMaxRewardGold(10);
        view.rechargeRewardGoldCount = 10;
        // With the pool full (count 10 of max 10), the loop reaches step 3 and the fifth icon
        // turns red.
        idle(900);
        assertEquals(3, view.iconStep);
        assertEquals(R.mipmap.battery_red, icon(view.batteryTips5));
    }
}
