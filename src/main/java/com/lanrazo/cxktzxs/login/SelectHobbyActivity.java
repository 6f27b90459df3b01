/*
 * Lets the user pick interests from a server list and save them to their profile. initData first
 * loads the user's current interests. onNext then fetches the full list, marks each entry the user
 * already holds, and shows it in a zig-zag list. Taps toggle an entry, and getSelects rebuilds the
 * selected list and a space-joined name string each time. Saving sends 2 to 5 ids; on success it
 * stores the names, broadcasts "update" and returns the names as the result. The intent type 0, 1
 * or 2 sets up the toolbar, header and button.
 */
package com.lanrazo.cxktzxs.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.MainActivity;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.MyInterest;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHobbyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    /**
     * Backed directly by datas, so changes to that list appear after notifyDataSetChanged.
     */
    private BaseQuickAdapter<MyInterest, BaseViewHolder> adapter;
    private List<MyInterest> datas;
    /**
     * Used for two things: first it holds the server's current interests, later the items marked
     * selected in datas.
     */
    private List<MyInterest> selectdatas;
    private HashMap<String, String> param;
    /**
     * Names of the selected items, each followed by a space. It is rebuilt by getSelects and
     * stored on a successful save.
     */
    private StringBuffer mInterest;
    private int type;
    public static final String MYINTEREST = "MyInterest";
    public static final String MYINTEREST_DISPLAY = "MyInterest1";
    @BindView(R.id.btn_todo)
    Button btn_todo;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.rv_one)
    RecyclerView rv_one;
    private int interestId;

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        setVisible();
    }

    @Override
    protected void initListener() {
        // adapter is created in initData, so this needs initData to have run before initListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped item's flag, then refreshes the selected list and the name
                // string before redrawing.
                datas.get(position).isSelected = !datas.get(position).isSelected;
                getSelects();
                adapter.notifyDataSetChanged();
            }
        });
        mToolbar.setRightButtonOnClickLinster(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dealData();
            }
        });
    }

    /**
     * Calls getSelects first so that the count and mInterest match what is on screen. For example,
     * ids 3 and 7 selected give interests = [{"interestId":3},{"interestId":7}], while one or six
     * selections only show a toast.
     */
    private void dealData() {
        getSelects();
        if (selectdatas.size() > 5) {
            ToastUtil.makeShortText(SelectHobbyActivity.this, "最多选择5个");
        } else if (selectdatas.size() < 2) {
            ToastUtil.makeShortText(SelectHobbyActivity.this, "最少选择2个");
        } else {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < selectdatas.size(); i++) {
                JSONObject relations = new JSONObject();
                try {
                    relations.put("interestId", selectdatas.get(i).getInterestId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arr.put(relations);
            }
            // param is reused across saves, and put overwrites the previous interests value.
            param.put("interests", arr.toString());
            HttpMethods.getInstance().modifiMyInfo(this, getComp(), this, UserInfoBean.getInstance().getUserid(), param);
        }
    }

    @Override
    protected void initData() {
        param = new HashMap<>();
        datas = new ArrayList<>();
        selectdatas = new ArrayList<>();
        HttpMethods.getInstance().getMyGood(this, getComp(), this, UserInfoBean.getInstance().getUserid());
        adapter = new BaseQuickAdapter<MyInterest, BaseViewHolder>(R.layout.item_selecthobby, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MyInterest item) {
                int pos = helper.getAdapterPosition();
                ImageView iv = helper.getView(R.id.iv_hbbg);
                TextView tv = helper.getView(R.id.tv_hobby);
                RelativeLayout rl_root = helper.getView(R.id.rl_root);
                // The background image is picked by StringUtils.getPicId from both the row
                // position and the selection flag, and the text view's selected state mirrors that
                // flag.
                iv.setBackgroundResource(StringUtils.getPicId(pos, item.isSelected));
                tv.setText(item.getName());
                tv.setSelected(item.isSelected);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // Even rows pin the image to the right and odd rows to the left. addRule(rule, 0)
                // clears the opposite rule, which a recycled view may still carry and which would
                // otherwise conflict.
                if (pos % 2 == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) rl_root.getLayoutParams();
                // Each row after the first gets a negative top margin of 13 dp converted to
                // pixels, so rows overlap upward. Row 0 is reset to zero because a recycled view
                // may carry the negative margin.
                if (pos == 0) {
                    layoutParams1.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams1.setMargins(0, DisplayUtil.dip2px(mContext, 13) * (-1), 0, 0);
                }

            }
        };
        rv_one.setLayoutManager(new LinearLayoutManager(this));
        rv_one.setAdapter(adapter);
    }

    /**
     * Rebuilds from scratch on each call, keeping the order of datas. For example, with "A" and
     * "B" selected, mInterest becomes "A B " with a trailing space.
     */
    private void getSelects() {
        selectdatas.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected) {
                selectdatas.add(datas.get(i));
            }
        }
        mInterest = new StringBuffer();
        Iterator<MyInterest> iterator = selectdatas.iterator();
        while (iterator.hasNext()) {
            MyInterest next = iterator.next();
            mInterest.append(next.getName() + " ");
        }
    }

    private void setVisible() {
        // The value is -1 when no type is sent; that matches no case and leaves the layout's
        // default visibility.
        type = getIntent().getIntExtra("cxkt_data", -1);
        switch (type) {
            case 0:
                mToolbar.setToolBar("擅长", true, "", R.drawable.ic_back, true, "保存", -1);
                ll_header.setVisibility(View.GONE);
                btn_todo.setVisibility(View.GONE);
                break;
            case 1:
                // Hides the toolbar and shows the header and the button that opens the main
                // screen, so this mode has no visible save action.
                setTitleNoBar();
                mToolbar.setVisibility(View.GONE);
                ll_header.setVisibility(View.VISIBLE);
                btn_todo.setVisibility(View.VISIBLE);
                break;
            case 2:
                mToolbar.setToolBar("选择你感兴趣的", true, "", R.drawable.ic_back, false, "完成", -1);
                ll_header.setVisibility(View.GONE);
                btn_todo.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecthobby;
    }

    @OnClick({R.id.btn_todo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_todo:
                startActivity(MainActivity.class);
                break;
        }
    }

    public static void startA(Context context, int type) {
        Intent intent = new Intent(context, SelectHobbyActivity.class);
        intent.putExtra("cxkt_data", type);
        context.startActivity(intent);
    }

    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MYGOOD:
                // Replaces the empty list from initData with the user's current interests. The
                // full list is requested only after this arrives, so the marking step for
                // HTTP_INTEREST can see these interests.
                selectdatas = (List<MyInterest>) data;
                HttpMethods.getInstance().getInterest(this, getComp(), this, 0);
                break;
            case HttpApi.HTTP_INTEREST:
                List<Integer> interestIdList = new ArrayList<Integer>();
                datas.clear();
                datas.addAll((List<MyInterest>) data);
                // Marks an item selected when its id is in the user's set. For example, held ids
                // [3, 7] select exactly the entries whose id is 3 or 7.
                for (int i = 0; i < selectdatas.size(); i++) {
                    interestId = selectdatas.get(i).getInterestId();
                    interestIdList.add(interestId);
                }
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isSelected = interestIdList.contains(datas.get(i).getInterestId());
                }
                adapter.notifyDataSetChanged();
                break;
            case HttpApi.HTTP_MODIFYMYINFO:
                ToastUtil.makeShortText(mContext, "标签保存成功");
                // mInterest is the string built by the getSelects call in dealData just before the
                // save request.
                UserInfoBean.getInstance().setMyInterest(mInterest.toString());
                RxBus.getInstance().send("update");
                Intent intent = new Intent();
                intent.putExtra(MYINTEREST_DISPLAY, mInterest.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
