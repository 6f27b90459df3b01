/*
 * Shows one customer's profile: avatar and nickname at the top, and five tab pages below. initView
 * reads the customer id from the intent and builds the fragments and titles in matching order. It
 * then hands them to the ViewPager and links the tab strip to it. initData requests the profile,
 * and onNext splits the returned model and pushes each part into its fragment.
 */
package com.lanrazo.cxktzxs.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.adapter.AllFragmentPagerAdapter;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.fragment.AdviceDetailsFragment;
import com.lanrazo.cxktzxs.fragment.AttributeFragment;
import com.lanrazo.cxktzxs.fragment.ConsumptionFragment;
import com.lanrazo.cxktzxs.fragment.IntersetFragment;
import com.lanrazo.cxktzxs.fragment.SocialRelationFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.widget.CategoryTabStripCopyExpandable;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息页面
 */

public class CustomerInfoActivity extends BaseActivity {
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.category)
    CategoryTabStripCopyExpandable category;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    /**
     * Held as fields so onNext can push data into the same fragment instances that the pager is
     * showing.
     */
    private AttributeFragment attributefragment;    //用户属性
    private ConsumptionFragment consumpfragment;    //消费特征
    private SocialRelationFragment socialFragment;  //社交特征
    private IntersetFragment interFragment;         //兴趣特征
    private AdviceDetailsFragment advicefragment;    //历史咨询
    /**
     * Parallel lists: the title at index i labels the fragment at index i, and this order is the
     * tab order.
     */
    public List<BaseFragment> fragmentList;
    public List<String> titleList;
    private String userId;
    private AllFragmentPagerAdapter adapter;

    private String mCustomerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }
    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("", true, "", R.drawable.ic_back, false, "", -1);
        mCustomerId=getIntent().getStringExtra("id");
        // The customer id arrives under "cxkt_data", the key HistoryAdviceDetailActivity uses. It
        // drives both the profile request and the history tab.
        userId=getIntent().getStringExtra("cxkt_data");
        attributefragment=new AttributeFragment();
        consumpfragment=new ConsumptionFragment();
        socialFragment=new SocialRelationFragment();
        interFragment=new IntersetFragment();
        // Only the history fragment is created through a factory that takes the customer id; the
        // other four are created empty and filled later through setData.
        advicefragment= AdviceDetailsFragment.newInstance(userId);

        fragmentList=new ArrayList<>();
        fragmentList.add(attributefragment);
        fragmentList.add(consumpfragment);
        fragmentList.add(socialFragment);
        fragmentList.add(interFragment);
        fragmentList.add(advicefragment);

        titleList = new ArrayList<>();
        titleList.add("用户属性");
        titleList.add("消费特征");
        titleList.add("社会特征");
        titleList.add("兴趣特征");   //兴趣特征
        titleList.add("咨询情况");
        adapter = new AllFragmentPagerAdapter(getSupportFragmentManager(),fragmentList, titleList);
        viewPager.setAdapter(adapter);  //viewPager加载适配器
        // Tabs share the width equally and show text only, in size 11, with highlight colours and
        // an underline indicator. setViewPager is called last, after the pager already has its
        // adapter.
        category.setAverage(true);
        category.setTitleWithImg(false);
        category.setHighLightTextColor(R.color.text_title_publish);
        category.setLowLightTextColor(R.color.black_686868);
        category.setUnderLineDrawable(R.drawable.bg_category_indicator);
        category.setTextSize(11);
        category.setViewPager(viewPager);

    }
    @Override
    protected void initData() {
      // The profile request is sent with the customer id; the result comes back in onNext under
      // HTTP_CUSTOMERINFO.
      HttpMethods.getInstance().getCustomerInfo(CustomerInfoActivity.this,getComp(),this,userId);
    }
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode){
            case HttpApi.HTTP_CUSTOMERINFO:
                CustomerInfoModel data = (CustomerInfoModel) o;
                CustomerInfoModel.UserAttributeBean userAttribute=data.getUserAttribute();  //用户属性
                CustomerInfoModel.ConsumptionFeaturesBean consumptionFeatures=data.getConsumptionFeatures();    //消费情况
                CustomerInfoModel.SocialFeaturesBean socialFeatures=data.getSocialFeatures();   //社交情况
                List<String> userCollectInterest=data.getUserCollectInterest();                 //收藏的兴趣
                List<String> userCommentInterest=data.getUserCommentInterest();                 //评论的兴趣
                List<String> userPayedRecord=data.getUserPayedRecord();                         //已购买的咨询记录
                List<String> userVisitedInterest=data.getUserVisitedInterest();                 //浏览的兴趣
                List<CustomerInfoModel.ConsultReportBean> consultReport=data.getConsultReport();//历史咨询
                // When the attribute block is missing, the avatar, the name and the attribute tab
                // stay unchanged. Every other fragment still gets its setData call, even if its
                // part of the model is null.
                if(userAttribute!=null){
                    if(userAttribute.getHeadImg()!=null){
                        // The avatar URL is built by joining the API host, the literal "api" and
                        // the image path returned by the server.
                        GlideUtil.loadCircleImg(ivCustomer,AppConfig.API_HOST + "api" + userAttribute.getHeadImg());
                    }
                    if(userAttribute.getNickName()!=null){
                        tvCustomer.setText(userAttribute.getNickName());
                    }
                    attributefragment.setData(userAttribute);
                }
                // The consumption tab also gets the purchased records; the interest tab gets the
                // three lists in the order collected, commented, visited.
                consumpfragment.setData(consumptionFeatures,userPayedRecord);
                 socialFragment.setData(socialFeatures);
                interFragment.setData(userCollectInterest,userCommentInterest,userVisitedInterest);
                advicefragment.setData(consultReport);
                break;
        }
    }
}
