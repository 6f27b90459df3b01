/*
 * Lets the user edit their profile name, nickname and avatar, pick interests, and save the edits
 * in one request. Name and nickname edits from the input dialogs, and the avatar URL from a
 * successful upload, are gathered in param. The toolbar save button sends param through
 * modifiMyInfo, and the HTTP_MODIFYMYINFO branch of onNext copies the shown values into the
 * UserInfoBean singleton, sets RESULT_OK and closes. The avatar path runs from the popup through
 * checkPer, then the camera or gallery, then onActivityResult, then uploadFile. The toolbar back
 * button and the hardware back key both treat a non-empty param as unsaved work and ask for
 * confirmation before finishing.
 */
package com.lanrazo.cxktzxs.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.login.SelectHobbyActivity;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.PicCameraLocalUtil;
import com.lanrazo.cxktzxs.util.PopupWindowUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.InputDialog;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MyFileActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_name)
            TextView tvName;
    @BindView(R.id.iv_myfile)
    ImageView ivMyfile;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Created in initView; initListener attaches their listeners by dereferencing them, so they
     * must already exist when it runs.
     */
    private InputDialog nickNameDialog, userNameDialog;
    private RemindDialog mRemindDialog;
    /**
     * Request code for the hobby screen; onActivityResult switches on it next to
     * Constant.REQUEST_CODE_LOCAL and REQUEST_CODE_CAMERA, so it must differ from both.
     */
    private static final int REQUEST = 1;
    @BindView(R.id.tv_good)
    TextView      tvGood;
    private String textInterest;
    private String   myInterest;
    /**
     * Holds the file returned by selectPicFromCamera so onActivityResult can find the captured
     * photo; it is also passed back into that call.
     */
    private File     cameraFile;
    private PopupWindow pw;
    /**
     * Pending profile changes keyed by server field name ("nickName", "userName", "headImg"); its
     * size is the unsaved-changes flag for saving and for both back paths.
     */
    private HashMap<String, String> param;
    /**
     * Upload form fields: the numeric user id and type 0.
     */
    private HashMap<String, Integer> param1;

    /**
     * URL returned by the last successful upload; on save success it becomes the cached head image
     * if non-empty.
     */
    private String picurl;

    private StringBuffer textGood;//兴趣爱好
    private StringBuffer textInterests;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfile;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        // The right button labelled 保存 is the save action wired in initListener.
        toolbar.setToolBar("我的档案", true, "", R.drawable.ic_back, true, "保存", -1);
        // Shows the current avatar from the user singleton until a new picture is picked.
        GlideUtil.loadHeaderImg(ivMyfile, UserInfoBean.getInstance().getHeadImg());
        nickNameDialog = new InputDialog(this, "昵称", "", "取消", "确定", "", R.style.MyCenterStyle);
        userNameDialog = new InputDialog(this, "姓名", "", "取消", "确定", "", R.style.MyCenterStyle);
        // Shown when leaving with unsaved changes; its right button finishes the activity.
        mRemindDialog = new RemindDialog(mContext, "有修改内容未保存，确定要返回吗？", "", "", R.style.MyCenterStyle);
        // doone maps to camera (checkPer(1)) and dotwo to gallery (checkPer(0)), matching the 拍照
        // and 相册 label order.
        pw = PopupWindowUtil.getPopupWindowFromBottom(this, new PopupWindowUtil.PhotoDoWhat() {
            @Override
            public void doone() {
                checkPer(1);
            }

            @Override
            public void dotwo() {
                checkPer(0);
            }
        }, "拍照", "相册");
    }

    @Override
    protected void initData() {
        super.initData();
        param = new HashMap<>();
        param1 = new HashMap<>();

        // Fills the fields from the cached profile; the values change only through the dialogs and
        // activity results.
        tvGood.setText(UserInfoBean.getInstance().getMyInterest());
        tvName.setText(UserInfoBean.getInstance().getUserName());
        tvNick.setText(UserInfoBean.getInstance().getNickName());
    }


    @OnClick({R.id.tv_name, R.id.iv_myfile, R.id.tv_nick, R.id.rl_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                userNameDialog.show();
                break;
            case R.id.iv_myfile:
                PopupWindowUtil.showBottom(this, pw, view);
                break;
            case R.id.tv_nick:
                nickNameDialog.show();
                break;
            case R.id.rl_good:
                Intent intent = new Intent(this, SelectHobbyActivity.class);
                // Passes 0 under "cxkt_data"; the chosen text returns as "MyInterest1" and is
                // handled in the REQUEST branch.
                intent.putExtra("cxkt_data", 0);
                startActivityForResult(intent, REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        nickNameDialog.setItemClickListener(new InputDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right(String data) {
                // A 19-character nickname shows a toast and leaves tvNick and param unchanged; 18
                // or fewer, including an empty string, is shown and queued.
                if (data.length() > 18) {
                    ToastUtil.makeShortText(MyFileActivity.this, "请输入18位以内的昵称");
                } else {
                    tvNick.setText(data);
                    param.put("nickName", data);
                }
            }
        });
        userNameDialog.setItemClickListener(new InputDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right(String data) {
                // Same rule with a limit of 6: a 7-character name is rejected, 6 is accepted.
                if (data.length() > 6) {
                    ToastUtil.makeShortText(MyFileActivity.this, "请输入6位以内的姓名");
                } else {
                    tvName.setText(data);
                    param.put("userName", data);
                }
            }
        });
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty param means nothing was edited, so no request is sent; an avatar counts
                // only once its upload has succeeded.
                if (param.keySet().size() == 0) {
                    ToastUtil.makeShortText(mContext, "没有任何修改");
                } else {
                    // Passes this activity as the result receiver; success comes back through
                    // onNext with HTTP_MODIFYMYINFO.
                    HttpMethods.getInstance().modifiMyInfo(MyFileActivity.this, getComp(), MyFileActivity.this, UserInfoBean.getInstance().getUserid(), param);
                }
            }
        });
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unsaved-changes rule as onKeyDown.
                if (param.keySet().size() > 0) {
                    DialogUtil.showDialog(mRemindDialog);
                } else {
                    finish();
                }
            }
        });
        mRemindDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            // Confirming discards the pending edits by finishing without saving.
            @Override
            public void right() {
                finish();
            }
        });

    }

    /**
     * type 1 opens the camera and 0 the gallery. Both need storage and camera permission;
     * RxPermissions.request emits one combined Boolean, true only if every listed permission is
     * granted.
     */
    private void checkPer(final int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    if (type == 0) {
                        PicCameraLocalUtil.selectPicFromLocal(MyFileActivity.this);
                    } else if (type == 1) {
                        //权限申请通过
                        cameraFile = PicCameraLocalUtil.selectPicFromCamera(MyFileActivity.this, cameraFile);
                    }

                } else {
                    ToastUtil.makeShortText(mContext, "你拒绝了拍照所需要的权限");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before the popup dismissal at the end, so the photo popup
        // stays open.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        String picturePath;

        switch (requestCode) {
            case REQUEST:
                // Only updates the displayed interest text; data is read without a null check
                // here.
                textInterest = data.getStringExtra("MyInterest1");
                tvGood.setText(textInterest);
                break;
            case Constant.REQUEST_CODE_LOCAL:
                // 相册选图
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // Resolves the gallery content Uri to a file path. The preview is shown at
                        // once, before the upload finishes.
                        picturePath = PicCameraLocalUtil.getPicByUri(this, selectedImage);
                        GlideUtil.loadHeaderImg(ivMyfile, picturePath);
                        try {
                            // revitionImageSize yields a resized file, and that file is uploaded;
                            // an IOException only shows a failure toast.
                            uploadFile(PicCameraLocalUtil.revitionImageSize(picturePath, this));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.makeShortText(mContext, "上传失败");
                        }
                    }

                }
                break;
            case Constant.REQUEST_CODE_CAMERA:
                // 拍照
                if (cameraFile != null && cameraFile.exists()) {
                    GlideUtil.loadHeaderImg(ivMyfile, cameraFile.getAbsolutePath());
                    try {
                        uploadFile(PicCameraLocalUtil.revitionImageSize(cameraFile.getAbsolutePath(), this));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.makeShortText(mContext, "上传失败");
                    }
                }
                break;
            default:
                break;
        }
        // Closes the photo popup after any non-cancelled result.
        PopupWindowUtil.dissPw(pw);
    }
    /**
     * Uploads the picked image with userId and type 0. On server code 1 it stores the returned
     * "pic" URL in picurl and in param as "headImg", which makes the avatar count as an unsaved
     * change. A wait dialog covers the request until onError or onComplete.
     */
    private void uploadFile(File file) {
        // param1 is normally created in initData; this guard recreates it if it is missing.
        if (param1 == null) {
            param1 = new HashMap<>();
        }
        // Converted with NumberUtil.toInt because param1 holds Integer values.
        param1.put("userId", NumberUtil.toInt(UserInfoBean.getInstance().getUserid()));
        param1.put("type", 0);
        ResourceSubscriber<FileBean> rs = new ResourceSubscriber<FileBean>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onNext(FileBean fileBean) {
                // Code 1 means success; any other code shows the server's message instead.
                if (fileBean.code == 1) {
                    picurl = fileBean.data.get("pic");
                    ToastUtil.makeShortText(MyFileActivity.this.mContext, "上传成功");
                    PopupWindowUtil.dissPw(pw);
                    param.put("headImg", picurl);
                } else {
                    ToastUtil.makeShortText(MyFileActivity.this.mContext, fileBean.message);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.makeShortText(MyFileActivity.this.mContext, "上传失败");
                dismissWaitDialog();
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }
        };
        HttpMethods.getInstance().uploadFile(this, rs, param1, file, null);
        // Registers rs with the same container that is passed to modifiMyInfo.
        getComp().add(rs);
    }
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MODIFYMYINFO:
                if (!TextUtils.isEmpty(picurl)) {
                    UserInfoBean.getInstance().setHeadImg(picurl);
                }
                if (!TextUtils.isEmpty(tvNick.getText().toString())) {
                    UserInfoBean.getInstance().setNickName(tvNick.getText().toString());
                }
                if (!TextUtils.isEmpty(tvName.getText().toString())) {
                    UserInfoBean.getInstance().setUserName(tvName.getText().toString());
                }
                // The response object is cast to String and shown before 保存成功.
                String msg = (String) o;
                ToastUtil.makeShortText(this, msg + "保存成功");
                // RESULT_OK tells the calling screen that the profile was saved.
                setResult(RESULT_OK);
                finish();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {//有未保存的修改时先提示

            if (param.keySet().size() > 0) {
                DialogUtil.showDialog(mRemindDialog);
            } else {
                finish();
            }

            // Returning true consumes the back key, so the default finish never runs and the user
            // has to go through the rule above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
