/*
 * Shows the signed-in user's question-and-answer activity in a paged list with three views: their
 * answers (type "2"), their comments (type "4") and the questions they follow (type "3"). Each
 * load calls getMap to put the current type, flag and id into map, then sends it through
 * HttpMethods.myQuestion; the response comes back in onNext under HTTP_MYQUESTION. There, flag "1"
 * replaces the list and flag "2" appends a page. Delete and unfollow requests come from the
 * adapter's callbacks, go through a confirmation dialog, and are settled in onNext by removing the
 * row at pos.
 */
package com.lanrazo.cxktzxs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.MyPublishAdapter;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.WebView2Activity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.CodeBean;
import com.lanrazo.cxktzxs.model.DeleteComment1Bean;
import com.lanrazo.cxktzxs.model.DeleteCommentBean;
import com.lanrazo.cxktzxs.model.DeleteQuestionBean;
import com.lanrazo.cxktzxs.model.MyPublishBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as the adapter's DeleteListener, so row buttons call back into delete and toDetails, while
 * server results come back through onNext.
 */
public class MyQAActivity extends BaseActivity implements MyPublishAdapter.DeleteListener{

    @BindView(R.id.answer)
    TextView answer;
    @BindView(R.id.answer_ll)
    LinearLayout answerLl;
    @BindView(R.id.answer1)
    TextView answer1;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.follow_ll)
    LinearLayout followLl;
    @BindView(R.id.follow1)
    TextView follow1;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.fabulous)
    TextView fabulous;
    @BindView(R.id.mypublish_ll)
    LinearLayout mypublishLl;
    @BindView(R.id.toolbar)
    LlkjToolBar toolBar;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.my_comment)
    TextView myComment;
    /**
     * Query sent with each list request; getMap overwrites the same five keys every time, so it
     * always shows the latest type, flag and id.
     */
    private Map<String, String> map;
    private Map<String, String> deleteMap;
    private Map<String, String> updateStateMap;
    /**
     * Which list is shown: "2" answers, "3" followed questions, "4" comments; loadMore uses it to
     * choose which id field marks the page boundary.
     */
    private String type;
    /**
     * "1" asks for the first page and onNext replaces the list; "2" asks for the next page and
     * onNext appends to it.
     */
    private String flag;
    /**
     * Boundary id for paging: "0" for a first page, otherwise the matching id of the last item
     * already shown.
     */
    private String id;
    private String qandaId;
    private int wantToDo;
    private MyPublishBean bean;
    private List<MyPublishBean.QandaListBean> list;
    private MyPublishAdapter adapter;
    private RemindDialog unfollowDialog;
    private RemindDialog deleteReplyDialog;
    private RemindDialog deleteCommentDialog;
    /**
     * Index of the row being acted on; the delete and unfollow branches of onNext remove this
     * index from list once the server answers.
     */
    private int pos;
    /**
     * Running count of answers taken from the last list response and lowered by one after each
     * successful reply or comment deletion.
     */
    private int sum;
    /**
     * Row chosen most recently by a tap, a delete button or a details button; the dialog confirm
     * handlers read their ids from it.
     */
    private MyPublishBean.QandaListBean qandaListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.myqa_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolBar);
        // Sets the title and a back icon; the empty strings and -1 leave the right-hand action
        // unset.
        toolBar.setToolBar("我的问答", true, "", R.drawable.ic_back, false, "", -1);
        // Clears the empty-list picture; onNext puts it back whenever the list ends up empty.
        recycle.setBackgroundResource(0);
        deleteReplyDialog = new RemindDialog(mContext, "确定删除此回答？", R.style.MyCenterStyle);
        deleteCommentDialog = new RemindDialog(mContext, "确定删除此评论？", R.style.MyCenterStyle);
        unfollowDialog = new RemindDialog(mContext, "确定取消关注？", R.style.MyCenterStyle);
        // Opens on the answers view with a first-page request, which matches the bold "answers"
        // label set below.
        type = "2";
        flag = "1";
        id = "0";
        map = new HashMap<>();
        deleteMap = new HashMap<>();
        updateStateMap = new HashMap<>();
        getMap();
        HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
        // Gives all four spinner colours the same title colour so the refresh indicator shows one
        // colour.
        swipe.setColorSchemeResources(R.color.title_bg, R.color.title_bg, R.color.title_bg, R.color.title_bg);
        myAnswer.setText(Html.fromHtml("<strong><b>回答</b></strong>"));
        myComment.setText("评论");
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        adapter = new MyPublishAdapter(mContext, list);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object, so the code changes list in place and then calls
        // notifyDataSetChanged instead of giving the adapter a new list.
        recycle.setAdapter(adapter);
        //设置下拉刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recycle);
    }

    @Override
    protected void initListener() {
        super.initListener();
        unfollowDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {
            }

            @Override
            public void right() {
                // Confirm button: sends the map that getUpdateStateMap filled in delete, so only a
                // row whose delete callback fired can be unfollowed.
                HttpMethods.getInstance().updateFollowState(mContext, getComp(), MyQAActivity.this, updateStateMap);
            }
        });
        deleteReplyDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {
            }

            @Override
            public void right() {
                // Adds the reply id next to the qandaId and userId that getDeleteMap already put
                // in, all read from the row stored in qandaListBean.
                deleteMap.put("userId", UserInfoBean.getInstance().getUserid());
                deleteMap.put("qandaId", "" + qandaListBean.getQandaId());
                deleteMap.put("replyId", "" + qandaListBean.getReplyId());
                HttpMethods.getInstance().deleteReply(mContext, getComp(), MyQAActivity.this, deleteMap);
            }
        });
        deleteCommentDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {
            }

            @Override
            public void right() {
                // Comment deletion sends commentId plus replyId; the server answer comes back in
                // onNext under HTTP_DELETECOMMENTNEW.
                deleteMap.put("userId", UserInfoBean.getInstance().getUserid());
                deleteMap.put("commentId", "" + qandaListBean.getCommentId());
                deleteMap.put("replyId", "" + qandaListBean.getReplyId());
                HttpMethods.getInstance().deleteComment(mContext, getComp(), MyQAActivity.this, deleteMap);
            }
        });
        // A plain tap on a row only records its position and item, so later dialog handlers know
        // which row is meant.
        recycle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                qandaListBean = list.get(position);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so changes made in the details page show up here.
        super.onResume();
        //从上一个界面返回刷新界面
        refresh();
    }

    /**
     * Does nothing while the adapter is still null. Otherwise it turns load-more off during the
     * reload, and onNext turns it back on when the first page arrives.
     */
    private void refresh() {
        if (adapter != null) {
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
            // Resetting to flag "1" and id "0" makes the request fetch the first page again for
            // the current type.
            flag = "1";
            id = "0";
            getMap();
            HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
        }
    }

    /**
     * Turns off pull-to-refresh so a refresh cannot run alongside a page load; onNext turns it
     * back on when the page comes back.
     */
    private void loadMore() {
        if (swipe.isEnabled()) {
            swipe.setEnabled(false);
        }
        flag = "2";
        // Paging is keyed on the last item's id, with a different id field per view. For example,
        // if the last answer shown has replyId 57, the request goes out with flag "2" and id "57".
        // Type "3" uses logId and type "4" uses commentId.
        switch (type) {
            case "2":
                id = "" + list.get(list.size() - 1).getReplyId();
                break;
            case "3":
                id = "" + list.get(list.size() - 1).getLogId();
                break;
            case "4":
                id = "" + list.get(list.size() - 1).getCommentId();
                break;
        }
        getMap();
        HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
    }

    /**
     * Handles the two top tabs and the answer/comment sub-tabs; each branch sets type, resets to a
     * first-page request and reloads.
     */
    @OnClick({R.id.answer_ll, R.id.follow_ll, R.id.my_answer, R.id.my_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The answers tab highlights its two labels, greys the follow labels and shows the
            // answer/comment sub-bar with "answers" selected.
            case R.id.answer_ll:
                answer.setTextColor(Color.parseColor("#00C9C1"));
                answer1.setTextColor(Color.parseColor("#00C9C1"));
                follow.setTextColor(Color.parseColor("#303030"));
                follow1.setTextColor(Color.parseColor("#303030"));
                mypublishLl.setVisibility(View.VISIBLE);
                myAnswer.setText(Html.fromHtml("<strong><b>回答</b></strong>"));
                myComment.setText("评论");
                type = "2";
                flag = "1";
                id = "0";
                getMap();
                HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
                break;
            // The follow tab hides the sub-bar, because followed questions have no answer/comment
            // split.
            case R.id.follow_ll:
                follow.setTextColor(Color.parseColor("#00C9C1"));
                follow1.setTextColor(Color.parseColor("#00C9C1"));
                answer.setTextColor(Color.parseColor("#303030"));
                answer1.setTextColor(Color.parseColor("#303030"));
                mypublishLl.setVisibility(View.GONE);
                type = "3";
                flag = "1";
                id = "0";
                getMap();
                HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
                break;
            // The sub-tabs clear the list before the request, so rows from the other view are not
            // left on screen while the new page loads.
            case R.id.my_answer:
                myAnswer.setText(Html.fromHtml("<strong><b>回答</b></strong>"));
                myComment.setText("评论");
                list.clear();
                type = "2";
                flag = "1";
                id = "0";
                getMap();
                HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
                break;
            case R.id.my_comment:
                // The selected sub-tab is marked by wrapping its label in bold HTML, and the other
                // label goes back to plain text.
                myAnswer.setText("回答");
                myComment.setText(Html.fromHtml("<strong><b>评论</b></strong>"));
                list.clear();
                type = "4";
                flag = "1";
                id = "0";
                getMap();
                HttpMethods.getInstance().myQuestion(mContext, getComp(), this, map);
                break;
        }
    }

    /**
     * Each caller must set type, flag and id before calling this, since it copies them into map as
     * they are. The page size is fixed at 10.
     */
    public void getMap() {
        map.put("userId", UserInfoBean.getInstance().getUserid());
        map.put("type", type);
        map.put("flag", flag);
        map.put("pageSize", "10");
        map.put("id", id);
    }


    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MYQUESTION:
                // Every response updates the three header counts, and the answer count also resets
                // sum so later deletions count down from the server's figure.
                bean = (MyPublishBean) o;
                fabulous.setText("" + bean.getSupportSum());
                answer.setText("" + bean.getReplySum());
                follow.setText("" + bean.getCollectSum());
                sum=bean.getReplySum();
                // A first-page response clears the list, stops the refresh spinner and turns
                // load-more back on, after refresh turned it off.
                if (flag.equals("1")) {
                    list.clear();
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    list.addAll(bean.getQandaList());
                    adapter.setSize(list.size());
                    adapter.notifyDataSetChanged();
                    adapter.setEnableLoadMore(true);
                } else {
                    // A next page with rows is appended and the load-more footer completes; an
                    // empty page calls loadMoreEnd, so the adapter stops asking for more.
                    if (bean != null && bean.getQandaList().size() != 0) {
                        list.addAll(bean.getQandaList());
                        adapter.setSize(list.size());
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // Turns pull-to-refresh back on after loadMore turned it off, whether or not
                    // the page had rows.
                    if (!swipe.isEnabled()) {
                        swipe.setEnabled(true);
                    }
                }
                // An empty list shows a placeholder image as the RecyclerView background, and a
                // non-empty list clears it.
                if (list.size() == 0) {
                    recycle.setBackgroundResource(R.mipmap.msgg1);
                } else {
                    recycle.setBackgroundResource(0);
                }
                break;
            case HttpApi.HTTP_DELETEQUESTION:
                DeleteQuestionBean deleteQuestionBean = (DeleteQuestionBean) o;
                // Removes the row at pos without checking a status field, and shows the server's
                // message.
                list.remove(pos);
                ToastUtil.makeLongText(mContext, deleteQuestionBean.getMessage());
                if (list.size() == 0) {
                    recycle.setBackgroundResource(R.mipmap.msgg1);
                } else {
                    recycle.setBackgroundResource(0);
                }
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_FOLLOWSTATE:
                CodeBean codeBean = (CodeBean) o;
                // After a successful unfollow, the follow count is set to the number of rows left
                // instead of being read from the server again.
                if (codeBean.isSuccess()) {
                    list.remove(pos);
                    ToastUtil.makeShortText(mContext, "取消关注成功");
                    follow.setText(""+list.size());
                    if (list.size() == 0) {
                        recycle.setBackgroundResource(R.mipmap.msgg1);
                    } else {
                        recycle.setBackgroundResource(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.makeShortText(mContext, "取消关注失败");
                }
                break;
            case HttpApi.HTTP_DELETECOMMENTNEW:
                DeleteCommentBean deleteCommentBean=(DeleteCommentBean)o;
                // A code of 1 means success; only then are the row and the answer count changed.
                // The empty-list background and refresh run either way.
                if(deleteCommentBean.getCode()==1){
                    ToastUtil.makeLongText(mContext,"删除成功");
                    list.remove(pos);
                    sum--;
                    answer.setText(""+sum);
                }else{
                    ToastUtil.makeLongText(mContext,"删除失败");
                }
                if (list.size() == 0) {
                    recycle.setBackgroundResource(R.mipmap.msgg1);
                } else {
                    recycle.setBackgroundResource(0);
                }
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_DELETEREPLY:
                DeleteCommentBean deleteCommentBean1=(DeleteCommentBean)o;
                // Same handling as comment deletion, with the row removed before the toast.
                if(deleteCommentBean1.getCode()==1){
                    list.remove(pos);
                    ToastUtil.makeLongText(mContext,"删除成功");
                    sum--;
                    answer.setText(""+sum);
                }else{
                    ToastUtil.makeLongText(mContext,"删除失败");
                }
                if (list.size() == 0) {
                    recycle.setBackgroundResource(R.mipmap.msgg1);
                } else {
                    recycle.setBackgroundResource(0);
                }
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_FINDQANDABYID:
                DeleteComment1Bean deleteComment1Bean=(DeleteComment1Bean)o;
                // On success, opens the detail page using the businessId and type the server
                // returned, not the ids of the tapped row.
                if (deleteComment1Bean.isSuccess()){
                    Intent intent = new Intent(this, WebView2Activity.class);
                    intent.putExtra("cxkt_data2", "" + deleteComment1Bean.getData().getBusinessId());
                    intent.putExtra("cxkt_data", deleteComment1Bean.getData().getType());
                    startActivity(intent);
                }else{
                    ToastUtil.makeLongText(mContext,deleteComment1Bean.getMessage());
                }
                break;
        }
    }

    /**
     * Fills the qandaId and userId for a delete; the dialog confirm handlers add the other ids
     * before sending.
     */
    public void getDeleteMap() {
        deleteMap.put("qandaId", qandaId);
        deleteMap.put("userId", UserInfoBean.getInstance().getUserid());
    }

    /**
     * Unfollow request: a state of "1" and a type of "4" are sent along with the question id and
     * the user.
     */
    public void getUpdateStateMap() {
        updateStateMap.put("qandaId", qandaId);
        updateStateMap.put("userId", UserInfoBean.getInstance().getUserid());
        updateStateMap.put("state", "1");
        updateStateMap.put("type", "4");
    }

    /**
     * The int type parameter here is the adapter's action code and hides the String type field: 2
     * deletes a reply, 3 unfollows and 4 deletes a comment. Each one fills its map and shows a
     * dialog, and that dialog's confirm button sends the request.
     */
    @Override
    public void delete(MyPublishBean.QandaListBean item, int type) {
        qandaListBean = item;
        // pos is found with indexOf so it matches list's index for this item; onNext removes that
        // index after the server confirms.
        pos = list.indexOf(item);
        qandaId = "" + item.getQandaId();
        wantToDo = type;
        switch (type) {
            case 2:
                getDeleteMap();
                DialogUtil.showDialog(deleteReplyDialog);
                break;
            case 3:
                getUpdateStateMap();
                DialogUtil.showDialog(unfollowDialog);
                break;
            case 4:
                getDeleteMap();
                DialogUtil.showDialog(deleteCommentDialog);
                break;
        }
    }


    /**
     * Opens the detail page straight away, with the question id and the item's itemType as extras.
     */
    @Override
    public void toDetails(MyPublishBean.QandaListBean item) {
        qandaListBean = item;
        Intent intent = new Intent(this, WebView2Activity.class);
        intent.putExtra("cxkt_data2", "" + qandaListBean.getQandaId());
        intent.putExtra("cxkt_data", qandaListBean.getItemType());
        startActivity(intent);
    }

    @Override
    public void toDetails(MyPublishBean.QandaListBean item, int type) {
        qandaListBean = item;
        // For type 4 the lookup uses the question id, and for any other type it uses the reply id;
        // the result is handled in onNext under HTTP_FINDQANDABYID.
        if (type==4){
            HttpMethods.getInstance().findQandaById(mContext,getComp(),this,qandaListBean.getQandaId(),type);
        }else{
            HttpMethods.getInstance().findQandaById(mContext,getComp(),this,qandaListBean.getReplyId(),type);
        }
    }
}
