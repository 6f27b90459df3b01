/*
 * Shows a customer's consumption profile as a header above a numbered list of payment records.
 * initView inflates the profile layout, keeps its seven text views, adds it as the ListView header
 * and attaches the inner adapter. setData then fills the header and swaps in the record list,
 * which the adapter reads through the dataList field. setData needs initView to have run first.
 */
package com.lanrazo.cxktzxs.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;

    private CustomRecodeAdapter adapter;
    /**
     * The adapter reads this field on every call, so setData only has to reassign it and notify.
     */
    private List<String> dataList;
    TextView tvIncome;
    TextView tvCar;
    TextView tvHouse;
    TextView tvPaytype;
    TextView tvLovely;
    TextView tvCreditLevel;
    TextView tvBuycycle;

    @Override
    protected int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_consumption, null);
        tvIncome = (TextView) view.findViewById(R.id.tv_income);
        tvCar = (TextView) view.findViewById(R.id.tv_car);
        tvHouse = (TextView) view.findViewById(R.id.tv_house);
        tvPaytype = (TextView) view.findViewById(R.id.tv_paytype);
        tvLovely = (TextView) view.findViewById(R.id.tv_lovely);
        tvCreditLevel = (TextView) view.findViewById(R.id.tv_creditLevel);
        tvBuycycle = (TextView) view.findViewById(R.id.tv_buycycle);
        // The header is added before setAdapter; on older platform versions ListView accepts
        // headers only before an adapter is set.
        listview.addHeaderView(view);
        adapter = new CustomRecodeAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * The header fields are refreshed first. The caller's list is then used directly as dataList,
     * so later changes the caller makes to it appear on the next redraw.
     */
    public void setData(CustomerInfoModel.ConsumptionFeaturesBean consumptionFeatures, List<String> userPayedRecord) {
        handleData(consumptionFeatures);
        dataList = userPayedRecord;
        adapter.notifyDataSetChanged();
    }

    /**
     * For each field: a null bean or a null value shows the placeholder, an empty string leaves
     * the view as it was, and anything else is formatted into its label.
     */
    private void handleData(CustomerInfoModel.ConsumptionFeaturesBean consumptionFeatures) {
        if (consumptionFeatures != null && consumptionFeatures.getIncome() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getIncome())) {
                tvIncome.setText(String.format(getResources().getString(R.string.income), consumptionFeatures.getIncome()));
            }
        } else {
            tvIncome.setText(String.format(getResources().getString(R.string.income), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getCar() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getCar())) {
                tvCar.setText(String.format(getResources().getString(R.string.car), consumptionFeatures.getCar()));
            }
        } else {
            tvCar.setText(String.format(getResources().getString(R.string.car), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getHourse() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getHourse())) {
                tvHouse.setText(String.format(getResources().getString(R.string.house), consumptionFeatures.getHourse()));
            }
        } else {
            tvHouse.setText(String.format(getResources().getString(R.string.house), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getBrandPreference() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getBrandPreference())) {
                tvLovely.setText(String.format(getResources().getString(R.string.brandPreference), consumptionFeatures.getBrandPreference()));
            }
        } else {
            tvLovely.setText(String.format(getResources().getString(R.string.brandPreference), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getBuyCycle() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getBuyCycle())) {
                tvBuycycle.setText(String.format(getResources().getString(R.string.buyCycle), consumptionFeatures.getBuyCycle()));
            }
        } else {
            tvBuycycle.setText(String.format(getResources().getString(R.string.buyCycle), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getCreditLevel() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getCreditLevel())) {
                tvCreditLevel.setText(String.format(getResources().getString(R.string.creditLevel), consumptionFeatures.getCreditLevel()));
            }
        } else {
            tvCreditLevel.setText(String.format(getResources().getString(R.string.creditLevel), "暂无数据"));
        }

        if (consumptionFeatures != null && consumptionFeatures.getBuyType() != null) {
            if (!TextUtils.isEmpty(consumptionFeatures.getBuyType())) {
                tvPaytype.setText(String.format(getResources().getString(R.string.buytype), consumptionFeatures.getBuyType()));
            }
        } else {
            tvPaytype.setText(String.format(getResources().getString(R.string.buytype), "暂无数据"));
        }

    }

    /**
     * Reads dataList from the enclosing fragment rather than keeping its own copy.
     */
    class CustomRecodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns the number of records, 0 when the list is empty.
            return dataList.size() == 0 ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when there is no view to recycle, and keeps the row's TextView
            // in the tag for later reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_customerecode, null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Numbering starts at 1: the record "X" at position 0 shows as "1、X". ListView offsets
            // positions for the header, so position 0 here is the first record.
            viewHolder.tvTitle.setText((position + 1) + "、" + dataList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
        }
    }
}
