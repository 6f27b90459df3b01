/*
 * Shows three lines of the user's interests: browsed, commented and collected. Each line is
 * formatted into its string resource with the names joined by spaces, or with "暂无数据" when its list
 * is null or empty. The lists are static, so they are shared by every instance. setData must run
 * before initView builds the text, and the lists stay set until onDestroy clears them.
 */
package com.lanrazo.cxktzxs.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseFragment;

import java.util.List;

public class IntersetFragment extends BaseFragment {

    /**
     * Static, yet assigned through this in setData, so a value set on any instance is seen by all
     * of them.
     */
    private static List<String> userVisitedInterest;
    private static List<String> userCommentInterest;
    private static List<String> userCollectInterest;


    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_interactive)
    TextView tvInteractive;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interest;
    }

    @Override
    protected void initView() {
        super.initView();


       // Example: ["a","b"] becomes "a b ", including a trailing space, which is passed as the
       // format argument.
       if(userVisitedInterest!=null&&userVisitedInterest.size()!=0){
            StringBuffer sb = new StringBuffer();
            for (String s : userVisitedInterest) {
                sb.append(s + " ");
            }
           tvBrowse.setText(String.format(getResources().getString(R.string.browe),sb.toString()));
        }else {
            tvBrowse.setText(String.format(getResources().getString(R.string.browe),"暂无数据"));
        }

        if(userCommentInterest!=null&&userCommentInterest.size()!=0){
            StringBuffer sb = new StringBuffer();
            for (String s : userCommentInterest) {
                sb.append(s + " ");
            }
            tvInteractive.setText(String.format(getResources().getString(R.string.interactive),sb.toString()));
        }else {
            tvInteractive.setText(String.format(getResources().getString(R.string.interactive),"暂无数据"));
        }

        if(userCollectInterest!=null&&userCollectInterest.size()!=0){
            StringBuffer sb = new StringBuffer();
            for (String s : userCollectInterest) {
                sb.append(s + " ");
            }
            tvCollection.setText(String.format(getResources().getString(R.string.collect),sb.toString()));
        }else {
            tvCollection.setText(String.format(getResources().getString(R.string.collect),"暂无数据"));
        }

    }

    /**
     * Only stores the lists and does not refresh text already shown. Note the argument order:
     * collect, comment, visited.
     */
    public void setData (List<String> userCollectInterest,List<String> userCommentInterest,List<String> userVisitedInterest){
        this.userCollectInterest = userCollectInterest;
        this.userCommentInterest = userCommentInterest;
        this.userVisitedInterest = userVisitedInterest;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared lists, so a later instance shows "暂无数据" unless setData runs again.
        userCollectInterest = null;
        userCommentInterest = null;
        userVisitedInterest = null;
    }
}
