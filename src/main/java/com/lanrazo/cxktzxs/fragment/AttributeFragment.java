/*
 * Fills eight labelled text views from a customer's attribute record. setData handles each field
 * in turn, formats it into its string resource, and shows a placeholder when the value is missing.
 * The record must not be null, because every getter is called on it directly, and the views must
 * already be bound.
 */
package com.lanrazo.cxktzxs.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;

public class AttributeFragment extends BaseFragment {
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_constelltion)
    TextView tvConstelltion;
    @BindView(R.id.tv_bloodtype)
    TextView tvBloodtype;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_career)
    TextView tvCareer;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attribute;
    }

    public void setData(CustomerInfoModel.UserAttributeBean data){
        // An age of 0 counts as missing and shows the placeholder. Any other value, including a
        // negative one, is shown as it is.
        if (data.getAge()!=0){
            if (!TextUtils.isEmpty(data.getAge()+"")){
                tvAge.setText(String.format(getResources().getString(R.string.age),data.getAge()+""));
            }
        }else{
           tvAge.setText(String.format(getResources().getString(R.string.age),"暂无数据"));
        }
        if (data.getSex()+""!=null){
            if (!TextUtils.isEmpty(data.getSex()+"")){
                // Sex code 0 shows unknown, 1 shows male and 2 shows female. Any other code leaves
                // tvSex with its previous text.
                switch (data.getSex()){
                    case 0:
                        tvSex.setText(String.format(getResources().getString(R.string.sex),"未知"));
                        break;
                    case 1:
                        tvSex.setText(String.format(getResources().getString(R.string.sex),"男"));
                        break;
                    case 2:
                        tvSex.setText(String.format(getResources().getString(R.string.sex),"女"));
                        break;
                }
            }
        }else{
            tvSex.setText(String.format(getResources().getString(R.string.sex),"暂无数据"));
        }
        // This field and the next ones follow one rule: null shows the placeholder, an empty
        // string leaves the view unchanged, and any other value is formatted into the label.
        if (data.getConstellation()!=null){
            if (!TextUtils.isEmpty(data.getConstellation())){
                tvConstelltion.setText(String.format(getResources().getString(R.string.constellation),data.getConstellation()));
            }
        }else{
            tvConstelltion.setText(String.format(getResources().getString(R.string.constellation),"暂无数据"));
        }
        if (data.getBloodType()!=null){
            if (!TextUtils.isEmpty(data.getBloodType())){
                tvBloodtype.setText(String.format(getResources().getString(R.string.bloodType),data.getBloodType()));
            }
        }else{
            tvBloodtype.setText(String.format(getResources().getString(R.string.bloodType),"暂无数据"));
        }
        // Province and city are joined with no separator, so province "A" and city "B" give "AB".
        // If either is null, the placeholder is shown; if either is empty, the view is left
        // unchanged.
        if (data.getCity()!=null&&data.getProvince()!=null){
            if (!TextUtils.isEmpty(data.getCity())&&!TextUtils.isEmpty(data.getProvince())){
                tvAddress.setText(String.format(getResources().getString(R.string.city),data.getProvince()+data.getCity()));
            }
        }else{
            tvAddress.setText(String.format(getResources().getString(R.string.city),"暂无数据"));
        }
        if (data.getEducation()!=null){
            if (!TextUtils.isEmpty(data.getEducation())){
                tvEducation.setText(String.format(getResources().getString(R.string.education),data.getEducation()));
            }
        }else{
            tvEducation.setText(String.format(getResources().getString(R.string.education),"暂无数据"));
        }
        if (data.getPhone()!=null){
            if (!TextUtils.isEmpty(data.getPhone())){
                tvTel.setText(String.format(getResources().getString(R.string.tel),data.getPhone()));
            }
        }else{
            tvTel.setText(String.format(getResources().getString(R.string.tel),"暂无数据"));
        }
        // Unlike the other fields, major shows the placeholder for both a null and an empty value.
        if (data.getMajor()!=null&&!TextUtils.isEmpty(data.getMajor())){
            tvCareer.setText(String.format(getResources().getString(R.string.major),data.getMajor()));
        }else{
            tvCareer.setText(String.format(getResources().getString(R.string.major),"暂无数据"));
        }
    }

}
