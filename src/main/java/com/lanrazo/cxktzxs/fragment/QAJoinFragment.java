/*
 * Reuses the latest-questions list, paging and result handling, and changes only the request. It
 * asks for the logged-in user's questions, passing the user id twice, with the inherited page
 * index and size.
 */
package com.lanrazo.cxktzxs.fragment;

import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.UserInfoBean;

/**
 * 问答：参与回答（咨询师回答过的问题）
 */
public class QAJoinFragment extends QALatestFragment {

    @Override
    protected void request() {
        HttpMethods.getInstance().getJoinQuestion(getContext(), getComp(), this, UserInfoBean.getInstance().getUserid(),
                UserInfoBean.getInstance().getUserid(), pageIndex, pageSize);
    }
}
