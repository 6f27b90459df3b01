/*
 * Lets the user pick up to maxCount images from the device gallery. initData queries MediaStore
 * newest first and keeps only paths whose files exist; the grid adapter renders each path with a
 * checkbox mirroring the shared selected list. Taps toggle a path in that list, refusing additions
 * at the limit, and the toolbar's right button returns the list as the activity result.
 * createIntent is how the limit is passed; without it the limit is 1.
 */
package com.lanrazo.cxktzxs.selectimg;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选图片，结果以 "select_result"（ArrayList<String> 图片路径）返回
 */
public class PictureSelectActivity extends BaseActivity {

    /**
     * Private key, so callers set the limit through createIntent.
     */
    private static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.gv_picture)
    GridView mGvPicture;
    @BindView(R.id.tv_picture_empty)
    View mTvEmpty;

    private int maxCount;
    /**
     * Paths in gallery order, newest first; grid positions index straight into this list.
     */
    private List<String> images;
    /**
     * Chosen paths in the order they were tapped, which is the order the caller receives.
     */
    private ArrayList<String> selected;
    private PictureAdapter adapter;

    public static Intent createIntent(Context context, int maxCount) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_select;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar("选择图片", true, "", R.drawable.ic_back, true, "完成", -1);
        // Defaults to one image when the extra is absent; a value of 0 or less makes every
        // addition hit the limit toast, since 0 >= 0.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        // The empty view shows whenever the adapter has no images.
        mGvPicture.setEmptyView(mTvEmpty);
    }

    @Override
    protected void initData() {
        images = new ArrayList<>();
        selected = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose path is null or whose file no longer exists, so the grid never
                // lists missing files.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // The tap and finish handlers read images and selected, which exist only once this method
        // has run.
        adapter = new PictureAdapter();
        mGvPicture.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mToolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing with nothing chosen is refused with a toast rather than returning an
                // empty list.
                if (selected.isEmpty()) {
                    ToastUtil.makeShortText(mContext, "请选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Tapping a chosen path always removes it, even at the limit; with maxCount 3 and
                // three chosen, a new path gets the toast while a chosen one drops the count to 2.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    ToastUtil.makeShortText(mContext, "最多只能选择" + maxCount + "张图片");
                } else {
                    selected.add(path);
                }
                // Refreshes every cell so each checkbox re-reads selected, since no cell keeps its
                // own check state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Grid adapter that reads the activity's images and selected fields directly, so it reflects
     * them after each notifyDataSetChanged.
     */
    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; the image and check below are set for every position so a
            // reused view never keeps a stale picture or tick.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_select, parent, false);
            }
            // Makes each cell square by matching its height to the column width; while the grid
            // has no width yet, the inflated height is left as is.
            int width = mGvPicture.getColumnWidth();
            if (width > 0) {
                convertView.getLayoutParams().height = width;
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_select_pic);
            CheckBox cbPic = (CheckBox) convertView.findViewById(R.id.cb_select_pic);
            String path = getItem(position);
            // Glide loads the file asynchronously and center-crops it to fill the square cell.
            Glide.with(PictureSelectActivity.this).load(new File(path)).centerCrop().into(ivPic);
            // Checked state comes from selected, not from the view.
            cbPic.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
