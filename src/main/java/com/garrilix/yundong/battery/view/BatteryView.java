/*
 * A battery panel view that shows the phone's charge level, an estimated charging or usage time
 * and a coin reward pool that fills while charging. Setters load maxRewardGold, rewardSecondGold
 * and batteryStatus, then updateRewardState or updateBatteryUI reads the battery through
 * BatteryUtils and switches text, visibility and PowerView modes. While charging, scheduleNextStep
 * and handleMsg form a loop on the weak handler: every 300 ms one more of the five icons turns
 * green until the cycle wraps. The loop ends when charging stops, the pool is full or the status
 * becomes 3.
 */
package com.garrilix.yundong.battery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.GoldFormatter;
import com.garrilix.yundong.View.PowerView;
import com.garrilix.yundong.View.WeakMessageHandler;
import com.garrilix.yundong.battery.util.BatteryUtils;
import com.garrilix.yundong.listener.RechargeFinishListener;
import com.orhanobut.hawk.Hawk;
import com.robinhood.ticker.TickerView;

public class BatteryView extends LinearLayout implements WeakMessageHandler.MessageListener {
    public View rootView;
    public RelativeLayout batteryTimeTipsLay, rewardBgLay;
    public TextView changeTips, rechargeStatusTv;
    public PowerView powerView;
    public ImageView batteryTips1, batteryTips2, batteryTips3, batteryTips4, batteryTips5;
    public TextView changeTimeTips, endHintTv;
    public TickerView addGoldTv;
    public Context context;
    //充电成功的金币
    public double rechargeRewardGoldCount;
    /**
     * Only checked for zero: a zero value together with no collected coins switches the panel to
     * the end hint.
     */
    public double rewardSecondGold;
    /**
     * Status code: 0 from updateBatteryUI(0) when not charging, 2 while charging, 1 or 2 keeps the
     * icon loop running, 3 stops it.
     */
    public int batteryStatus;
    /**
     * Message code for one step of the icon animation loop; only handleMsg and scheduleNextStep
     * use it.
     */
    private static final int FLAG_UPDATEBATTERY_SHOWUI_REWARD = 1011;
    public View goldLay;

    /**
     * Stays 0 until setMaxRewardGold is called, so views built before that treat any non-zero coin
     * count as a full pool.
     */
    public int maxRewardGold;

    /**
     * Built in initView as an endless spin about the view's centre; nothing in this class starts
     * it.
     */
    public RotateAnimation rotateAnimation;

    /**
     * Current frame of the icon cycle, kept between 0 and 5 by advanceBatteryIcons.
     */
    public int iconStep;

    /**
     * Built with this view as its MessageListener; delayed messages posted here are processed in
     * handleMsg.
     */
    public Handler handler = new WeakMessageHandler(this);


    /**
     * Handles one loop tick: it returns without rescheduling when the context is missing or the
     * phone is not charging, which ends the loop. Status 1 or 2 advances the icons and posts the
     * next tick. Status 3 removes every pending message instead.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case FLAG_UPDATEBATTERY_SHOWUI_REWARD: {
                if(context == null){
                    return;
                }
                if (!BatteryUtils.isCharging(context)) return;
                if (batteryStatus == 1 || batteryStatus == 2) {
                    advanceBatteryIcons();
                    scheduleNextStep();
                }
                if(batteryStatus == 3){
                    cancelMessages();
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Steps the icons through a six-frame cycle: iconStep 4 becomes 5 and shows all five green,
     * the next call wraps 6 to 0 and turns all of them gray. From a fresh view the first call
     * shows one green icon.
     */
    public final void advanceBatteryIcons() {
        iconStep++;
        if (iconStep > 5) {
            iconStep = 0;
        }
        if (iconStep == 0) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips2.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (iconStep == 1) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (iconStep == 2) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (iconStep == 3) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_green);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (iconStep == 4) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_green);
            batteryTips4.setBackgroundResource(R.mipmap.battery_green);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (iconStep == 5) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_green);
            batteryTips4.setBackgroundResource(R.mipmap.battery_green);
            batteryTips5.setBackgroundResource(R.mipmap.battery_green);
        }
    }

    /**
     * Sets the icons directly: states 0 to 4 light that many icons green, state 5 turns all five
     * red, and any other value leaves the icons unchanged. It does not touch iconStep, so a
     * running loop continues from its own frame.
     */
    public final void setBatteryIcons(int state) {
        if (state == 0) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips2.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (state == 1) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (state == 2) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (state == 3) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_green);
            batteryTips4.setBackgroundResource(R.mipmap.battery_gray);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (state == 4) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_green);
            batteryTips2.setBackgroundResource(R.mipmap.battery_green);
            batteryTips3.setBackgroundResource(R.mipmap.battery_green);
            batteryTips4.setBackgroundResource(R.mipmap.battery_green);
            batteryTips5.setBackgroundResource(R.mipmap.battery_gray);
        } else if (state == 5) {
            batteryTips1.setBackgroundResource(R.mipmap.battery_red);
            batteryTips2.setBackgroundResource(R.mipmap.battery_red);
            batteryTips3.setBackgroundResource(R.mipmap.battery_red);
            batteryTips4.setBackgroundResource(R.mipmap.battery_red);
            batteryTips5.setBackgroundResource(R.mipmap.battery_red);
        }
    }

    public RelativeLayout getBatteryTimeTipsLay() {
        return batteryTimeTipsLay;
    }

    /**
     * Estimates 1.5 minutes per missing percent. With a maximum of 100 and a level of 50, 50 * 1.5
     * = 75 minutes gives "1小时15分钟"; at 60 missing percent, 90 minutes gives "1小时30分钟".
     */
    public final String getChargingRemainingTime() {
        StringBuilder sb = new StringBuilder();
        if(context == null){
            return sb.append(0).append("分钟").toString();
        }
        int leftBattery = BatteryUtils.getMaxBatteryLevel(context) - BatteryUtils.getBatteryLevel(context);
        double originMin = leftBattery * 1.5;
        int hour = (int) Math.floor((originMin / 60));
        // The cast applies before the modulo, so the fractional minute is dropped: 37.5 minutes
        // becomes 37.
        int min = (int) originMin % 60;
        // A zero hour or minute part is skipped, so a full battery appends neither part.
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        LogUtil.log("BatteryView", "ChangingRemainingTime  leftBattery = " + leftBattery
                + " BatteryStatus = " + batteryStatus);
        return sb.toString();
    }

    /**
     * Estimates 12.2 minutes of use per percent of charge. A level of 50 gives 610 minutes, which
     * is 10 hours and 10 minutes, so it returns "10小时10分钟".
     */
    public final String getUsedRemainingTime() {
        StringBuilder sb = new StringBuilder();
        if(context == null){
            return sb.append(0).append("分钟").toString();
        }
        int leftBattery = BatteryUtils.getBatteryLevel(context);
        double originMin = leftBattery * 12.2;
        int hour = (int) Math.floor((originMin / 60));
        int min = (int) originMin % 60;
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        LogUtil.log("BatteryView", "UsedRemainingTime  leftBattery = " + leftBattery
                + " BatteryStatus = " + batteryStatus);
        return sb.toString();
    }

    /**
     * All three constructors hand off to initView, so code or XML inflation gets the same setup.
     */
    public BatteryView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Setup is skipped entirely on a null context, which leaves every view field null; the update
     * methods check for those nulls before touching views.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this, true);
        if (rootView == null) {
            return;
        }
        rewardBgLay = rootView.findViewById(R.id.battery_bg_lay);
        batteryTimeTipsLay = rootView.findViewById(R.id.battery_time_tips_lay);
        changeTips = rootView.findViewById(R.id.battery_change_tips);
        batteryTips1 = rootView.findViewById(R.id.battery_view_tips_1);
        batteryTips2 = rootView.findViewById(R.id.battery_view_tips_2);
        batteryTips3 = rootView.findViewById(R.id.battery_view_tips_3);
        batteryTips4 = rootView.findViewById(R.id.battery_view_tips_4);
        batteryTips5 = rootView.findViewById(R.id.battery_view_tips_5);
        rechargeStatusTv = rootView.findViewById(R.id.rechargeStatusTv);
        changeTimeTips = rootView.findViewById(R.id.battery_change_time_tips);
        addGoldTv = rootView.findViewById(R.id.add_gold_tv);
        fingerClickGuideIv = rootView.findViewById(R.id.finger_click_guide_iv);
        powerView = rootView.findViewById(R.id.powerView);
        endHintTv = rootView.findViewById(R.id.endHintTv);
        goldLay = rootView.findViewById(R.id.goldLay);
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        // A repeat count of -1 makes the spin repeat without end.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        // Restores the coin count saved under this Hawk key, with 0.0 when nothing is stored, so
        // the counter shows the earlier total as soon as the view is built.
        rechargeRewardGoldCount = Hawk.get("KEY_POWER_REWARD_GOLD", 0.0);
        setAddGold(rechargeRewardGoldCount, 0);
        // Draws the first state with status 0; if the phone is charging, updateBatteryUI changes
        // the status to 2.
        updateBatteryUI(0);
    }


    /**
     * Passing null removes every pending callback and message on this handler, including the
     * queued loop tick.
     */
    public final void cancelMessages() {
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Queues the next loop tick after 300 ms unless the pool is full. When full, it sets all icons
     * red and posts nothing, so the loop stops. A zero coin count never counts as full, even when
     * maxRewardGold is 0.
     */
    public final void scheduleNextStep() {
        if (handler == null || context == null)
            return;
        if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
            setBatteryIcons(5);
            return;
        }
        //让动画循环播放
        handler.sendEmptyMessageDelayed(FLAG_UPDATEBATTERY_SHOWUI_REWARD, 300);
    }


    /**
     * The cast drops the fraction, so 12.9 collected coins are reported as 12.
     */
    public int getRechargeRewardGoldCount() {
        return (int) rechargeRewardGoldCount;
    }

    /**
     * Only the first argument is shown in the ticker, formatted by GoldFormatter; the second one
     * appears only in the log line.
     */
    public void setAddGold(double rechargeRewardGold, double rewardG) {
        if (addGoldTv != null)
            addGoldTv.setText(GoldFormatter.format(rechargeRewardGold));
        LogUtil.log("BatteryView", "setAddGold maxRewardGold = " + maxRewardGold
                + ",rechargeRewardGoldCount = " + rechargeRewardGold + ",gold = " + rewardG
                + "--" + rechargeRewardGold / maxRewardGold);
    }

    /**
     * Stores the new coin count before the view checks, so the value is kept even when the views
     * are missing. Charging redraws the panel here with status 2; otherwise it delegates to
     * updateBatteryUI(0), which also resets batteryStatus to 0. Both paths end by refreshing the
     * ticker.
     */
    public void updateRewardState(double rechargeRewardGold, double rewardGold) {
        rechargeRewardGoldCount = rechargeRewardGold;
        if (context == null || changeTimeTips == null || changeTips == null
                || rechargeStatusTv == null || powerView == null) return;
        int level = BatteryUtils.getBatteryLevel(context);
        boolean isCharging = BatteryUtils.isCharging(context);
        if (isCharging) {
            if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
                powerView.showFull();
            } else {
                powerView.showCharging();
            }

            batteryStatus = 2;
            String remainingTime = getChargingRemainingTime();
            // Priority: a full pool shows the pool-full text, a level of 100 shows the usage
            // estimate, and anything else shows the time left to full charge.
            if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
                changeTimeTips.setText("电量金币池已满");
            } else if (level >= 100) {
                changeTimeTips.setText("可用" + getUsedRemainingTime());
            } else {
                changeTimeTips.setText("充满电还需" + remainingTime);
            }
            if (level >= 100) {
                changeTips.setText("充电已完成");
            } else if (level >= 95) {
                changeTips.setText("正在涓流充电：" + level + "%");
            } else {
                changeTips.setText("正在快速充电：" + level + "%");
            }
            // When no rewards are set up and nothing has been collected, the coin views are hidden
            // and the end hint is shown. Collected coins ask the user to tap the battery;
            // otherwise the user is asked to plug in the charger.
            if ((rewardSecondGold == 0 || maxRewardGold == 0) && rechargeRewardGoldCount <= 0) {
                rechargeStatusTv.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
            } else if (rechargeRewardGoldCount > 0) {
                rechargeStatusTv.setVisibility(VISIBLE);
                goldLay.setVisibility(VISIBLE);
                endHintTv.setVisibility(GONE);
                rechargeStatusTv.setText("点击电池领取金币");
            } else {
                rechargeStatusTv.setVisibility(VISIBLE);
                goldLay.setVisibility(VISIBLE);
                endHintTv.setVisibility(GONE);
                rechargeStatusTv.setText("插入充电线赚金币");
            }
        } else {
            updateBatteryUI(0);
        }
        setAddGold(rechargeRewardGoldCount, rewardGold);

    }

    /**
     * The status argument is stored first but replaced by 2 when the phone is charging. While
     * charging, the text follows the same rules as updateRewardState. When collected coins are 0
     * and rewards are set up, only the end hint is hidden and the status text and coin views keep
     * their visibility.
     */
    public void updateBatteryUI(int status) {
        if (context == null || changeTips == null || powerView == null
                || rechargeStatusTv == null || changeTimeTips == null
                || endHintTv == null || goldLay == null) return;
        batteryStatus = status;
        int level = BatteryUtils.getBatteryLevel(context);
        LogUtil.log("BatteryView", "updateBatteryUI  level = " + level
                + " BatteryStatus = " + batteryStatus);
        boolean isCharging = BatteryUtils.isCharging(context);
        if (isCharging) {//充电中
            batteryStatus = 2;
            String remainingTime = getChargingRemainingTime();
            if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
                changeTimeTips.setText("电量金币池已满");
            } else if (level >= 100) {
                changeTimeTips.setText("可用" + getUsedRemainingTime());
            } else {
                changeTimeTips.setText("充满电还需" + remainingTime);
            }
            if (level >= 100) {
                changeTips.setText("充电已完成");
            } else if (level >= 95) {
                changeTips.setText("正在涓流充电：" + level + "%");
            } else {
                changeTips.setText("正在快速充电：" + level + "%");
            }
            endHintTv.setVisibility(GONE);
            if ((rewardSecondGold == 0 || maxRewardGold == 0) && rechargeRewardGoldCount <= 0) {
                rechargeStatusTv.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
            } else if (rechargeRewardGoldCount > 0) {
                rechargeStatusTv.setText("点击电池领取金币");
                rechargeStatusTv.setVisibility(VISIBLE);
                goldLay.setVisibility(VISIBLE);
            }
        } else {//未充电
            // Not charging: the order of checks puts the no-reward case before the full pool, and
            // the full pool before the plug-in prompt.
            String remainingTime = getUsedRemainingTime();
            if ((rewardSecondGold == 0 || maxRewardGold == 0) && rechargeRewardGoldCount <= 0) {
                rechargeStatusTv.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
                changeTimeTips.setText("可用" + remainingTime);
            } else if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
                rechargeStatusTv.setVisibility(VISIBLE);
                goldLay.setVisibility(VISIBLE);
                endHintTv.setVisibility(GONE);
                changeTimeTips.setText("电量金币池已满");
                rechargeStatusTv.setText("点击电池领取金币");
            } else {
                rechargeStatusTv.setVisibility(VISIBLE);
                goldLay.setVisibility(VISIBLE);
                endHintTv.setVisibility(GONE);
                changeTimeTips.setText("可用" + remainingTime);
                rechargeStatusTv.setText("插入充电线赚金币");
            }
            if (level >= 100) {
                changeTips.setText("当前手机电量：100%");
            } else {
                // A level of 0 or less is shown as 1 percent.
                level = level <= 0 ? 1 : level;
                changeTips.setText("当前手机电量：" + level + "%");
            }
            // Switches PowerView to its idle look, then shows the pool's fill in fifths: 30 of 50
            // coins is 0.6, giving progress 3, and 9 of 50 is 0.18, giving progress 0.
            powerView.showNotCharging();
            if (rechargeRewardGoldCount / maxRewardGold >= 1) {
                powerView.showFull();
            } else if (rechargeRewardGoldCount / maxRewardGold >= 0.8) {
                powerView.setProgress(4);
            } else if (rechargeRewardGoldCount / maxRewardGold >= 0.6) {
                powerView.setProgress(3);
            } else if (rechargeRewardGoldCount / maxRewardGold >= 0.4) {
                powerView.setProgress(2);
            } else if (rechargeRewardGoldCount / maxRewardGold >= 0.2) {
                powerView.setProgress(1);
            } else {
                powerView.setProgress(0);
            }
        }
        // Runs after both branches, so while charging the PowerView mode always follows the
        // pool-full rule, full or charging.
        if (isCharging) {
            if (rechargeRewardGoldCount != 0 && rechargeRewardGoldCount >= maxRewardGold) {
                powerView.showFull();
            } else {
                powerView.showCharging();
            }
        }
    }

    /**
     * Only stores the value; the loop in handleMsg reads it on its next tick.
     */
    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setRewardSecondGold(double rewardSecondGold) {
        this.rewardSecondGold = rewardSecondGold;
    }

    /**
     * Should be set before any update call, because every full-pool check and the fill ratio
     * compare against this value.
     */
    public void setMaxRewardGold(int maxRewardGold) {
        this.maxRewardGold = maxRewardGold;
    }

    /**
     * Looked up in initView and exposed through getFingerClickGuideIv; this class itself never
     * changes it.
     */
    public LottieAnimationView fingerClickGuideIv;

    public void setRechargeFinishListener(RechargeFinishListener listener) {
    }

    public LottieAnimationView getFingerClickGuideIv() {
        return fingerClickGuideIv;
    }

    /**
     * Returns the background layout found under battery_bg_lay, not the coin layout held in
     * goldLay.
     */
    public View getRewardGoldLay() {
        return rewardBgLay;
    }
}
