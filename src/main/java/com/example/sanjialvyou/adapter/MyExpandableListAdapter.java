/*
 * Backs a two-level expandable list. Each group row shows a category title with an icon and arrow
 * that change when expanded. Each child row shows a product name and price. Groups come from
 * list_group and children from list_child at the same group index. A group's position also indexes
 * three parallel nine-entry arrays for its icons and colour, so positions run 0–8. The views read
 * the lists directly; getGroup and getChild return no data.
 */
package com.example.sanjialvyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.bean.ChildModel;
import com.example.sanjialvyou.bean.MyModel;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	LayoutInflater inflater;// 布局服务，将一个xml布局解析成View视图对象
	Context context;// 引用上下文环境对象。
	/**
	 * getGroupCount reads this list and getGroupView takes each title from getClassify.
	 */
	private List<MyModel> list_group;// group数据集合
	/**
	 * Indexed in step with list_group: list_child.get(i) holds the children of group i.
	 */
	private List<List<ChildModel>> list_child;// child数据集合
	// 未被选中时左边的图片
	private Integer[] imgIds0 = { R.drawable.leftbar_tvremai,
			R.drawable.leftbar_xiangyouhui, R.drawable.leftbar_duanshipin,
			R.drawable.leftbar_chujingyou, R.drawable.leftbar_guoneiyou,
			R.drawable.leftbar_ziyouxing, R.drawable.leftbar_youlun,
			R.drawable.leftbar_dingzhiyou, R.drawable.leftbar_weixin };
	// 选中状态下左边的图片
	private Integer[] imgIds1 = { R.drawable.leftbar_pre_tvremai,
			R.drawable.leftbar_per_xiangyoujuii,
			R.drawable.leftbar_pre_duanshipin,
			R.drawable.leftbar_pre_chujingyou,
			R.drawable.leftbar_per_guoneiyou,
			R.drawable.leftbar_per_ziyouxing, R.drawable.leftbar_per_youlun,
			R.drawable.leftbar_pre_dingzhiyou, R.drawable.leftbar_per_weixin };
	// 颜色集合
	private Integer[] colorIds = { R.color.color_tvremai,
			R.color.color_xiangyouhui, R.color.color_duanshipin,
			R.color.color_chujingyou, R.color.color_guoneiyou,
			R.color.color_ziyouxing, R.color.color_youlun,
			R.color.color_dingzhiyou, R.color.color_weixin };

	/**
	 * 构造器
	 * 
	 * @param list_group
	 *            父项数据集合
	 * @param list_child
	 *            子项数据集合
	 * @param inflater
	 *            布局填充服务
	 * @param context
	 *            上下文环境对象
	 */
	public MyExpandableListAdapter(LayoutInflater inflater, Context context,
			List<MyModel> list_group, List<List<ChildModel>> list_child) {
		this.context = context;
		this.inflater = inflater;
		this.list_group = list_group;
		this.list_child = list_child;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// 获取要索引的二级标签的数据
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 获取当前二级项id,一般第多少个项
		return 0l;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 加载二级列表项的视图
		View convert = inflater.inflate(R.layout.category_expandlv_itemtwo,
				null);
		// A group whose child list is null or empty gets the blank inflated row with no text set.
		if (list_child.get(groupPosition) == null
				|| list_child.get(groupPosition).size() == 0) {
		} else {
			// The holder is not stored as a tag, and a new row is inflated on every call rather
			// than reusing convertView.
			ChildHolder childHolder = new ChildHolder();
			// 给控件赋值
					childHolder.textView_productname = (TextView) convert.findViewById(R.id.product_name);
					childHolder.textView_productmoney = (TextView) convert.findViewById(R.id.product_money);
					childHolder.textView_productname.setText(list_child.get(groupPosition).get(childPosition).getProduct_name());
					childHolder.textView_productmoney.setText(list_child.get(groupPosition).get(childPosition).getProduct_money());
					// Prices take their group's colour; for example children of group 6 use
					// colorIds[6], color_youlun.
					childHolder.textView_productmoney.setTextColor(context.getResources().
							getColor(colorIds[groupPosition]));
		}
		return convert;
	}
	/**内部类，作为childholder的容器，方便换装childview*/
	class ChildHolder {
		TextView textView_productmoney;
		TextView textView_productname;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// 返回子项视图个数
		return list_child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 获取对应Group项标签的数据
		return null;
	}

	@Override
	public int getGroupCount() {
		// 获取视图组（一级列表控件）个数
		return list_group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// 获取组id
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;// 获取容器的对象

		// 加载和绑定视图组布局
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_expandlv_itemone,
					null);
			groupHolder = new GroupHolder();// 创建容器对象内在
			groupHolder.img_icon = (ImageView) convertView
					.findViewById(R.id.itemone_img01);
			groupHolder.img_arrow = (ImageView) convertView
					.findViewById(R.id.itemone_arraw);
			groupHolder.title = (TextView) convertView
					.findViewById(R.id.itemone_text);
			convertView.setTag(groupHolder);
		} else {
			// 重用缓存的视图
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// 根据状态不同设置各控件的属性
		groupHolder.title.setText(list_group.get(groupPosition)
				.getClassify());

		// Every call sets the icon, arrow and title colour again. A recycled row may still show
		// another group's expanded look.
		groupHolder.img_icon.setImageResource(imgIds0[groupPosition]);
		groupHolder.img_arrow.setImageResource(R.drawable.leftbar_nav_harrow);
		groupHolder.title.setTextColor(context.getResources().getColor(R.color.color_gary));

		// Expanded groups switch to the imgIds1 icon, the pressed arrow and the group's colour.
		// Collapsed groups use imgIds0, the plain arrow and grey text.
		if (isExpanded) {
			groupHolder.img_icon.setImageResource(imgIds1[groupPosition]);
			groupHolder.img_arrow.setImageResource(R.drawable.leftbar_nav_per_harrow);
			groupHolder.title.setTextColor(context.getResources().
					getColor(colorIds[groupPosition]));
		} else {
			groupHolder.img_icon.setImageResource(imgIds0[groupPosition]);
			groupHolder.img_arrow.setImageResource(R.drawable.leftbar_nav_harrow);
			groupHolder.title.setTextColor(context.getResources().getColor(R.color.color_gary));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// 子项是否有稳定的Id
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 指定位置上的项是否可选择
		return true;
	}

	/**
	 * 为group创建自身复用组件的内部类（自定义容器）
	 */
	class GroupHolder {
		ImageView img_icon;
		ImageView img_arrow;
		TextView textView_productmoney;
		TextView textView_productname;
		TextView title;
	}
}
