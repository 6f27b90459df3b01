/*
 * Binds a list of published items to a ListView row layout that has a title, a type badge and a
 * delete button revealed by sliding the row. Deleting removes the item from the backing list,
 * refreshes the adapter and asks the SideslipListView to close the open row. Tapping a row opens
 * WebView3Activity.
 */
package com.lanrazo.cxktzxs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.WebView3Activity;
import com.lanrazo.cxktzxs.model.PubLishBeanType;
import com.lanrazo.cxktzxs.util.ResourceUtil;
import com.lanrazo.cxktzxs.widget.SideslipListView;

import java.util.List;

public class CustomAdapter extends BaseAdapter{

	private  static final int ARTICAL = 0;
	private  static final int VOICE = 1;
	private  static final int VIDEO = 2;
	private  static final int TOPIC = -1;
	/**
	 * Held by reference, so deletions also change the list the caller passed in; setData swaps in
	 * a different list.
	 */
	private List<PubLishBeanType> dataList;
	private Context context;
	private SideslipListView sideslipListview;
	
	public CustomAdapter(Context context,List<PubLishBeanType> dataList,SideslipListView sideslipListView) {
		this.context = context;
		this.dataList = dataList;
		this.sideslipListview = sideslipListView;
	}

	@Override
	public int getCount() {
		return  dataList.size()==0?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs only
      // when a row is first inflated.
      if(convertView == null){
    	  convertView = View.inflate(context, R.layout.item_publish1, null);
    	  viewHolder = new ViewHolder();
    	  viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
    	  viewHolder.txtv_delete = (TextView) convertView.findViewById(R.id.tv_del);
    	  viewHolder.tvType= (TextView) convertView.findViewById(R.id.tv_type);
    	  viewHolder.Item= (LinearLayout) convertView.findViewById(R.id.ll_item);
    	  convertView.setTag(viewHolder);
      }else{
    	  viewHolder = (ViewHolder) convertView.getTag();
      }
       // The click listeners are set again on every bind, so a recycled row captures its current
       // position and not the one it was first built for.
       viewHolder.txtv_delete.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shows a toast with the position, removes that entry from dataList, redraws the list
			// and then closes the slid-open row through turnNormal.
			Toast.makeText(context, position+"被删除了", Toast.LENGTH_SHORT).show();
			//删除指定位置数据
			dataList.remove(position);
			//刷新adapter
			notifyDataSetChanged();
			//关闭删除的viewgroup
			sideslipListview.turnNormal();
		}
	 });
       viewHolder.Item.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//跳转页面
			Intent intent=new Intent(context, WebView3Activity.class);
			// Every row sends the same extra, "cxkt_data3" = 3, whatever its item is.
			intent.putExtra("cxkt_data3", 3);
			context.startActivity(intent);
		}
	});
       viewHolder.textView.setText(dataList.get(position).getTitle());
       // Type codes map to badges: 2 is video, 1 is audio, 0 is article and -1 is topic, each with
       // its own background drawable. A row whose type matches none of them gets no badge update.
       if(dataList.get(position).getType()==VIDEO){
    	   viewHolder.tvType.setBackground(ResourceUtil.getDrawable
                   (context,R.drawable.btn_background_payrecode3));
    	   viewHolder.tvType.setText("视频");
       }
       if(dataList.get(position).getType()==VOICE){
    	   viewHolder.tvType.setBackground(ResourceUtil.getDrawable
                   (context,R.drawable.btn_background_payrecode4));
    	   viewHolder.tvType.setText("音频");
       }
       if(dataList.get(position).getType()==ARTICAL){
    	   viewHolder.tvType.setBackground (ResourceUtil.getDrawable
                   (context, R.drawable.btn_background_payrecode2));
    	   viewHolder.tvType.setText("文章");
       }
       if(dataList.get(position).getType()==TOPIC){
    	   viewHolder.tvType.setBackground(ResourceUtil.getDrawable
                   (context, R.drawable.btn_background_payrecode1));
    	   viewHolder.tvType.setText("话题");
       }
		return convertView;
	}
	
	
	/**
	 * Replaces the backing list reference and redraws. Later deletes act on this new list.
	 */
	public void setData(List<PubLishBeanType> mDataList) {
		this.dataList = mDataList;
		notifyDataSetChanged();
	}
	class ViewHolder{
		public TextView textView;
		public TextView tvType;
		public TextView txtv_delete;
		public  LinearLayout Item;
	}

}
