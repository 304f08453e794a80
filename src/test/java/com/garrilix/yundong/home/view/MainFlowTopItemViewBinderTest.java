/*
 * Tests the top item of MainActivity's home list with Robolectric. Each test starts the activity
 * further ahead on the clock, records every EventBus event, and may rebind the first adapter item
 * with user info parsed from a short JSON string. It then reads views from homeList's first child,
 * clicks them, and checks texts, colors, images, started intents, toasts and posted events. Each
 * click first advances the clock a second, and looper time moves in small steps, so countdowns,
 * tip rotation and delayed events fire only as the test idles.
 */
package com.garrilix.yundong.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.yundong.Bean.GetTaskListEvent;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HelpEvent;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.Bean.ShowCountDownDialogEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.MainActivity;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.View.WaveProgressView;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.garrilix.yundong.lottery.activity.LuckyFlopActivity;
import com.garrilix.yundong.lottery.activity.LuckyRedActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTopItemViewBinderTest {

    // The last click time outlives a test while the clock restarts: each test starts a day later.
    private static int day;
    /**
     * Events in the order they were posted while registered; the tests expect none from start-up,
     * since they index the first clicked event at 0.
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Takes Object, so with EventBus's default event inheritance every posted type reaches this
     * subscriber.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void start() {
        // The advance grows with each test: the third test to run moves its restarted clock 3 days
        // forward.
        ShadowSystemClock.advanceBy(Duration.ofDays(++day));
        // Registered before the activity is built, so anything posted during start-up would also
        // be recorded.
        EventBus.getDefault().register(this);
        // setup() runs create through resume, which binds the initial item the first test checks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Animation frames then move the clock only as far as the test idles.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        // The default bus is process-wide, so without this an earlier test instance would keep
        // receiving events.
        EventBus.getDefault().unregister(this);
    }

    private void bind(String json) {
        // Gson parses leniently, so the unquoted keys and values in the tests' JSON are accepted;
        // fields left out keep the bean's defaults.
        activity.userInfo = new Gson().fromJson(json, HomeMainUserInfo.class);
        // The list is replaced with this single item, and position 0 is rebound; idle(20) lets the
        // rebind and layout run before views are read.
        activity.adapter.setItems(Collections.singletonList(activity.userInfo));
        activity.adapter.notifyItemChanged(0);
        idle(20);
    }

    // Short steps: with frames paused, one long idle can stall behind a pending layout pass.
    private static void idle(long ms) {
        for (; ms > 0; ms -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms)));
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Looks only inside homeList's first child, the bound top item; the unchecked cast fails
        // at the caller's assignment if the type differs.
        return (T) activity.homeList.getChildAt(0).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private int color(View v) {
        // The fill color of a GradientDrawable background; any other background type throws
        // ClassCastException.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private int image(int id) {
        // The resource id the ImageView's drawable was loaded from, comparable with R.mipmap ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        // Moving the clock first lets consecutive clicks pass the views' repeat-click guard, as
        // the bare second help click shows; idle(60) runs the work the click posts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view(id).performClick();
        idle(60);
    }

    @Test
    public void startBindsTheEmptyUserWithEndHintAndRotatesTheTip() {
        WaveProgressView wave = view(R.id.waveProgressView);
        // With no data yet, the end hint shows and the status and reward layouts stay hidden.
        assertEquals(View.VISIBLE, visibility(R.id.endHintTv));
        assertEquals("今日流量金币已领完，明天再来", text(R.id.endHintTv));
        assertEquals(View.GONE, visibility(R.id.statusTv));
        assertEquals(View.GONE, visibility(R.id.flowRewardLay));
        assertEquals(Color.parseColor("#fe6146"), wave.waveColor);
        // Zero gold converts to 0 yuan, and with no network set up the net text shows the
        // mobile-network label.
        assertEquals("我的金币 0 ≈ 0元", text(R.id.userGoldTv));
        assertEquals("移动网络", text(R.id.currentNetTv));
        assertEquals(Color.parseColor("#33FFFFFF"), color(view(R.id.tips)));
        assertEquals("使用手机软件都奖励", text(R.id.flowCountTv));
        // After 3 s the rotating tip moves on to its next text.
        idle(3000);
        assertEquals("聊微信也可以累计奖励", text(R.id.flowCountTv));

        TextView tip = view(R.id.flowCountTv);
        // Destroying the activity stops the rotation: 6 s later the kept TextView still shows the
        // same tip.
        controller.destroy();
        idle(6000);
        assertEquals("聊微信也可以累计奖励", tip.getText().toString());
    }

    @Test
    public void fullPoolIsClampedWithGuideCoinsCountdownAndTwoCorners() {
        // A count of 120.7 is over the max of 100, so the count text and wave progress are both
        // clamped to 100; full:true shows the status text instead of the end hint, with the still
        // circle image.
        bind("{data:{flow_max_gold:100,flowRewardGoldCount:120.7,full:true,gold:25000,residuetime:90,sqhbResiduetime:1},"
                + "taskBeanList:[{task:a,name:A},{task:b,name:B},{task:c,name:C}]}");
        WaveProgressView wave = view(R.id.waveProgressView);
        assertEquals("100", text(R.id.flow_count));
        assertEquals(100, wave.progress);
        assertEquals(Color.parseColor("#fe6146"), wave.waveColor);
        assertEquals(View.VISIBLE, visibility(R.id.flowStatusTv));
        assertEquals(View.GONE, visibility(R.id.endHintTv));
        assertEquals(R.mipmap.home_main_flow_ball_circle, image(R.id.flowCircleIv));
        assertEquals(View.VISIBLE, visibility(R.id.finger_click_guide_iv));
        // 25000 gold shows as 2.5 yuan, that is, 10000 gold per yuan.
        assertEquals("我的金币 25000 ≈ 2.5元", text(R.id.userGoldTv));
        // residuetime 90 starts the first countdown at 90 s; remainTime is in milliseconds.
        assertEquals(90, ((cn.iwgang.countdownview.CountdownView) view(R.id.count_down_view)).getRemainTime() / 1000);
        // With sqhbResiduetime 1, the second countdown is expected hidden and its image red.
        assertEquals(View.GONE, visibility(R.id.count_down_view_1));
        assertEquals(Color.parseColor("#E53935"), color(view(R.id.count_down_img_1)));
        // The first task fills the top-left corner and the second the bottom-left one.
        assertEquals("A", text(R.id.task_name_left_top));
        assertEquals("B", text(R.id.task_name_left_bottom));
        assertEquals(View.VISIBLE, visibility(R.id.task_lay_left_bottom));
    }

    @Test
    public void fillingPoolShowsCachedCountRisingLabelWifiAndPermissionPrompt() {
        // The cached count of 35.9 is shown as 35.
        Hawk.put("KEY_FLOW_REWARD_GOLD", 35.9);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network whose SSID is Home makes the net text show that SSID.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A pool below its max and not full gives the light wave, the running circle and a hidden
        // status; addGold 12.9 shows as +12.
        bind("{showFloat:true,data:{flow_max_gold:100,addGold:12.9,sqhbResiduetime:5}}");
        assertEquals("35", text(R.id.flow_count));
        assertEquals(Color.parseColor("#40FFFFFF"), ((WaveProgressView) view(R.id.waveProgressView)).waveColor);
        assertEquals(R.mipmap.home_main_flow_ball_circle_run, image(R.id.flowCircleIv));
        assertEquals(View.GONE, visibility(R.id.flowStatusTv));
        assertEquals("+12", text(R.id.animGoldTv));
        assertEquals(View.VISIBLE, visibility(R.id.animGoldTv));
        assertEquals("Home", text(R.id.currentNetTv));
        // With 5 s left, the second countdown is visible and its image gray.
        assertEquals(View.VISIBLE, visibility(R.id.count_down_view_1));
        assertEquals(Color.parseColor("#9E9E9E"), color(view(R.id.count_down_img_1)));
        // showFloat true shows the overlay-permission prompt, hides the tip text and sets the tips
        // background to #FFD54F.
        assertEquals(View.VISIBLE, visibility(R.id.openAuthorityTv));
        assertEquals(View.GONE, visibility(R.id.flowCountTv));
        assertEquals(Color.parseColor("#FFD54F"), color(view(R.id.tips)));
    }

    @Test
    public void clicksClaimOpenScreensAndPostEventsOnceEach() {
        Hawk.put("KEY_FLOW_REWARD_GOLD", 35.0);
        bind("{showFloat:true,data:{flow_max_gold:100,gold:10,residuetime:-1,sqhbResiduetime:5}}");
        // The claim adds the cached 35 to gold 10, giving 45, removes the cache key and resets the
        // count text to 0.
        click(R.id.waveProgressView);
        assertEquals(45, activity.userInfo.getData().getGold());
        assertFalse(Hawk.contains("KEY_FLOW_REWARD_GOLD"));
        assertEquals("0", text(R.id.flow_count));
        click(R.id.withdrawTv);
        assertOverHome(WithDrawActivity.class);
        click(R.id.luckyRedIv);
        assertEquals(LuckyRedActivity.class.getName(), started().getComponent().getClassName());
        // The permission prompt opens the system screen for managing overlay permission.
        click(R.id.openAuthorityTv);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started().getAction());
        // residuetime -1 means the timed tasks are done for today: a toast, no event.
        click(R.id.count_down_img);
        assertEquals("今日限时任务已全部完成，请明天再来", ShadowToast.getTextOfLatestToast());
        // sqhbResiduetime 5 is still cooling down: a toast, no event.
        click(R.id.count_down_lay_1);
        assertEquals("手气红包冷却中，请稍后再来", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_dzp);
        // None of the earlier clicks posted an event, so the wheel icon's page event is at index
        // 0.
        assertEquals(HomeViewPageEvent.HOME_CCY_PAGE, ((HomeViewPageEvent) events.get(0)).page);
        // The second help click is made without advancing the clock, so the repeat-click guard
        // drops it and only one HelpEvent, of type 2, is posted.
        click(R.id.helpTv);
        view(R.id.helpTv).performClick();
        idle(60);
        assertEquals(2, events.size());
        assertEquals(2, ((HelpEvent) events.get(1)).type);

        // sqhbResiduetime -1 means the red packet is done for the day: a toast and still no new
        // event.
        bind("{data:{flow_max_gold:100,sqhbResiduetime:-1}}");
        click(R.id.count_down_lay_1);
        assertEquals("今日手气红包领取完毕，请明天再来", ShadowToast.getTextOfLatestToast());
        assertEquals(2, events.size());
    }

    @Test
    public void readyFlagsPostClaimsAndCornerTaskGrantsThenJumps() {
        // Zero remaining times make both countdowns claimable; the tasks put the sign task
        // top-left and the video task bottom-left.
        bind("{data:{flow_max_gold:100,residuetime:0,sqhbResiduetime:0},"
                + "taskBeanList:[{task:index_guideSign,gold:20},{task:limitSignVideo}]}");
        // Each claim posts a GoldEvent of its type; the bottom-left video task posts
        // limitSignVideo like the first countdown, then hides its corner.
        click(R.id.count_down_img);
        click(R.id.count_down_lay_1);
        click(R.id.task_lay_left_bottom);
        assertEquals("limitSignVideo", ((GoldEvent) events.get(0)).type);
        assertEquals("limitSqhb", ((GoldEvent) events.get(1)).type);
        assertEquals("limitSignVideo", ((GoldEvent) events.get(2)).type);
        assertEquals(View.GONE, visibility(R.id.task_lay_left_bottom));
        // The sign task opens DispatchActivity with its task type and posts nothing at once; a
        // GetTaskListEvent follows within 1.2 s of idling.
        click(R.id.task_lay_left_top);
        Intent sign = started();
        assertEquals(DispatchActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("index_guideSign", sign.getStringExtra(DispatchActivity.KEY_TYPE));
        assertEquals(3, events.size());
        idle(1200);
        assertTrue(events.get(3) instanceof GetTaskListEvent);
    }

    @Test
    public void countdownsWriteTheTimeBackAndEndClaimable() {
        bind("{data:{flow_max_gold:100,residuetime:3,sqhbResiduetime:3}}");
        // After 1 s each countdown has written its remaining seconds back into the data: 3 becomes
        // 2.
        idle(1000);
        assertEquals(2, activity.userInfo.getData().getResiduetime());
        assertEquals(2, activity.userInfo.getData().getSqhbResiduetime());
        // Clicking while the first countdown runs posts a dialog event with the time left instead
        // of claiming.
        click(R.id.count_down_img);
        assertTrue(((ShowCountDownDialogEvent) events.get(0)).remainTime > 0);
        // Two more seconds bring both countdowns to 0: the first posts its limitSignVideo claim by
        // itself, and the second hides its timer and turns red.
        idle(2000);
        assertEquals(0, activity.userInfo.getData().getResiduetime());
        assertEquals("limitSignVideo", ((GoldEvent) events.get(1)).type);
        assertEquals(View.GONE, visibility(R.id.count_down_view_1));
        assertEquals(Color.parseColor("#E53935"), color(view(R.id.count_down_img_1)));
    }

    @Test
    public void wheelAndFlopCornerTasksOpenOverTheHome() {
        // The lottery and flop guide tasks in the corners open the wheel and flop screens over the
        // home screen.
        bind("{data:{flow_max_gold:100},taskBeanList:[{task:index_guideLottery},{task:index_guideFlop}]}");
        click(R.id.task_lay_left_top);
        assertOverHome(CircleLotteryActivity.class);
        click(R.id.task_lay_left_bottom);
        assertOverHome(LuckyFlopActivity.class);
    }

    // The screen opens on top of the home screen, which stays in its task.
    private void assertOverHome(Class<?> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Only CLEAR_TASK is checked, so other flags such as NEW_TASK may still be set.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private Intent started() {
        // Pops the oldest unread started intent, so each call consumes one; it returns null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
