/*
 * Shows a customer's consultation reports as a vertical list with dividers. initData sends the
 * customer-info request with the string passed to newInstance, then builds the adapter over
 * dataList and wires up the RecyclerView. onNext receives the response, replaces the contents of
 * dataList with the report list and refreshes. setData is a second way to replace the rows, and it
 * does nothing until initData has created the adapter.
 */
package com.lanrazo.cxktzxs.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AdviceDetailsFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Holds dataList as its backing list, so the rows change whenever that list is changed in
     * place and notifyDataSetChanged is called.
     */
    private BaseQuickAdapter<CustomerInfoModel.ConsultReportBean, BaseViewHolder> adapter;
    private List<CustomerInfoModel.ConsultReportBean> dataList;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_onlylistview_notitle;
    }

    /**
     * Stores the given string under the key "cxkt_data", which initData reads back as the last
     * argument of the customer-info request.
     */
    public static AdviceDetailsFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("cxkt_data",type);
        AdviceDetailsFragment fragment = new AdviceDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // onNext writes into dataList and adapter, and both are created just below this call.
        HttpMethods.getInstance().getCustomerInfo(getContext(),getComp(),this,getArguments().getString("cxkt_data"));
        dataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<CustomerInfoModel.ConsultReportBean, BaseViewHolder>(R.layout.item_advicedetails,dataList) {
            @Override
            protected void convert(BaseViewHolder helper, CustomerInfoModel.ConsultReportBean item) {
                TextView tvAdviceNum = helper.getView(R.id.tv_advicenum);
                TextView tvAdviceTime = helper.getView(R.id.tv_advicetime);
                TextView tvAdviceType = helper.getView(R.id.tv_advicetype);
                TextView tvAdvicePerson = helper.getView(R.id.tv_adviceperson);
                TextView tvAdviceDesc = helper.getView(R.id.tv_advicedesc);
                TextView tvMedicalRecords = helper.getView(R.id.tv_medicalrecords);
                TextView tvNextTime = helper.getView(R.id.tv_nexttime);

                // The consult count is appended to an empty string to turn it into a String before
                // it is formatted into its resource text.
                tvAdviceNum.setText(String.format(getResources().getString(R.string.advicenum),item.getConsultCount()+""));
                tvAdviceTime.setText(String.format(getResources().getString(R.string.advicetime),item.getConsultTime()));
                tvAdviceType.setText(String.format(getResources().getString(R.string.treatment),item.getProcessing()));
                tvAdvicePerson.setText(String.format(getResources().getString(R.string.adviceperson),item.getNickName()));
                tvAdviceDesc.setText(String.format(getResources().getString(R.string.advicedesc),item.getProblem()));
                tvMedicalRecords.setText(String.format(getResources().getString(R.string.records),item.getPastHistory()));
                // When the next time is null, the row still shows the next-order label, with the
                // placeholder text in place of a time.
                if (item.getNextTime()!=null){
                    tvNextTime.setVisibility(View.VISIBLE);
                    tvNextTime.setText(String.format(getResources().getString(R.string.nextordertime),item.getNextTime()));
                }else{
                    tvNextTime.setText(String.format(getResources().getString(R.string.nextordertime),"无"));
                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(adapter);
        recycleview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Replaces the rows in place, so the adapter keeps the same list object. The call is ignored
     * when data is null or when initData has not yet created the adapter.
     */
    public void setData(List<CustomerInfoModel.ConsultReportBean> data){
        if (adapter!=null&&data!=null){
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNext(Object o,int httpcode) {
        super.onNext(o,httpcode);
        switch (httpcode){
            case HttpApi.HTTP_CUSTOMERINFO:
                // The response object is cast to CustomerInfoModel. Only its consult report list
                // is used here.
                CustomerInfoModel  data = (CustomerInfoModel) o;
                List<CustomerInfoModel.ConsultReportBean> consultReport = data.getConsultReport();
                // The list is cleared before the null check, so a response with no report list
                // leaves an empty list rather than the earlier rows.
                dataList.clear();
                if (consultReport!=null){
                    dataList.addAll(consultReport);
                }
                adapter.notifyDataSetChanged();
               break;

        }
    }
}
