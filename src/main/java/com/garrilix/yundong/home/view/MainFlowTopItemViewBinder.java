/*
 * Binds the home screen's top card from a HomeMainUserInfo item. The card holds the flow reward
 * ball with its wave progress and rotation, the gold balance, two countdown slots, a network
 * label, up to two corner task shortcuts and Lottie animations. onBindViewHolder lays out state
 * from the item's data, and the nested ViewHolder handles clicks, mostly by posting EventBus
 * events or starting activities. Countdown callbacks write the remaining seconds back into the
 * bound data, so a later bind restarts the timers from where they were. The rotating tip text
 * lives on the binder and is shared by whichever holder was bound last; onDestroy ends that cycle.
 */
package com.garrilix.yundong.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrilix.yundong.Bean.GetTaskListEvent;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.HelpEvent;
import com.garrilix.yundong.Bean.HomeMainUserDataBean;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeViewPageEvent;
import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Bean.ShowAdDialogEvent;
import com.garrilix.yundong.Bean.ShowCountDownDialogEvent;
import com.garrilix.yundong.Bean.SynWeChatEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.Utils.AnimationUtils;
import com.garrilix.yundong.Utils.CommonUtils;
import com.garrilix.yundong.Utils.NetworkUtils;
import com.garrilix.yundong.Utils.ToastUtil;
import com.garrilix.yundong.Utils.StatisticsUtils;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.GoldFormatter;
import com.garrilix.yundong.Utils.MiniProgramUtils;
import com.garrilix.yundong.View.StatusBarHeightView;
import com.garrilix.yundong.View.WaveProgressView;
import com.garrilix.yundong.dispatch.DispatchActivity;
import com.garrilix.yundong.home.model.HomeMainModel;
import com.garrilix.yundong.home.presenter.AddGoldPresenter;
import com.garrilix.yundong.listener.FetchGoldListener;
import com.garrilix.yundong.listener.FlowTopListener;
import com.garrilix.yundong.lottery.activity.CircleLotteryActivity;
import com.garrilix.yundong.lottery.activity.LuckyFlopActivity;
import com.garrilix.yundong.lottery.activity.LuckyRedActivity;
import com.garrilix.yundong.lottery.presenter.VideoAdPresenter;
import com.garrilix.yundong.lottery.presenter.BxmFloatAdPresenter;
import com.garrilix.yundong.thread.MainThreadHandler;
import com.garrilix.yundong.thread.SafeRunnable;
import com.garrilix.yundong.wifi.utils.WifiUtils;
import com.mediamain.android.view.FoxWallView;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class MainFlowTopItemViewBinder extends ItemViewBinder<HomeMainUserInfo, MainFlowTopItemViewBinder.ViewHolder> {

    private static String TAG = "MainFlowTopItemViewBinder";

    private FlowTopListener mFlowTopListener;
    private BxmFloatAdPresenter mBxmFloatAdPresenter;
    /**
     * Points at the tip TextView of the most recently bound holder, so changeText updates only
     * that one holder.
     */
    private TextView mFlowCountTv;
    /**
     * The three tips rotated by changeText, read at mIndex, which is kept in the range 0..2 before
     * each read.
     */
    private String[] mTexts;
    private int mIndex;
    private Context mContext;

    /**
     * Guards against a second changeText loop. It is set true on the first bind that is not in
     * float mode and cleared by onDestroy.
     */
    private boolean isShowChangeText;

    /**
     * The listener is copied into each bound holder for reward and permission clicks. The ad
     * presenter is used on every bind when float ads are enabled.
     */
    public MainFlowTopItemViewBinder(Context context, FlowTopListener flowTopListener, BxmFloatAdPresenter bxmFloatAdPresenter) {
        mFlowTopListener = flowTopListener;
        mContext = context;
        mBxmFloatAdPresenter = bxmFloatAdPresenter;
        mIndex = 0;
        mTexts = new String[]{
                "使用手机软件都奖励",
                "聊微信也可以累计奖励",
                "刷抖音也可以累计奖励"
        };
    }

    /**
     * Reschedules itself first, so the 3000 ms cycle keeps running even when the text is hidden or
     * tips are suppressed, until onDestroy clears isShowChangeText. Only the first call comes from
     * onBindViewHolder, which guards it with isShowChangeText.
     */
    private void changeText() {
        if (!isShowChangeText) return;
        MainThreadHandler.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                changeText();
            }
        }, 3000);
        // The index is wrapped before use, so the shown sequence is 0, 1, 2, 0, and so on. After
        // index 2 is shown the increment makes it 3, and the next tick resets it to 0. The bound 2
        // matches the length of mTexts.
        if (mIndex > 2) {
            mIndex = 0;
        }
        // When the tip view is hidden (float mode), nothing is written, but mIndex still advances,
        // so the rotation keeps its place.
        if (mFlowCountTv != null && mFlowCountTv.getVisibility() == View.VISIBLE) {
            if (mTexts != null) {
                // With tips suppressed, the view keeps its old text and is not animated for this
                // tick.
                if (CommonUtils.canShowTips()) {
                    mFlowCountTv.setText(mTexts[mIndex]);
                    AnimationUtils.animate(mFlowCountTv, AnimationUtils.AnimationState.STATE_SHOW, 1500);
                }
            } else {
                mFlowCountTv.setText("刷抖音也可以累积奖励");
            }
        }
        mIndex++;
    }

    /**
     * Clearing the flag makes the already posted runnable return at its next run, so the tip cycle
     * stops within one 3000 ms period.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        isShowChangeText = false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo item) {

        LogUtil.d(TAG, "onBindViewHolder  ");
        HomeMainUserDataBean data = item.getData();
        // With no data the method returns before touching any view, so a recycled holder keeps
        // whatever its previous bind showed.
        if (data == null) return;
        mFlowCountTv = holder.mFlowCountTv;
        // In float mode the permission prompt replaces the tip text and uses the yellow
        // background. The tip rotation is started only from the other branch.
        if (item.isShowFloat()) {
            mFlowCountTv.setVisibility(View.GONE);
            holder.openAuthorityTv.setVisibility(View.VISIBLE);
            holder.tipsLay.setBackgroundResource(R.drawable.ll_zzsy_yellow_bg);
        } else {
            holder.openAuthorityTv.setVisibility(View.GONE);
            mFlowCountTv.setVisibility(View.VISIBLE);
            holder.tipsLay.setBackgroundResource(R.drawable.ll_zzsy_bg);
            // Only the first non-float bind starts changeText. Later binds just retarget
            // mFlowCountTv, and the running loop picks it up.
            if (!isShowChangeText) {
                isShowChangeText = true;
                changeText();
            }
        }
        // The holder needs the listener and the item for its click handlers and for countdown
        // callbacks that write remaining time back into the item's data.
        holder.mFlowTopListener = mFlowTopListener;
        holder.mUserInfo = item;
        // The wave's maximum is the flow cap truncated to int, so a cap of 99.9 gives a maximum of
        // 99.
        holder.waveProgressView.setMax((int) data.getFlow_max_gold());
        double flowRewardGoldCount = data.getFlowRewardGoldCount();
        // A count of exactly 0 is treated as missing and replaced by the value stored under
        // KEY_FLOW_REWARD_GOLD, which defaults to 0.
        if (flowRewardGoldCount == 0) {
            flowRewardGoldCount = Hawk.get("KEY_FLOW_REWARD_GOLD", 0d);
        }
        // The finger guide follows the isFull flag and does not depend on the count compared
        // below.
        if (data.isFull()) {
            //显示小手引导
            playGuideAnimation(holder);
        } else {
            stopGuideAnimation(holder);
        }

        // The count is clamped to the cap. With a cap of 100 and a count of 130, the ball shows
        // 100 with the red wave.
        if (flowRewardGoldCount >= data.getFlow_max_gold()) {
            //流量满了
            flowRewardGoldCount = data.getFlow_max_gold();
            holder.waveProgressView.setWaveColor(Color.parseColor("#fe6146"));
            // A cap of 0 always lands here, since any count of 0 or more meets it. The status rows
            // are then replaced by the HTML end hint.
            if (data.getFlow_max_gold() == 0) {
                holder.statusTv.setVisibility(View.GONE);
                holder.flowStatusTv.setVisibility(View.GONE);
                holder.flowRewardLay.setVisibility(View.GONE);

                holder.endHintTv.setVisibility(View.VISIBLE);
                holder.endHintTv.setText(Html.fromHtml(holder.itemView.getContext().getString(R.string.flowEndHint)));
            } else {
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.flowRewardLay.setVisibility(View.VISIBLE);
                holder.flowStatusTv.setVisibility(View.VISIBLE);
                holder.endHintTv.setVisibility(View.GONE);
            }

            // A full ball stops spinning and switches to the static circle image. The non-full
            // branch swaps back to the running image and restarts the animator.
            holder.mRotation.cancel();
            holder.flowCircleIv.clearAnimation();
            holder.flowCircleIv.setImageDrawable(mContext.getDrawable(R.mipmap.home_main_flow_ball_circle));
        } else {
            holder.flowCircleIv.setImageDrawable(mContext.getDrawable(R.mipmap.home_main_flow_ball_circle_run));
            // Checking isRunning keeps a rebind from restarting the rotation from 0 degrees.
            if (!holder.mRotation.isRunning()) {
                holder.mRotation.start();
            }
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.flowRewardLay.setVisibility(View.VISIBLE);

            holder.flowStatusTv.setVisibility(View.GONE);
            holder.endHintTv.setVisibility(View.GONE);
            holder.waveProgressView.setWaveColor(Color.parseColor("#40FFFFFF"));
            // A positive increment floats up as text truncated to int. For example, 12.7 shows
            // "+12" while mTranslationY runs.
            if (data.getAddGold() > 0) {
                holder.animGoldTv.setText("+" + ((int) data.getAddGold()));
                holder.mTranslationY.start();
            }
        }
        // The shown and stored value is truncated, so 37.9 shows 37. flowRewardGold keeps 37, and
        // onClick reads it to decide whether a reward can be claimed.
        int currFlow = (int) flowRewardGoldCount;
        holder.mFlowCount.setText("" + currFlow);
        holder.waveProgressView.setProgress(currFlow);
        holder.flowRewardGold = currFlow;
        LogUtil.d(TAG, "holder.mCoinCount = " + holder.mCoinCount + " data.getGold() = " + data.getGold());
        //余额
        if (holder.mCoinCount != data.getGold()) {
            // The divisor is the configured withdraw amount, falling back to "10000" when empty.
            // For example, 5000 gold with 10000 gives 0.5 passed to GoldFormatter for the second
            // placeholder.
            String withdrawGoldText = HomeMainModel.appConfig.getWithdraw_gold();
            if (TextUtils.isEmpty(withdrawGoldText)) {
                withdrawGoldText = "10000";
            }
            holder.userGoldTv.setText(Html.fromHtml(mContext.getString(R.string.home_main_user_gold, data.getGold() + "", GoldFormatter.format(data.getGold() / Double.parseDouble(withdrawGoldText)))));
        }
        holder.mCoinCount = data.getGold();

        // The float ad is requested on every bind while enabled, not once per holder.
        if (mBxmFloatAdPresenter != null && CommonUtils.isFloatAdEnabled()) {
            mBxmFloatAdPresenter.loadFloatAd(holder.mFoxWallView, 0);
        }

        int residueTime = item.getData().getResiduetime();
        LogUtil.d(TAG, "onBindViewHolder  residueTime = " + residueTime);
        // The remaining time is in seconds. For example, 90 starts the main countdown at 90000 ms.
        // A running countdown means neither the claim flag nor the done flag applies, so a click
        // opens the countdown dialog.
        if (residueTime > 0) {
            //开始倒计时
            holder.mCountDownTime = 0;
            holder.mEnableClickCountDownImg = false;
            holder.mDisableClickCountDownImg = false;
            holder.mCountDownView.start(item.getData().getResiduetime() * 1000);//秒转毫秒
        } else if (residueTime == 0) {
            //倒计时已结束，允许点击
            holder.mEnableClickCountDownImg = true;
            holder.mDisableClickCountDownImg = false;
        } else if (residueTime == -1) {
            //今日已完成，不允许点击
            holder.mCountDownTips.setText("稍后领取");
            holder.mDisableClickCountDownImg = true;
        }

        // The other layout is always hidden here, and the lucky red packet slot is always shown.
        holder.mSLLay.setVisibility(View.GONE);
        holder.mLuckCountDownLay.setVisibility(View.VISIBLE);

        int sqhbResiduetime = data.getSqhbResiduetime();
        // Only values above 1 start the timer. A value of 1, 0 or any negative except -1 shows the
        // claimable icon at once, and -1 shows the done state.
        if (sqhbResiduetime > 1) {
            holder.mLuckCountDownView.setVisibility(View.VISIBLE);
            holder.mLuckCountDownTips.setVisibility(View.GONE);
            holder.mEnableClickLuckCountDownImg = false;
            holder.mDisableClickLuckCountDownImg = false;
            holder.mLuckCountDownImg.setBackgroundResource(R.drawable.home_icon_shouqihb);
            holder.mLuckCountDownView.start(data.getSqhbResiduetime() * 1000);//秒转毫秒
        } else if (sqhbResiduetime != -1) {
            holder.mLuckCountDownView.setVisibility(View.GONE);
            holder.mLuckCountDownImg.setBackgroundResource(R.drawable.home_icon_shouqihblq);
            holder.mEnableClickLuckCountDownImg = true;
            holder.mDisableClickLuckCountDownImg = false;
        } else if (sqhbResiduetime == -1) {
            holder.mLuckCountDownView.setVisibility(View.GONE);
            holder.mLuckCountDownImg.setBackgroundResource(R.drawable.home_icon_shouqihblq);
            holder.mDisableClickLuckCountDownImg = true;
        }

        // The label is hidden for no network. Wi-Fi shows the network name, or a generic label
        // when the name is empty. Any other connected type counts as mobile.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            //无网络状态
            holder.mCurrentNetTvLay.setVisibility(View.INVISIBLE);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            //WIFI网络
            String wifiName = WifiUtils.getWifiName();
            String wifiStrName = TextUtils.isEmpty(wifiName) ? "Wi-Fi网络" : wifiName;
            holder.mCurrentNetTv.setText(wifiStrName);
            holder.mCurrentNetTvLay.setVisibility(View.VISIBLE);
        } else {
            //移动网络
            holder.mCurrentNetTv.setText("移动网络");
            holder.mCurrentNetTvLay.setVisibility(View.VISIBLE);
        }

        List<MainHeaderTaskBean> taskBeanList = item.getTaskBeanList();
        // Both corners are cleared and hidden first, so a list that shrinks from two entries to
        // one, or to none, leaves no stale corner visible.
        if (taskBeanList == null || taskBeanList.isEmpty()) {
            holder.mLeftTopLay.clearAnimation();
            holder.mLeftBottomLay.clearAnimation();
            holder.mLeftTopLay.setVisibility(View.GONE);
            holder.mLeftBottomLay.setVisibility(View.GONE);
        } else {
            holder.mLeftTopLay.clearAnimation();
            holder.mLeftBottomLay.clearAnimation();
            holder.mLeftTopLay.setVisibility(View.GONE);
            holder.mLeftBottomLay.setVisibility(View.GONE);
            // Only the first two entries are used: index 0 fills the top corner and index 1 the
            // bottom corner. Later entries are ignored.
            for (int i = 0; i < taskBeanList.size(); i++) {
                MainHeaderTaskBean taskBean = taskBeanList.get(i);
                if (i == 0) {
                    //左上角
                    holder.mLeftTopTaskBean = taskBean;
                    holder.mLeftTopName.setText(taskBean.getName());
                    holder.mLeftTopLay.setVisibility(View.VISIBLE);
                    startAnimation(holder, holder.mLeftTopLay);
                } else if (i == 1) {
                    //左下角
                    holder.mLeftBottomTaskBean = taskBean;
                    holder.mLeftBottomName.setText(taskBean.getName());
                    holder.mLeftBottomLay.setVisibility(View.VISIBLE);
                    startAnimation(holder, holder.mLeftBottomLay);
                }
            }
        }
        // This runs on every bind, but the holder's isLoadChb flag makes the Lottie setup happen
        // once per holder.
        playChbAnimation(holder);
    }

    /**
     * Loads both Lottie animations from their asset folders and JSON files on the first bind of a
     * holder. Later binds leave them playing as loaded.
     */
    private void playChbAnimation(ViewHolder holder) {
        if (!holder.isLoadChb) {
            holder.isLoadChb = true;
            holder.mLuckyRedIv.setRenderMode(RenderMode.AUTOMATIC);
            holder.mLuckyRedIv.setImageAssetsFolder("chb");
            holder.mLuckyRedIv.setAnimation("chb.json");
            holder.mLuckyRedIv.playAnimation();
            holder.mCcyIv.setRenderMode(RenderMode.AUTOMATIC);
            holder.mCcyIv.setImageAssetsFolder("homeccy");
            holder.mCcyIv.setAnimation("home_ccy.json");
            holder.mCcyIv.playAnimation();
        }
    }

    /**
     * Starts the looping finger guide once. isLoadGuide stays true until stopGuideAnimation or a
     * reward click resets it, so repeated full binds do not restart it.
     */
    private void playGuideAnimation(ViewHolder holder) {
        if (!holder.isLoadGuide && holder.guideIv != null) {
            holder.isLoadGuide = true;
            holder.guideIv.setRenderMode(RenderMode.AUTOMATIC);
            holder.guideIv.setImageAssetsFolder("finger_click_guide");
            holder.guideIv.setAnimation("finger_click_guide.json");
            holder.guideIv.loop(true);
            holder.guideIv.playAnimation();
            holder.guideIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This acts only while the guide is animating. It resets isLoadGuide so that the next full
     * bind plays the guide again.
     */
    private void stopGuideAnimation(ViewHolder holder) {
        if (holder.guideIv != null && holder.guideIv.isAnimating()) {
            holder.isLoadGuide = false;
            holder.guideIv.cancelAnimation();
            holder.guideIv.setVisibility(View.GONE);
        }
    }

    /**
     * The holder's single TranslateAnimation is created lazily and shared by both corner views, so
     * they bob in step. Each bob moves 15 px down and back over 500 ms each way, repeating
     * forever.
     */
    private void startAnimation(ViewHolder holder, View view) {
        if (view == null || holder == null) return;
        stopAnimation(view);
        if (holder.mAnimation == null) {
            holder.mAnimation = new TranslateAnimation(0, 0, 0, 15);
            holder.mAnimation.setDuration(500);
            holder.mAnimation.setRepeatMode(Animation.REVERSE);//往返重复效果
            holder.mAnimation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(holder.mAnimation);
    }

    private void stopAnimation(View view) {
        if (view == null) return;
        view.clearAnimation();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LogUtil.d(TAG, "onCreateViewHolder  ");
        View root = inflater.inflate(R.layout.home_main_flow_top_layout, parent, false);
        return new ViewHolder(root);
    }

    /**
     * One object serves as the click listener, the main countdown's end and interval listener, the
     * attach listener of the lucky countdown, and the FetchGoldListener for AddGoldPresenter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountdownView.OnCountdownEndListener, FetchGoldListener,
            View.OnAttachStateChangeListener, CountdownView.OnCountdownIntervalListener {

        /**
         * The truncated flow count from the last bind. A click on the wave claims a reward only
         * while it is above 0.
         */
        public double flowRewardGold;
        /**
         * The gold last written to userGoldTv, compared on each bind to skip rewriting an
         * unchanged balance.
         */
        private int mCoinCount = 1;

        private MainHeaderTaskBean mLeftTopTaskBean;
        private MainHeaderTaskBean mLeftBottomTaskBean;
        /**
         * Shared by both corner layouts, and created on the first startAnimation call.
         */
        private Animation mAnimation;

        public FlowTopListener mFlowTopListener;
        private RelativeLayout mMainUserInfoLay;

        //自定义边角的任务布局
        private RelativeLayout mLeftTopLay;
        private TextView mLeftTopGold;
        private TextView mLeftTopName;

        private RelativeLayout mLeftBottomLay;
        private TextView mLeftBottomGold;
        private TextView mLeftBottomName;

        //帮助提示
        private TextView mHelpTv;

        //神龙布局
        private RelativeLayout mSLLay;
        private RelativeLayout mLuckCountDownLay;
        private ImageView mLuckCountDownImg;
        private CountdownView mLuckCountDownView;
        private TextView mLuckCountDownTips;
        private ImageView mCountDownImg;
        private CountdownView mCountDownView;
        private TextView mCountDownTips;
        private RelativeLayout mCountDownLay;
        /**
         * onViewDetachedFromWindow fills this in, and onBindViewHolder resets it to 0 when it
         * starts the main countdown.
         */
        private long mCountDownTime;//离开窗口时剩余的时间(毫秒)
        private boolean mEnableClickCountDownImg;//允许点击限时倒计时
        private boolean mDisableClickCountDownImg;//不允许点击限时倒计时
        private boolean mEnableClickLuckCountDownImg;//允许点击手气红包
        private boolean mDisableClickLuckCountDownImg;//不允许点击手气红包

        //流量进度条布局
        private RelativeLayout mFlowLay;
        private TextView mFlowCount;
        private TextView mLlExchangeTips;
        private TextView mLlExchangeBtn;
        private LottieAnimationView mCcyIv;
        private LottieAnimationView mLuckyRedIv;
        private TextView mFlowCountTv;

        private LinearLayout mCurrentNetTvLay;
        private TextView mCurrentNetTv;

        private StatusBarHeightView mTopBarLay;

        private TextView withdrawTv;
        private TextView userGoldTv;
        private WaveProgressView waveProgressView;

        private ImageView flowCircleIv;
        /**
         * A full turn every 2000 ms at constant speed, repeating forever. onBindViewHolder starts
         * it for a non-full ball and cancels it when the ball is full.
         */
        private ObjectAnimator mRotation;

        private TextView flowStatusTv;

        private FoxWallView mFoxWallView;

        /**
         * A one-shot 600 ms rise of 60 px for the "+N" gold text. Its listener shows the text at
         * the start and hides it at the end.
         */
        private ObjectAnimator mTranslationY;
        private TextView animGoldTv;

        private LottieAnimationView guideIv;
        private TextView statusTv;
        private TextView endHintTv;
        private View flowRewardLay;
        private TextView openAuthorityTv;
        private LinearLayout tipsLay;

        /**
         * isLoadChb and isLoadGuide keep one-time Lottie setup from repeating across rebinds of
         * this holder.
         */
        private boolean isLoadChb;
        private boolean isLoadGuide;

        /**
         * A new presenter is created on each eligible corner-task click, with this holder as its
         * result listener.
         */
        private AddGoldPresenter mAddGoldPresenter;
        /**
         * The countdown interval and end callbacks write remaining seconds into this item's data,
         * so a rebind restarts from the current value.
         */
        private HomeMainUserInfo mUserInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //用户信息布局
            mMainUserInfoLay = itemView.findViewById(R.id.main_user_info_lay);

            //自定义边角的任务布局
            mLeftTopLay = itemView.findViewById(R.id.task_lay_left_top);
            mLeftTopGold = itemView.findViewById(R.id.task_gold_left_top);
            mLeftTopName = itemView.findViewById(R.id.task_name_left_top);

            mLeftBottomLay = itemView.findViewById(R.id.task_lay_left_bottom);
            mLeftBottomGold = itemView.findViewById(R.id.task_gold_left_bottom);
            mLeftBottomName = itemView.findViewById(R.id.task_name_left_bottom);

            //帮助提示
            mHelpTv = itemView.findViewById(R.id.helpTv);

            //神龙布局
            mSLLay = itemView.findViewById(R.id.sl_lay);

            mLuckCountDownLay = itemView.findViewById(R.id.count_down_lay_1);
            mLuckCountDownImg = itemView.findViewById(R.id.count_down_img_1);
            mLuckCountDownView = itemView.findViewById(R.id.count_down_view_1);
            mLuckCountDownTips = itemView.findViewById(R.id.count_down_tips_1);

            mCountDownImg = itemView.findViewById(R.id.count_down_img);
            mCountDownView = itemView.findViewById(R.id.count_down_view);
            mCountDownTips = itemView.findViewById(R.id.count_down_tips);
            mCountDownLay = itemView.findViewById(R.id.count_down_lay);

            //流量进度条布局
            mFlowLay = itemView.findViewById(R.id.flow_lay);
            mFlowCount = itemView.findViewById(R.id.flow_count);
            mLlExchangeTips = itemView.findViewById(R.id.ll_exchange_tips);
            mLlExchangeBtn = itemView.findViewById(R.id.ll_exchange_btn);
            mCcyIv = itemView.findViewById(R.id.iv_dzp);
            mLuckyRedIv = itemView.findViewById(R.id.luckyRedIv);
            mFlowCountTv = itemView.findViewById(R.id.flowCountTv);

            mCurrentNetTvLay = itemView.findViewById(R.id.currentNetTvLay);
            mCurrentNetTv = itemView.findViewById(R.id.currentNetTv);

            mTopBarLay = itemView.findViewById(R.id.top_bar_lay);

            withdrawTv = itemView.findViewById(R.id.withdrawTv);
            userGoldTv = itemView.findViewById(R.id.userGoldTv);

            waveProgressView = itemView.findViewById(R.id.waveProgressView);
            flowCircleIv = itemView.findViewById(R.id.flowCircleIv);
            flowStatusTv = itemView.findViewById(R.id.flowStatusTv);
            mFoxWallView = itemView.findViewById(R.id.ta_ad);
            animGoldTv = itemView.findViewById(R.id.animGoldTv);

            guideIv = itemView.findViewById(R.id.finger_click_guide_iv);
            statusTv = itemView.findViewById(R.id.statusTv);
            endHintTv = itemView.findViewById(R.id.endHintTv);
            flowRewardLay = itemView.findViewById(R.id.flowRewardLay);
            openAuthorityTv = itemView.findViewById(R.id.openAuthorityTv);
            tipsLay = itemView.findViewById(R.id.tips);

            // Each clickable view shares this holder as its listener, and onClick tells them apart
            // by view id.
            mHelpTv.setOnClickListener(this);
            withdrawTv.setOnClickListener(this);
            mCcyIv.setOnClickListener(this);
            mLuckyRedIv.setOnClickListener(this);
            mLuckCountDownLay.setOnClickListener(this);
            waveProgressView.setOnClickListener(this);
            openAuthorityTv.setOnClickListener(this);

            mSLLay.setOnClickListener(this);
            mCountDownImg.setOnClickListener(this);
            // The main countdown reports to this holder at its end and every 1000 ms. onInterval
            // keeps the item's residuetime in seconds.
            mCountDownView.setOnCountdownEndListener(this);
            mCountDownView.setOnCountdownIntervalListener(1000, this);

            mLeftTopLay.setOnClickListener(this);
            mLeftBottomLay.setOnClickListener(this);

            // The attach listener on the lucky countdown view lets the holder record the remaining
            // time on detach and restart the timer on reattach.
            mLuckCountDownView.addOnAttachStateChangeListener(this);
            // The remaining milliseconds are cast to int before dividing. For example, 45999 ms is
            // stored as 45 seconds in sqhbResiduetime.
            mLuckCountDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    if (mUserInfo != null && mUserInfo.getData() != null) {
                        mUserInfo.getData().setSqhbResiduetime(((int) remainTime) / 1000);
                    }
                    LogUtil.d(TAG, "mLuckCountDownView onInterval  SqhbResiduetime = " + remainTime);
                }
            });
            // Switches the lucky slot to its claimable icon and flags, mirroring the claimable
            // branch of onBindViewHolder.
            mLuckCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (cv == null) return;
                    if (mLuckCountDownView == null || mLuckCountDownTips == null) return;
                    long remainTime = cv.getRemainTime();
                    LogUtil.d(TAG, "mLuckCountDownView end RemainTime = " + remainTime);
                    mLuckCountDownView.setVisibility(View.GONE);
                    mLuckCountDownImg.setBackgroundResource(R.drawable.home_icon_shouqihblq);
                    mEnableClickLuckCountDownImg = true;
                    mDisableClickLuckCountDownImg = false;
                }
            });
            initAnim();
        }

        /**
         * The null checks build each animator once. This runs only from the constructor, so the
         * listener below is attached once.
         */
        private void initAnim() {
            if (mRotation == null) {
                mRotation = ObjectAnimator.ofFloat(flowCircleIv, "rotation", 0, 360);
                mRotation.setDuration(2000);
                mRotation.setInterpolator(new LinearInterpolator());
                mRotation.setRepeatCount(ObjectAnimator.INFINITE);
            }
            if (mTranslationY == null) {
                mTranslationY = ObjectAnimator.ofFloat(animGoldTv, "translationY", 0, -60);
                mTranslationY.setDuration(600);
                mTranslationY.setInterpolator(new LinearInterpolator());
            }
            // Visibility follows the animation, so the gold text is only visible while it rises.
            mTranslationY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animGoldTv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animGoldTv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        /**
         * Returns at once when there is no context, no task or no task string, so no gold is added
         * and nothing is opened.
         */
        private void clickTask(View view, Context context, MainHeaderTaskBean taskBean, int flag) {
            if (context == null || taskBean == null || TextUtils.isEmpty(taskBean.getTask())) return;
            // Gold is requested for the listed task types. The jump then happens for every type
            // whether or not gold was added.
            if (isAddGold(taskBean.getTask())) {
                mAddGoldPresenter = new AddGoldPresenter(context, this);
                mAddGoldPresenter.addGold(taskBean);
            }
            jump(context, taskBean, flag);
        }

        /**
         * True for exactly seven guide task types. The comparison is case-sensitive, and a null
         * type gives false.
         */
        private boolean isAddGold(String taskType) {
            boolean isAddGold = "index_guideXcx".equals(taskType) ||
                    "index_guideSign".equals(taskType) ||
                    "index_guideXyx".equals(taskType) ||
                    "index_guideLottery".equals(taskType) ||
                    "index_guideFlop".equals(taskType) ||
                    "index_guideIdionsPuzzle".equals(taskType) ||
                    "index_guideRecharge".equals(taskType);
            LogUtil.d(TAG, "taskType = " + taskType + " isAddGold = " + isAddGold);
            return isAddGold;
        }

        /**
         * The task is run after a 50 ms delay on the main thread. Nothing happens if userGoldTv is
         * gone or CommonUtils.canJump() refuses.
         */
        private void jump(Context context, MainHeaderTaskBean taskBean, int flag) {
            LogUtil.d(TAG, "start jump --------------------- ");
            MainThreadHandler.postDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    if (userGoldTv == null || !CommonUtils.canJump()) return;
                    LogUtil.d(TAG, "start run mCoinCount = " + mCoinCount);
                    if ("index_guideXyx".equals(taskBean.getTask())) {
                        //小游戏
                        LogUtil.d(TAG, "打开小游戏  ");
                    } else if ("index_guideXcx".equals(taskBean.getTask())) {
                        //微信小程序
                        MiniProgramUtils.open();
                        EventBus.getDefault().post(new SynWeChatEvent(true));
                        LogUtil.d(TAG, "打开小程序  ");
                    } else if ("index_adPop".equals(taskBean.getTask())) {
                        //打开弹框
                        if ("1".equals(taskBean.getAdtype())) {
                            ShowAdDialogEvent noAdEvent = new ShowAdDialogEvent(true, ShowAdDialogEvent.JL_DIALOG);
                            noAdEvent.setGold(taskBean.getAdGold());
                            noAdEvent.setTaskId(taskBean.getAdTaskid());
                            EventBus.getDefault().post(noAdEvent);
                        } else {
                            EventBus.getDefault().post(new ShowAdDialogEvent(true, ShowAdDialogEvent.TT_DIALOG));
                        }
                        LogUtil.d(TAG, "打开弹框  ");
                    } else if ("index_guideSign".equals(taskBean.getTask())) {
                        //打开签到界面
                        if (context == null) return;
                        DispatchActivity.start(context, "index_guideSign", "");
                        LogUtil.d(TAG, "打开签到界面  ");
                    } else if ("index_guideLottery".equals(taskBean.getTask())) {
                        //大转盘
                        if (context == null) return;
                        Intent circleIntent = new Intent(context, CircleLotteryActivity.class);
                        // NEW_TASK allows a non-Activity context to start the screen.
                        circleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(circleIntent);
                        LogUtil.d(TAG, "打开大转盘  ");
                    } else if ("index_guideFlop".equals(taskBean.getTask())) {
                        //幸运翻牌
                        if (context == null) return;
                        Intent i = new Intent(context, LuckyFlopActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        LogUtil.d(TAG, "打开幸运翻牌  ");
                    } else if ("index_guideIdionsPuzzle".equals(taskBean.getTask())) {
                        //切换到猜成语
                        if (context == null) return;
                        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                        LogUtil.d(TAG, "打开猜成语 ");
                    } else if ("index_guideRecharge".equals(taskBean.getTask())) {
                        if (context == null) return;
                    } else {
                        // Any task string not matched above is handled as a video. For
                        // "index_video", the ad type picks between "index_tencentVideo" for "1"
                        // and "rewardVideo" otherwise.
                        String type = taskBean.getTask();
                        if ("index_video".equals(type)) {
                            if ("1".equals(taskBean.getAdtype())) {
                                type = "index_tencentVideo";
                            } else {
                                type = "rewardVideo";
                            }
                        }
                        if (context == null) return;
                        LogUtil.d(TAG, "打开视频 type = " + type);
                        // The shared VideoAdPresenter is taken for the activity and given the
                        // click's position flag and task id. A null callback is set before
                        // showVideo is called.
                        VideoAdPresenter presenter = VideoAdPresenter.getInstance((Activity) context);
                        presenter.setTaskInfo(flag, taskBean.getTaskid(), "");
                        presenter.setCallback(null);
                        presenter.showVideo(3000, (Activity) context);
                    }
                }
            }, 50);
        }

        @Override
        public void onClick(View v) {

            // Rapid repeated clicks are dropped here, before any branch runs.
            if (!CommonUtils.isNotFastClick()) return;

            Context context = itemView.getContext();
            if (context == null) return;
            int id = v.getId();
            if (id == R.id.waveProgressView) {
                //点击领取浏览奖励
                if (mFlowTopListener != null && flowRewardGold > 0) {
                    mFlowTopListener.flowReward(GoldFormatter.format(flowRewardGold));
                    if (guideIv != null && guideIv.isAnimating()) {
                        isLoadGuide = false;
                        guideIv.cancelAnimation();
                        guideIv.setVisibility(View.GONE);
                    }
                }
                StatisticsUtils.getInstance().onEvent(context, "count_click_llq");
            } else if (id == R.id.iv_dzp) {
                //跳转到猜成语Tab
                EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
            } else if (id == R.id.withdrawTv) {
                //跳转到提现页面
                Intent withdrawIntent = new Intent(context, WithDrawActivity.class);
                withdrawIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(withdrawIntent);
            } else if (id == R.id.task_lay_left_top) {
                //左上角任务
                if (mLeftTopTaskBean != null && "limitSignVideo".equals(mLeftTopTaskBean.getTask())) {
                    EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo", GoldEvent.POSITION_HOME, ""));
                } else {
                    clickTask(v, context, mLeftTopTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_TOP);
                }
                // The corner is hidden after any click, including when its task bean was null.
                mLeftTopLay.clearAnimation();
                mLeftTopLay.setVisibility(View.GONE);
            } else if (id == R.id.task_lay_left_bottom) {
                //左下角任务
                if (mLeftBottomTaskBean != null && "limitSignVideo".equals(mLeftBottomTaskBean.getTask())) {
                    EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo", GoldEvent.POSITION_HOME, ""));
                } else {
                    clickTask(v, context, mLeftBottomTaskBean, GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_BOTTOM);
                }
                mLeftBottomLay.clearAnimation();
                mLeftBottomLay.setVisibility(View.GONE);
            } else if (id == R.id.count_down_img) {
                //限时倒计时图
                if (mDisableClickCountDownImg) {
                    ToastUtil.show("今日限时任务已全部完成，请明天再来");
                    return;
                }
                if (mEnableClickCountDownImg) {
                    EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo", GoldEvent.POSITION_HOME, ""));
                } else {
                    long remainTime = mCountDownView.getRemainTime();
                    EventBus.getDefault().post(new ShowCountDownDialogEvent(true, remainTime, "limitSignVideo"));
                }
            } else if (id == R.id.helpTv) {
                //弹出帮助提示
                EventBus.getDefault().post(new HelpEvent(2));
            } else if (id == R.id.luckyRedIv) {
                Intent i = new Intent(context, LuckyRedActivity.class);
                context.startActivity(i);
            } else if (id == R.id.count_down_lay_1) {
                //手气红包
                Log.e(TAG, "手气红包" + " mDisableClickLuckCountDownImg = " + mDisableClickLuckCountDownImg + " mEnableClickLuckCountDownImg = " + mEnableClickLuckCountDownImg);
                // The order is the same as the main countdown: done gives a toast, claimable posts
                // limitSqhb, and a still-running timer shows the cooldown toast.
                if (mDisableClickLuckCountDownImg) {
                    ToastUtil.show("今日手气红包领取完毕，请明天再来");
                    return;
                }
                if (mEnableClickLuckCountDownImg) {
                    EventBus.getDefault().post(new GoldEvent(true, "limitSqhb", GoldEvent.POSITION_HOME, ""));
                } else {
                    ToastUtil.show("手气红包冷却中，请稍后再来");
                }
            } else if (id == R.id.openAuthorityTv) {
                if (mFlowTopListener != null) {
                    mFlowTopListener.openFloatPermission();
                }
            }
        }

        /**
         * When the main countdown ends, its stored time and the item's residuetime are set to 0
         * and the slot becomes claimable. The gold event is then posted at once, without waiting
         * for a click.
         */
        @Override
        public void onEnd(CountdownView cv) {
            if (mCountDownView == null || mCountDownTips == null || cv == null) return;
            long remainTime = cv.getRemainTime();
            LogUtil.d(TAG, "CountdownView end RemainTime = " + remainTime);
            mCountDownTime = 0;
            if (mUserInfo != null) {
                mUserInfo.getData().setResiduetime(0);//剩余时间0
            }
            mEnableClickCountDownImg = true;
            mDisableClickCountDownImg = false;
            LogUtil.d(TAG, "CountdownView end ----- ");
            EventBus.getDefault().post(new GoldEvent(true, "limitSignVideo", GoldEvent.POSITION_HOME, ""));
        }

        @Override
        public void onFetchGoldFail(String errMsg) {
            LogUtil.d(TAG, "errMsg = " + errMsg);
        }

        /**
         * After a successful add, the task list is refreshed 1200 ms later through
         * GetTaskListEvent.
         */
        @Override
        public void onFetchGoldSuccess(int gold, String msg) {
            MainThreadHandler.postDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetTaskListEvent());
                }
            }, 1200);
            LogUtil.d(TAG, "msg = " + msg + " gold = " + gold);
        }

        @Override
        public void onInterval(CountdownView cv, long remainTime) {
            if (mUserInfo != null && mUserInfo.getData() != null) {
                mUserInfo.getData().setResiduetime(((int) remainTime) / 1000);//时间秒
            }
        }

        /**
         * The lucky countdown restarts from the milliseconds saved at detach, and only when more
         * than 0 remain.
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            //重新附着到窗口时继续倒计时
            if (mLuckCountDownView != null && mCountDownTime > 0) {
                mLuckCountDownView.start(mCountDownTime);
            }
            LogUtil.d(TAG, "CountDown onViewAttachedToWindow  CountDownTime = " + mCountDownTime);
        }

        /**
         * Saves the lucky countdown's remaining milliseconds as the view leaves the window, for
         * onViewAttachedToWindow to resume from.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            //离开窗口时记录剩余时间
            if (mLuckCountDownView != null) {
                mCountDownTime = mLuckCountDownView.getRemainTime();
            }
            LogUtil.d(TAG, "CountDown onViewDetachedFromWindow  CountDownTime = " + mCountDownTime);
        }

    }

}
