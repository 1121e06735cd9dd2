/*
 * Shows one consultation record by id: the question, the first department reply, an optional
 * follow-up question with its first reply, a five-level satisfaction rating and like/dislike
 * counts. The base activity's hooks run in order: initData reads the stored key and the id extra
 * and builds five rating items, initView binds views and listeners, and afterViewInit starts
 * loadDetails. A successful response goes to bindDetails, which fills text and attachment grids
 * and then sets section visibility first from the main status and then from the follow-up status,
 * so the second pass can override the first. Clicks send like, dislike or rating requests, open
 * the follow-up form, or open a picture preview.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.askpolitics.ui.detail.adapter.AttachmentAdapter;
import app.askpolitics.ui.detail.adapter.EvaluateAdapter;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.DepTypeEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.utils.GradientDrawableUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.mob.MobSDK;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the item listener of the rating row;
 * screen state lives in the fields below and is filled by each successful load.
 */
@NBSInstrumented
public class AskNewsDetailsActivity extends BaseFragmentActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private TitleView titleView;
    private RelativeLayout zhuiwenLayout;
    private TextView zhuiwenButton;
    private EvaluateAdapter evaluateAdapter;

    private RoundImageView replyIcon;
    private RoundImageView secondReplyIcon;
    private LoadingView loadingView;
    private ScrollView scrollView;
    private TextView titleText;
    private TextView timeText;
    private TextView stateText;
    private TextView contentText;
    private ScrollViewGridView attachmentGrid;
    private RelativeLayout secondReplyLayout;
    private TextView zhuiwenTime;
    private TextView zhuiwenContent;
    private TextView secondReplyName;
    private TextView secondReplyContent;
    private TextView secondReplyTime;
    private ScrollViewGridView zhuiwenAttachmentGrid;
    private ScrollViewGridView replyAttachmentGrid;
    private ScrollViewGridView secondReplyAttachmentGrid;
    private TextView replyName;
    private TextView replyTime;
    private TextView replyContent;
    private RelativeLayout replyLayout;
    private RecyclerView evaluateList;
    private TextView nextStepText;
    private LinearLayout caiLayout;
    private TextView caiNumText;
    private TextView zanNumText;
    private LinearLayout zanLayout;
    private LinearLayout evaluateLayout;
    private View oneLine;
    private View twoLine;
    private TextView evaluateText;
    /**
     * Rating level 1 to 5 set by setSatisfactionLevel; stays 0 until a level is tapped or loaded,
     * and the next-step click sends nothing while it is 0.
     */
    private int satisfaction;//评价满意度
    private LinearLayout evaluateBar;
    /**
     * Read from stored preferences under "askkey", empty when absent, and passed with every
     * request this screen makes.
     */
    private String askKey;
    /**
     * Id from the launching intent, empty when the extra is missing; parsed to int for the like,
     * dislike and rating requests.
     */
    private String askId;
    /**
     * Main record of the last successful load; null before that or when the response carries none.
     * Click handlers and the follow-up pass of bindDetails read it.
     */
    private DetailsActivity.DetailsEntity details;
    protected ImageLoader imageLoader;
    private LinearLayout bottomCaiLayout;
    private ImageView zanIcon;
    private ImageView caiIcon;
    private TextView askTimeText;
    private OldNewsDetailBottomView bottomView;


    @Override
    protected void initData(Bundle savedInstanceState) {
        askKey = XmlUtils.getInstance(activity).getKeyStringValue("askkey", "");
        askId = getIntent().getStringExtra("id") != null ? getIntent().getStringExtra("id") : "";

        // One entry per rating level: position 0 to 4 maps to satisfaction 1 to 5 in
        // setSatisfactionLevel, and the same list backs the rating adapter.
        for (int i = 0; i < 5; i++) {
            EvaluateEntity itemBean = new EvaluateEntity();
            itemBean.isSelect = false;
            evaluateEntities.add(itemBean);
        }

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.consult_detail);
        titleView.showBackButton();


        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failed state retries with the same id; loadDetails ignores the tap while a
        // load is still running.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadDetails(askId);
            }
        });


        scrollView = (ScrollView) findView(R.id.ask_sc);
        titleText = (TextView) findView(R.id.ask_detail_title);
        timeText = (TextView) findView(R.id.ask_detail_time);
        stateText = (TextView) findView(R.id.ask_detail_state);
        contentText = (TextView) findView(R.id.ask_detail_content);

        attachmentGrid = (ScrollViewGridView) findView(R.id.ask_detail_imag_grid);


        replyLayout = (RelativeLayout) findView(R.id.rl_reply);
        replyIcon = (RoundImageView) findView(R.id.detail_reply_icon);

        zhuiwenButton = (TextView) findView(R.id.button_zhuiwen);
        zhuiwenButton.setOnClickListener(this);


        replyName = (TextView) findView(R.id.reply_name);
        replyTime = (TextView) findView(R.id.reply_time);
        replyContent = (TextView) findView(R.id.reply_content);

        replyAttachmentGrid = (ScrollViewGridView) findView(R.id.ask_reply_imag_grid);


        imageLoader = ImageLoader.getInstance();

        zhuiwenLayout = (RelativeLayout) findView(R.id.rl_zhuiwen);
        zhuiwenTime = (TextView) findView(R.id.zhuiwen_time);
        zhuiwenContent = (TextView) findView(R.id.zhuiwen_content);
        zhuiwenAttachmentGrid = (ScrollViewGridView) findView(R.id.ask_zhunwen_imag_grid);


        secondReplyLayout = (RelativeLayout) findView(R.id.second_reply);
        secondReplyIcon = (RoundImageView) findView(R.id.second_reply_headimg);
        secondReplyName = (TextView) findView(R.id.second_reply_name);
        secondReplyContent = (TextView) findView(R.id.second_reply_content);
        secondReplyTime = (TextView) findView(R.id.second_reply_time);
        secondReplyAttachmentGrid = (ScrollViewGridView) findView(R.id.second_ask_reply_imag_grid);

        evaluateLayout = (LinearLayout) findView(R.id.ll_reply_evaluate);
        evaluateList = (RecyclerView) findView(R.id.evaluate_ry);
        caiLayout = (LinearLayout) findView(R.id.ll_ask_cai);
        zanLayout = (LinearLayout) findView(R.id.ll_ask_zan);

        bottomCaiLayout = (LinearLayout) findView(R.id.ll_bottom_cai);
        caiLayout.setOnClickListener(this);
        caiNumText = (TextView) findView(R.id.cai_num);
        zanLayout.setOnClickListener(this);
        zanNumText = (TextView) findView(R.id.zan_num);
        nextStepText = (TextView) findView(R.id.nextstep);
        nextStepText.setOnClickListener(this);
        evaluateAdapter = new EvaluateAdapter(activity);
        // Horizontal row of the five rating items; item taps come back to onItemClick with the
        // tapped position.
        evaluateList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        evaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(this);
        evaluateText = (TextView) findView(R.id.evalute_tv);
        oneLine = findView(R.id.one_line);
        twoLine = findView(R.id.two_line);
        evaluateBar = (LinearLayout) findView(R.id.ll_eva);
        zanIcon = (ImageView) findView(R.id.iv_zan);
        caiIcon = findViewById(R.id.iv_cai);
        askTimeText = findViewById(R.id.ask_time);

    }


    @Override
    protected void afterViewInit() {
        // Loading starts only after initView, because loadDetails uses loadingView and scrollView,
        // which are bound there.
        loadDetails(askId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_news_details;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Type 1 is a like and type 2 a dislike; submitPraise uses the same value to choose
            // which icon and counter to update. askId is parsed here, so it must hold an integer.
            case R.id.ll_ask_zan:
                submitPraise(askKey, Integer.valueOf(askId), 1);
                break;
            case R.id.ll_ask_cai:
                submitPraise(askKey, Integer.valueOf(askId), 2);
                break;
            // Opens the question form in follow-up mode, passing the current record's department
            // and location values; pid carries this record's id.
            case R.id.button_zhuiwen:
                Intent intent = new Intent(activity, AskQuestionActivity.class);
                String proId = "";
                String cityId = "";
                String areaId = "";
                if (details != null) {
                    // area must hold at least three '|'-separated parts, sent as proid, cityid and
                    // areaid. The pipe is escaped because split takes a regular expression, where
                    // a bare | would split between every character. With details null all three
                    // stay empty.
                    String[] split = details.area.split("\\|");
                    proId = split[0];
                    cityId = split[1];
                    areaId = split[2];
                }
                intent.putExtra("zhuiwen", "zhuiwen");
                intent.putExtra("dept_name", details != null ? details.dept_name : "");
                intent.putExtra("dept_id", details != null ? details.dept_id : "");
                intent.putExtra("proid", proId);
                intent.putExtra("cityid", cityId);
                intent.putExtra("area", details != null ? details.area : "");
                intent.putExtra("pid", askId);
                intent.putExtra("cityid", cityId);
                intent.putExtra("areaid", areaId);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(MobSDK.getContext(), 0);
                break;


            case R.id.title_right:
                bottomView.showShareView();
                break;
            case R.id.nextstep:
                // 0 means no level was tapped or loaded, so the click sends nothing.
                if (satisfaction != 0) {
                    submitEvaluate(askKey, Integer.valueOf(askId), satisfaction);
                }

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * On success only the matching icon turns red, and its label shows the count loaded with the
     * details plus one, e.g. znum 7 shows 赞(8). The label is computed from details, not from the
     * text already shown, so a loaded record is required. On failure the server message is shown
     * and nothing changes.
     */
    private void submitPraise(String key, int id, int type) {
        CTMediaCloudRequest.getInstance().requestAppZan(key, id, type, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {

            @Override
            public void onSuccess(DepTypeEntity data) {
                if (type == 1) {
                    zanIcon.setImageResource(R.drawable.top_red_zan);
                    zanNumText.setText("赞(" + String.valueOf(details.znum + 1) + ")");
                } else {
                    caiIcon.setImageResource(R.drawable.bottom_red_zan);
                    caiNumText.setText("踩(" + String.valueOf(details.cnum + 1) + ")");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * Five rating items created in initData; item i selected means the rating covers level i+1.
     * onItemClick and selectEvaluateLevel change the entries in place and the adapter redraws
     * them.
     */
    private List<EvaluateEntity> evaluateEntities = new ArrayList<EvaluateEntity>();


    /**
     * Turns the row into a selection running from item 0 up to the tapped item. Example: nothing
     * selected, tap 2: items 0 to 2 become selected, satisfaction 3 with label 一般. Tap 2 again: it
     * is already selected, so only items 3 and 4 are cleared. All selected, then tap 1: items 2 to
     * 4 are cleared. The level and label follow the tapped position either way, then the adapter
     * redraws and the next-step text is restyled.
     */
    @Override
    public void onItemClick(int position, View view) {
        EvaluateEntity entity = evaluateEntities.get(position);
        if (entity.isSelect) {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (i > position) {
                    evaluateEntities.get(i).isSelect = false;
                }
            }
        } else {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (position >= i) {
                    evaluateEntities.get(i).isSelect = true;
                }
            }
        }
        setSatisfactionLevel(position);
        evaluateAdapter.notifyDataSetChanged();
        if (entity.isSelect) {
            highlightSelected(nextStepText);
        } else {
            resetUnselected(nextStepText);
        }
    }

    /**
     * Maps position 0 to 4 onto satisfaction 1 to 5 with a label from very dissatisfied to very
     * satisfied. Any other position matches no case: the label is cleared and satisfaction keeps
     * its previous value, which is what happens when selectEvaluateLevel passes -1 for a loaded
     * level 0.
     */
    private void setSatisfactionLevel(int position) {
        String msg = "";
        switch (position) {
            case 0:
                msg = "非常不满意";
                satisfaction = 1;
                break;

            case 1:
                msg = "不满意";
                satisfaction = 2;

                break;
            case 2:
                msg = "一般";
                satisfaction = 3;
                break;

            case 3:
                msg = "比较满意";
                satisfaction = 4;
                break;
            case 4:
                msg = "非常满意";
                satisfaction = 5;
                break;
        }
        evaluateText.setText(msg);
    }

    /**
     * On success the screen closes. On failure the server message is shown and the screen stays
     * open.
     */
    private void submitEvaluate(String key, int id, int evaluateType) {
        // evaluateType is the 1 to 5 satisfaction value chosen on this screen.
        CTMediaCloudRequest.getInstance().requestAppraise(key, id, evaluateType, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {
            @Override
            public void onSuccess(DepTypeEntity data) {
                activity.finish();

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, msg);
            }
        });
    }

    private void loadDetails(String id) {
        // A second call while the loading view is busy returns at once, so repeated retry taps do
        // not start parallel requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.showLoading();
        // Content stays hidden until a response arrives; only the loading view shows meanwhile.
        scrollView.setVisibility(View.GONE);
        CTMediaCloudRequest.getInstance().requestAskDetails(askKey, id, DetailsActivity.class, new CmsSubscriber<DetailsActivity>(activity) {
            @Override
            public void onSuccess(DetailsActivity data) {
                // A null body shows the empty state rather than the failed state, which is the one
                // carrying the retry tap.
                if (data == null) {
                    loadingView.showEmpty();
                    scrollView.setVisibility(View.GONE);
                } else {
                    loadingView.showSuccess();
                    scrollView.setVisibility(View.VISIBLE);
                    bindDetails(data);
                }

            }

            @Override
            public void onFailure(String msg) {
                // Failure shows the failed state; tapping it calls loadDetails again with the same
                // id.
                loadingView.showFailed();
                scrollView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Runs in two passes. The first reads app.sug into details, fills the question, the first
     * reply and their grids, then sets visibility by details.cstatus and, for some values, by
     * scope_type, had_chase and whether the logged-in member id equals details.mtid. The second
     * reads app.zwen, fills the follow-up and its first reply, and sets visibility again by
     * zwen.cstatus, which can reveal sections the first pass hid. A null app skips both passes.
     */
    private void bindDetails(final DetailsActivity response) {
        if (response.app != null) {
            details = response.app.sug;
            if (details != null) {
                titleText.setText(details.title);
                timeText.setText(details.created_at);
                stateText.setText(details.status_str);
                // Four tabs indent the first line of the text; the reply and follow-up texts use
                // the same prefix.
                contentText.setText("\t\t\t\t" + details.content);
                // Without scope_desc the label says that after auto_evaluatetime hours with no
                // rating the system counts it as good, e.g. 48 gives 超过48小时未评价，系统默认好评.
                if (StringUtils.isEmpty(details.scope_desc)) {
                    askTimeText.setText("超过" + details.auto_evaluatetime + "小时未评价，系统默认好评");
                } else {
                    askTimeText.setText(details.scope_desc);
                }

                styleStatusTag(activity, stateText, details.cstatus, details.status_str);
                // A grid is filled only when there are attachments; an empty list leaves it
                // without an adapter.
                if (details.attachments != null && details.attachments.size() > 0) {
                    final AttachmentAdapter adapter = new AttachmentAdapter(activity, details.attachments, "");
                    attachmentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    attachmentGrid.setAdapter(adapter);
                    attachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            Intent intent = new Intent(activity, PicPreviewActivity.class);
                            // The preview gets every attachment URL in list order, so the tapped
                            // grid position is also the index of the same picture in the preview.
                            intent.putStringArrayListExtra("photoList", collectImageUrls(details.attachments));
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDownload", false);
                            intent.putExtra("appid", -14);
                            activity.startActivity(intent);
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                // Only the first reply is shown; with no reply at all, hideAllViews hides every
                // optional section.
                if (details.reply != null && details.reply.size() > 0) {
                    final DetailsActivity.ReplyDetail replyDetail = details.reply.get(0);
                    replyContent.setText("\t\t\t\t" + replyDetail.reply);
                    imageLoader.displayImage(replyDetail.dept_pic, replyIcon, ImageOptionsUtils.getHeadOptions());
                    replyName.setText(replyDetail.dept_title);
                    replyTime.setText(replyDetail.created_at);

                    if (replyDetail.attachments != null && replyDetail.attachments.size() > 0) {
                        final AttachmentAdapter adapter = new AttachmentAdapter(activity, replyDetail.attachments, "reply");
                        replyAttachmentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        replyAttachmentGrid.setAdapter(adapter);
                        replyAttachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                                Intent intent = new Intent(activity, PicPreviewActivity.class);
                                intent.putStringArrayListExtra("photoList", collectImageUrls(replyDetail.attachments));
                                intent.putExtra("index", position);
                                intent.putExtra("isShowDownload", false);
                                intent.putExtra("appid", -14);
                                activity.startActivity(intent);
                                NBSActionInstrumentation.onItemClickExit();
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                    // Each status branch sets visibility on its own; a status not listed here
                    // leaves the layout's defaults in place.
                    if (details.cstatus == 1) {
                        // Under status 1 the follow-up button is hidden only when a follow-up was
                        // already asked; the follow-up, rating and like sections are hidden either
                        // way.
                        if (details.had_chase) {
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        zhuiwenLayout.setVisibility(View.GONE);
                        oneLine.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (details.cstatus == 3) {

                        // Only the record's owner who has not yet asked a follow-up gets the
                        // button; the owner check compares the member id string with mtid
                        // converted through String.valueOf.
                        if (!details.had_chase && AccountUtils.getMemberId(activity).equals(String.valueOf(details.mtid))) {
                            setZhuiwenVisible(true);
                        } else {
                            setZhuiwenVisible(false);
                        }
                        // The rating row gets its five items here, so it only has items to draw in
                        // this status or after selectEvaluateLevel.
                        evaluateAdapter.setData(evaluateEntities);
                        // scope_type 1 shows the rating bar only to the owner; 2 hides it and the
                        // next-step text for everyone; other values leave what setZhuiwenVisible
                        // set.
                        if (details.scope_type == 1 && AccountUtils.getMemberId(activity).equals(String.valueOf(details.mtid))) {
                            setEvaluateVisible(true);
                        } else if (details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepText.setVisibility(View.GONE);
                        }

                        // An owner who already asked a follow-up reaches setZhuiwenVisible(false)
                        // above, which hides the button and rating list; this call shows both
                        // again.
                        if (AccountUtils.getMemberId(activity).equals(String.valueOf(details.mtid)) && details.had_chase == true) {
                            setZhuiwenVisible(true);
                        }

                    } else if (details.cstatus == 301) {
                        // Status 301 hides every follow-up, second-reply and rating section and
                        // the like bar.
                        zhuiwenButton.setVisibility(View.GONE);
                        zhuiwenLayout.setVisibility(View.GONE);
                        zhuiwenAttachmentGrid.setVisibility(View.GONE);
                        secondReplyLayout.setVisibility(View.GONE);
                        oneLine.setVisibility(View.GONE);
                        secondReplyContent.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (details.cstatus == 4) {
                        // Rating bar by scope_type as above; setSecondReplyVisible(true) then
                        // hides the follow-up sections and buttons, and the stored score is drawn
                        // as selected.
                        if (details.scope_type == 1) {
                            setEvaluateVisible(true);
                        } else if (details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepText.setVisibility(View.GONE);
                        }

                        setSecondReplyVisible(true);
                        // details.scope is used as the saved level, e.g. scope 4 selects items 0
                        // to 3 and sets satisfaction 4 with label 比较满意.
                        selectEvaluateLevel(details.scope);
                    } else if (details.cstatus == 5) {
                        if (details.scope_type == 1) {
                            setEvaluateVisible(true);
                        } else if (details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepText.setVisibility(View.GONE);
                        }

                        setSecondReplyVisible(true);
                        // This is the only place that shows the like/dislike bar, right after
                        // setSecondReplyVisible hid it, and both counts are filled from details.
                        bottomCaiLayout.setVisibility(View.VISIBLE);
                        selectEvaluateLevel(details.scope);
                        caiNumText.setText("踩(" + String.valueOf(details.cnum) + ")");
                        zanNumText.setText("赞(" + String.valueOf(details.znum) + ")");

                    } else if (details.cstatus == 2) {
                        // The follow-up button stays only for the owner who has not yet asked a
                        // follow-up.
                        if (!AccountUtils.getMemberId(activity).equals(String.valueOf(details.mtid)) || details.had_chase) {
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        oneLine.setVisibility(View.GONE);
                        secondReplyIcon.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    }
                } else {
                    hideAllViews();
                }
            } else {
                hideAllViews();
            }
        }

        // Second pass, which runs even when the first pass found no details; it reads zwen
        // straight from the response.
        if (response.app != null && response.app.zwen != null) {
            zhuiwenTime.setText(response.app.zwen.created_at);
            zhuiwenContent.setText("\t\t\t\t" + response.app.zwen.content);

            // zwen.attachments must be non-null here. The grid is set up with one adapter over the
            // whole list and stays unset when the list is empty.
            for (int i = 0; i < response.app.zwen.attachments.size(); i++) {

                final AttachmentAdapter adapter = new AttachmentAdapter(activity, response.app.zwen.attachments, "reply");
                zhuiwenAttachmentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                zhuiwenAttachmentGrid.setAdapter(adapter);
                zhuiwenAttachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        Intent intent = new Intent(activity, PicPreviewActivity.class);
                        intent.putStringArrayListExtra("photoList", collectImageUrls(response.app.zwen.attachments));
                        intent.putExtra("index", position);
                        intent.putExtra("isShowDownload", false);
                        intent.putExtra("appid", -14);
                        activity.startActivity(intent);
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                adapter.notifyDataSetChanged();
            }
            // As with the main record, only the first reply to the follow-up is shown.
            if (response.app.zwen.reply != null && response.app.zwen.reply.size() > 0) {
                final DetailsActivity.ReplyDetail replyDetail = response.app.zwen.reply.get(0);
                imageLoader.displayImage(replyDetail.dept_pic, secondReplyIcon, ImageOptionsUtils.getHeadOptions());
                secondReplyName.setText(replyDetail.dept_title);
                secondReplyContent.setText("\t\t\t\t" + replyDetail.reply);
                secondReplyTime.setText(replyDetail.created_at);
                if (replyDetail.attachments != null && replyDetail.attachments.size() > 0) {
                    final AttachmentAdapter adapter = new AttachmentAdapter(activity, replyDetail.attachments, "reply");
                    secondReplyAttachmentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    secondReplyAttachmentGrid.setAdapter(adapter);
                    secondReplyAttachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            Intent intent = new Intent(activity, PicPreviewActivity.class);
                            intent.putStringArrayListExtra("photoList", collectImageUrls(replyDetail.attachments));
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDownload", false);
                            intent.putExtra("appid", -14);
                            activity.startActivity(intent);
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            }
            // Follow-up status 1 hides the second reply's icon and the rating and like sections,
            // and shows the follow-up block, overriding the first pass.
            if (response.app.zwen.cstatus == 1) {
                secondReplyIcon.setVisibility(View.GONE);
                evaluateLayout.setVisibility(View.GONE);
                bottomCaiLayout.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
            } else if (response.app.zwen.cstatus == 3) {
                // zwen.cstatus 3, 4 and 5 show the zhuiwen and second reply sections only when
                // had_chase is set. Only 3 also forces the evaluation layout visible first. With
                // no sug (details null) none of them shows.
                if (details != null && details.had_chase) {
                    evaluateLayout.setVisibility(View.VISIBLE);
                    zhuiwenButton.setVisibility(View.GONE);
                    zhuiwenLayout.setVisibility(View.VISIBLE);
                    zhuiwenContent.setVisibility(View.VISIBLE);
                    secondReplyLayout.setVisibility(View.VISIBLE);
                    secondReplyContent.setVisibility(View.VISIBLE);
                    if (details.scope_type == 1) {
                        setEvaluateVisible(true);
                    } else if (details.scope_type == 2) {
                        setEvaluateVisible(false);
                        nextStepText.setVisibility(View.GONE);
                    }
                }
            } else if (response.app.zwen.cstatus == 4) {
                if (details != null && details.had_chase) {
                    zhuiwenButton.setVisibility(View.GONE);
                    zhuiwenLayout.setVisibility(View.VISIBLE);
                    zhuiwenContent.setVisibility(View.VISIBLE);
                    secondReplyLayout.setVisibility(View.VISIBLE);
                    secondReplyContent.setVisibility(View.VISIBLE);
                    if (details.scope_type == 1) {
                        setEvaluateVisible(true);
                    } else if (details.scope_type == 2) {
                        setEvaluateVisible(false);
                        nextStepText.setVisibility(View.GONE);
                    }

                }
            } else if (response.app.zwen.cstatus == 5) {
                if (details != null && details.had_chase) {
                    zhuiwenButton.setVisibility(View.GONE);
                    zhuiwenLayout.setVisibility(View.VISIBLE);
                    zhuiwenContent.setVisibility(View.VISIBLE);
                    secondReplyLayout.setVisibility(View.VISIBLE);
                    secondReplyContent.setVisibility(View.VISIBLE);
                    if (details.scope_type == 1) {
                        setEvaluateVisible(true);
                    } else if (details.scope_type == 2) {
                        setEvaluateVisible(false);
                        nextStepText.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Copies each attachment's url in order, so the result's indexes line up with the grid
     * positions; files must be non-null.
     */
    private ArrayList<String> collectImageUrls(List<DetailsActivity.File> files) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            imageUrls.add(files.get(i).url);
        }
        return imageUrls;
    }

    /**
     * Always hides the follow-up block, the second reply and the like bar. true shows the rating
     * list, next-step text and follow-up button. false hides those three plus the rating layout
     * and both divider lines, so a caller that also uses setEvaluateVisible must call it
     * afterwards for its settings to stand.
     */
    private void setZhuiwenVisible(boolean status) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContent.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContent.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);

        // Shown here and hidden again in the false branch, so it ends visible only for true.
        nextStepText.setVisibility(View.VISIBLE);
        if (status) {
            evaluateList.setVisibility(View.VISIBLE);
            zhuiwenButton.setVisibility(View.VISIBLE);
        } else {
            nextStepText.setVisibility(View.GONE);
            zhuiwenButton.setVisibility(View.GONE);
            evaluateList.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            oneLine.setVisibility(View.GONE);
            twoLine.setVisibility(View.GONE);
        }
    }

    /**
     * Whatever the flag, hides the follow-up block, the second reply, the like bar, the next-step
     * text and the follow-up button. true also shows the rating list and hides twoLine; statuses 4
     * and 5 call this after setEvaluateVisible(true), so twoLine ends hidden there. false changes
     * nothing more.
     */
    private void setSecondReplyVisible(boolean status) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContent.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContent.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);

        nextStepText.setVisibility(View.GONE);
        zhuiwenButton.setVisibility(View.GONE);
        if (status) {
            evaluateList.setVisibility(View.VISIBLE);
            twoLine.setVisibility(View.GONE);
        } else {
            bottomCaiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the rating layout, its bar and both divider lines together; the rating list and
     * next-step text are left to the callers.
     */
    private void setEvaluateVisible(boolean status) {
        if (status) {
            oneLine.setVisibility(View.VISIBLE);
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateBar.setVisibility(View.VISIBLE);
            twoLine.setVisibility(View.VISIBLE);
        } else {
            oneLine.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            evaluateBar.setVisibility(View.GONE);
            twoLine.setVisibility(View.GONE);
        }
    }

    /**
     * Selects items below level, clears the rest, then labels level - 1. Example: level 2 selects
     * items 0 and 1 and sets satisfaction 2 with 不满意. Level 0 selects nothing and passes -1, which
     * matches no label; a level above 5 selects all five and also matches no label. The size check
     * makes it a no-op on an empty list.
     */
    private void selectEvaluateLevel(int level) {
        if (evaluateEntities != null && evaluateEntities.size() > 0) {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (i >= level) {
                    evaluateEntities.get(i).isSelect = false;
                } else {
                    evaluateEntities.get(i).isSelect = true;
                }
            }
            evaluateAdapter.setData(evaluateEntities);
            setSatisfactionLevel(level - 1);
        }
    }

    /**
     * Makes the given text white and bold and recolors nextStepText's background, which must be a
     * GradientDrawable or the cast throws.
     */
    private void highlightSelected(TextView selectedTab) {
        selectedTab.setTextColor(Color.parseColor("#ffffff"));
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        GradientDrawableUtils.setColor((GradientDrawable) nextStepText.getBackground(), Color.parseColor("#EB5A5A"));
    }

    /**
     * Restores grey, normal-weight text; the background color set by highlightSelected is left as
     * it is.
     */
    private void resetUnselected(TextView selectedTab) {
        selectedTab.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Used when there is no main record or no reply: hides the reply, follow-up, rating and
     * like/dislike sections and both dividers. The question text, its grid and the follow-up
     * button are untouched, and the follow-up pass can still show sections afterwards.
     */
    private void hideAllViews() {
        zhuiwenLayout.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        evaluateList.setVisibility(View.GONE);
        caiLayout.setVisibility(View.GONE);
        zanLayout.setVisibility(View.GONE);
        replyLayout.setVisibility(View.GONE);
        oneLine.setVisibility(View.GONE);
        twoLine.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);

    }

    /**
     * Gives the status label a white rounded rectangle whose border width comes from DIMEN_1DP;
     * the text takes the border color. Statuses 1 and 5 each get their own color and every other
     * value shares the default, e.g. status 3 uses color_4D84FF.
     */
    private void styleStatusTag(Context context, TextView statusTextView, int cstatus, String statusText) {
        float densityOne = context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP);
        int borderColor;
        switch (cstatus) {
            case 1:
                borderColor = context.getResources().getColor(R.color.color_FF6D4A);
                break;
            case 5:
                borderColor = context.getResources().getColor(R.color.color_2CD696);
                break;
            default://其他状态
                borderColor = context.getResources().getColor(R.color.color_4D84FF);
                break;
        }
        int bgColor = context.getResources().getColor(R.color.color_ffffff);
        int radius = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_D5P);
        Drawable drawable = ShapeUtils.createRectangleGradientDrawableWithBorder(densityOne, borderColor, bgColor, radius);
        statusTextView.setBackgroundDrawable(drawable);
        statusTextView.setTextColor(borderColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Tracing starts before super.onCreate and ends after it, so the base class's creation
        // work falls inside the measured span.
        NBSTraceEngine.startTracing(AskNewsDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AskNewsDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override only wraps the super call with instrumentation hooks; keeping the
     * begin, super, end order keeps the super call inside the timing.
     */
    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(AskNewsDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AskNewsDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop report the activity name so the monitor can track whether the app is in
        // the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(AskNewsDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AskNewsDetailsActivity.class.getName());
        super.onStop();
    }
}
