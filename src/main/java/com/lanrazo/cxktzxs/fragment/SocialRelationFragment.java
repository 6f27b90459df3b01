/*
 * Shows four social-feature fields of a customer profile, each formatted into its own string
 * resource with a fallback text when the value is null or empty. Data can arrive before or after
 * the view exists: setData stores it and draws only when the views are bound, and initView draws
 * whatever is stored. With no data yet, all four show the fallback.
 */
package com.lanrazo.cxktzxs.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;

/**
 * 客户画像：社会特征
 */
public class SocialRelationFragment extends BaseFragment {
    @BindView(R.id.tv_emotional)
    TextView tvEmotional;
    @BindView(R.id.tv_family)
    TextView tvFamily;
    @BindView(R.id.tv_children)
    TextView tvChildren;
    @BindView(R.id.tv_socialpreference)
    TextView tvSocialPreference;

    private CustomerInfoModel.SocialFeaturesBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_socialrelation;
    }

    @Override
    protected void initView() {
        super.initView();
        // Draws the stored data, which may still be null, right after the views are bound.
        showData();
    }

    // 数据可能在本页创建之前到达，先保存，页面创建后再显示
    public void setData(CustomerInfoModel.SocialFeaturesBean data) {
        this.data = data;
        // tvEmotional is non-null only while the views are bound, between binding and the unbind
        // in onDestroyView.
        if (tvEmotional != null) {
            showData();
        }
    }

    private void showData() {
        // Null data passes null to each field, which format turns into the fallback.
        tvEmotional.setText(format(R.string.media_emotional, data == null ? null : data.getEmotional()));
        tvFamily.setText(format(R.string.media_family, data == null ? null : data.getFamily()));
        tvChildren.setText(format(R.string.media_children, data == null ? null : data.getChildren()));
        tvSocialPreference.setText(format(R.string.media_socialpreference, data == null ? null : data.getSocialPreference()));
    }

    private String format(int resId, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both show "暂无数据" (no data yet).
        // getResources needs the fragment to be attached.
        return String.format(getResources().getString(resId), TextUtils.isEmpty(value) ? "暂无数据" : value);
    }
}
