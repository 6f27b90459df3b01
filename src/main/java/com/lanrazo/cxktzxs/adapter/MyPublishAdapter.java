/*
 * Binds the user's published question-and-answer entries to three row layouts, one each for item
 * types 2, 3 and 4. Row actions are not handled here: every delete button and row tap is forwarded
 * to a DeleteListener, which must be the Context passed in. Each row type sends its own code with
 * the call, so the listener can tell the kinds apart. The size set through setSize decides which
 * row hides its trailing separator.
 */
package com.lanrazo.cxktzxs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.model.MyPublishBean;

import java.util.List;

public class MyPublishAdapter extends BaseMultiItemQuickAdapter<MyPublishBean.QandaListBean,BaseViewHolder>{

    private Context context;
    private DeleteListener dl;
    /**
     * Expected item count, kept by the caller through setSize. It defaults to 0, so size-1 is -1,
     * no row matches and every separator stays visible.
     */
    private int size;
    public MyPublishAdapter (Context context, List<MyPublishBean.QandaListBean> data) {
        super(data);
        this.context = context;
        // The Context must implement DeleteListener, otherwise the cast throws ClassCastException
        // when the adapter is constructed.
        dl = (DeleteListener)context;

        // Item types other than 2, 3 and 4 have no layout registered here.
        addItemType(2, R.layout.mypublish1_item);
        addItemType(3, R.layout.mypublish3_item);
        addItemType(4, R.layout.mypublish4_item);
    }

    @Override
    protected void convert (BaseViewHolder baseViewHolder, final MyPublishBean.QandaListBean dataBean) {
        // The view type comes from the item's own type, through the multi-item adapter, and
        // selects which layout's view ids are filled.
        switch (baseViewHolder.getItemViewType()) {
            case 2:
                baseViewHolder.setText(R.id.mypub1_title, dataBean.getTitle() + "");
                // Html.fromHtml renders a bold "我的回答：" prefix, followed by the answer content, as
                // styled text.
                baseViewHolder.setText(R.id.mypub1_content, Html.fromHtml(
                        "<strong>" + "<b>" + "我的回答：" + "</b>"+"</strong>"+ dataBean.getContent()));
                baseViewHolder.setText(R.id.mypub1_time, dataBean.getCreateTime() + "");
                baseViewHolder.setText(R.id.mypub1_supportCount, dataBean.getSupportCount() + "");
                baseViewHolder.setText(R.id.mypub1_commentCount, dataBean.getCommentCount() + "");
                // Hides the separator only on the row at position size-1. For example, with size 5
                // the row at position 4 has no separator and rows 0–3 keep theirs.
                if (baseViewHolder.getLayoutPosition() == size-1) {
                    baseViewHolder.itemView.findViewById(R.id.gone).setVisibility(View.GONE);
                } else {
                    baseViewHolder.itemView.findViewById(R.id.gone).setVisibility(View.VISIBLE);
                }
                ImageView delete2 = (ImageView)baseViewHolder.itemView.findViewById(R.id.mypub1_delete);
                delete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // Delete codes match the item type: 2 here, 3 and 4 in the other branches.
                        dl.delete(dataBean,2);
                    }
                });
                //跳转问答专区回答详情
                LinearLayout ll1 = (LinearLayout)baseViewHolder.itemView.findViewById(R.id.mypub1_ll);
                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // Details codes do not match the item type: type 2 sends 4 and type 4
                        // sends 5. Type 3 uses the one-argument toDetails.
                        dl.toDetails(dataBean, 4);
                    }
                });
                break;
            case 3:
                baseViewHolder.setText(R.id.mypub3_title, dataBean.getTitle() + "");
                baseViewHolder.setText(R.id.mypub3_name, dataBean.getNickName() + "");
                baseViewHolder.setText(R.id.mypub3_content, dataBean.getContent() + "");
                baseViewHolder.setText(R.id.mypub3_time, dataBean.getCreateTime() + "");
                baseViewHolder.setText(R.id.mypub3_commentCount, dataBean.getReplyCount() + "");
                if (baseViewHolder.getLayoutPosition() == size-1) {
                    baseViewHolder.itemView.findViewById(R.id.gone3).setVisibility(View.GONE);
                } else {
                    baseViewHolder.itemView.findViewById(R.id.gone3).setVisibility(View.VISIBLE);
                }
                TextView delete3 = (TextView)baseViewHolder.itemView.findViewById(R.id.mypub3_delete);
                delete3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        dl.delete(dataBean,3);
                    }
                });
                //跳转问答详情
                LinearLayout ll3 = (LinearLayout)baseViewHolder.itemView.findViewById(R.id.mypub3_ll);
                ll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // Question rows open their details through the overload that takes no
                        // code.
                        dl.toDetails(dataBean);
                    }
                });
                break;
            case 4:
                baseViewHolder.setText(R.id.mypub4_title, dataBean.getTitle() + "");
                // Same bold-prefix rendering as type 2, with a "我的评论：" label.
                baseViewHolder.setText(R.id.mypub4_content,
                        Html.fromHtml(
                                "<strong>" + "<b>" + "我的评论：" + "</b>"+"</strong>"+dataBean.getContent()));
                baseViewHolder.setText(R.id.mypub4_time, dataBean.getCreateTime() + "");
                baseViewHolder.setText(R.id.mypub4_commentCount, dataBean.getReplyCount() + "");
                if (baseViewHolder.getLayoutPosition() == size-1) {
                    baseViewHolder.itemView.findViewById(R.id.gone4).setVisibility(View.GONE);
                } else {
                    baseViewHolder.itemView.findViewById(R.id.gone4).setVisibility(View.VISIBLE);
                }
                ImageView delete4 = (ImageView)baseViewHolder.itemView.findViewById(R.id.mypub4_delete);
                delete4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        dl.delete(dataBean,4);
                    }
                });
                //跳转话题进度详情
                LinearLayout ll4 = (LinearLayout)baseViewHolder.itemView.findViewById(R.id.mypub4_ll);
                ll4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // Type 4 rows pass 5 to toDetails; the listener decides what screen this
                        // opens.
                        dl.toDetails(dataBean, 5);
                    }
                });
                break;
        }
    }
    /**
     * Call whenever the data size changes. Otherwise the last-row check in convert compares
     * against a stale count.
     */
    public void setSize(int size){
        this.size=size;
    }

    /**
     * Implemented by the hosting Context. delete gets the row's item type, while the two-argument
     * toDetails gets a separate code (4 or 5).
     */
    public interface DeleteListener {
        void delete (MyPublishBean.QandaListBean dataBean, int viewType);

        void toDetails (MyPublishBean.QandaListBean dataBean);

        void toDetails (MyPublishBean.QandaListBean dataBean, int viewType);
    }
}
