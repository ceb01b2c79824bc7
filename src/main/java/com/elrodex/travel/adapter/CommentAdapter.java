/*
 * Binds a list of CommentDto to rows of item_comment, reusing recycled views, with icons loaded
 * through ImageUtil. Positions index the list directly and also serve as item ids.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.CommentDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.List;

/**
 * One row per comment: the writer's icon and nickname, the time, and the text.
 */
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held by reference; DataSetChanged clears and refills this same list object.
	 */
	private final List<CommentDto> commentList;

	/**
	 * The list must not be null, since getCount calls size on it.
	 */
	public CommentAdapter(Context context, List<CommentDto> commentList) {
		super();
		this.context = context;
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row has its icon and all three texts set again below, so it never keeps the
		// previous comment's data.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
		CommentDto comment = commentList.get(position);
		ImageUtil.getInstance(context).displayImage(comment.getIconUrl(),
				(ImageView) view.findViewById(R.id.img_comment_icon));
		((TextView) view.findViewById(R.id.txt_comment_nickname)).setText(comment.getNickname());
		((TextView) view.findViewById(R.id.txt_comment_time)).setText(comment.getTime());
		((TextView) view.findViewById(R.id.txt_comment_content)).setText(comment.getContent());
		return view;
	}

	//用于更新适配器数据，刷新由调用者 notifyDataSetChanged
	public void DataSetChanged(List<CommentDto> commentList) {
		// Passing the adapter's own list empties it: clear runs first, then addAll has nothing to
		// copy.
		this.commentList.clear();
		this.commentList.addAll(commentList);
	}
}
