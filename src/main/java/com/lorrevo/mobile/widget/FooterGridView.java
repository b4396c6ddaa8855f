/*
 * Lays out a grid whose adapter items are followed by footer views that each span a whole row.
 * When footers exist, setAdapter wraps the given adapter in FooterViewGridAdapter. The wrapper
 * pads the last partial row with invisible cells, then gives each footer numColumns cells: column
 * 0 holds the footer's frame, which is stretched to the grid's width, and the rest are invisible
 * spacers. The footer list is one ArrayList shared by view and wrapper. Each measure pass copies
 * the column count, column width and row height into the wrapper, which uses them to map positions
 * and size the spacers.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

public class FooterGridView extends GridView {

	private static final String TAG = "FooterGridView";
	/**
	 * The same instance is passed to every FooterViewGridAdapter, so adding or removing here
	 * changes the wrapper's list as well.
	 */
	private ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<>();

	public FooterGridView(Context context) {
		super(context);
		init();
	}

	public FooterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FooterGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Calls super because this class's own setClipChildren ignores every call; a footer frame
		// is wider than its column cell and would otherwise be clipped.
		super.setClipChildren(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs after super.onMeasure so the column count and width read below reflect this pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			if (adapter instanceof FooterViewGridAdapter) {
				FooterViewGridAdapter headerViewGridAdapter = (FooterViewGridAdapter) adapter;
				// 设置列数
				headerViewGridAdapter.setNumColumns(getNumColumns());
				// 设置列宽
				headerViewGridAdapter.setColumnWidth(getColumnWidth());
				// 设置行高
				headerViewGridAdapter.setRowHeight(getRowHeight());
			}
		}
	}

	@Override
	public void setClipChildren(boolean clipChildren) {
		// Ignore, since the footer rows depend on not being clipped
	}

	/**
	 * view is the caller's view; layout is the full-width frame actually placed in the grid; data
	 * is what getItem returns for the footer's row; selectable feeds isEnabled.
	 */
	private static class FixedViewInfo {
		public View view;
		public ViewGroup layout;

		public Object data;

		public boolean selectable;
	}

	/**
	 * Positions below the wrapped count go to the wrapped adapter, then come padding cells up to a
	 * full row, then numColumns cells per footer.
	 */
	private static class FooterViewGridAdapter implements Filterable,
			WrapperListAdapter {
		private final boolean filterable;

		private final ListAdapter adapter;
		private final DataSetObservable observable = new DataSetObservable();
		private int rowHeight;
		/**
		 * Package-visible so addFooterView can AND in a new footer's flag; it stays true only
		 * while every footer is selectable.
		 */
		boolean allFootersEnabled;
		ArrayList<FixedViewInfo> footerViewInfos;
		private int columnWidth;
		/**
		 * The number of columns available
		 */
		private int numColumns = 1;

		public FooterViewGridAdapter(
				ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
			this.adapter = adapter;
			filterable = (adapter instanceof Filterable);
			// The list must not be null, but adapter may be, in which case the grid shows only
			// footers.
			if (footerViewInfos == null) {
				throw new IllegalArgumentException(
						"headerViewInfos cannot be null");
			}
			this.footerViewInfos = footerViewInfos;

			allFootersEnabled = areFootersEnabled(this.footerViewInfos);
		}

		public int getFootersCount() {
			return footerViewInfos.size();
		}

		@Override
		public boolean isEnabled(int position) {
			boolean isSelectable = false;
			if (adapter != null) {
				int adapterCount = adapter.getCount();
				if (position < adapterCount) {
					isSelectable = adapter.isEnabled(position);
				} else {
					if (adapterCount % numColumns == 0) {
						// Whole rows of items: count 6, 3 columns, position 9 gives 9/3 - 6/3 =
						// footer 1.
						isSelectable = footerViewInfos.get(
								position / numColumns - adapterCount
										/ numColumns).selectable;
					} else {
						System.out.println("adapterCount=" + adapterCount
								+ ",position=" + position + ",mNumColumns="
								+ numColumns + "size=" + footerViewInfos.size());
						// One extra padding row is subtracted. For count 7 and 3 columns,
						// positions 7 and 8 give -1 and take footer 0's flag, and position 9 gives
						// 3 - 2 - 1 = footer 0.
						if (position / numColumns - adapterCount / numColumns
								- 1 < 0) {
							isSelectable = footerViewInfos.get(0).selectable;
						} else {
							isSelectable = footerViewInfos.get(
									position / numColumns - adapterCount
											/ numColumns - 1).selectable;
						}
					}
				}
			} else {
				// Without a wrapped adapter only column 0 of a footer row can be enabled.
				if ((position % numColumns == 0)) {
					isSelectable = footerViewInfos.get(position / numColumns).selectable;
				}
			}
			return isSelectable;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (adapter != null) {
				int numberItems = adapter.getCount();
				if (position < numberItems) {
					// 转换普通列表数据显示
					convertView = adapter.getView(position, convertView, parent);
				} else {
					// 整除的话
					if (numberItems % numColumns == 0) {
						ViewGroup footerView = footerViewInfos.get(
								position / numColumns - numberItems
										/ numColumns).layout;
						// 剩余的为0的话
						if (position % numColumns == 0) {
							// The column-0 cell returns the footer's frame, which measures itself
							// to the grid's full inner width.
							convertView = footerView;
							return convertView;
						}
						if (convertView == null) {
							convertView = new View(parent.getContext());
						}
						// 头铺满距离的转换的话，只要占满剩余的宽度避免点击事件即可
						convertView.setVisibility(View.INVISIBLE);
						// The other cells of a footer row become invisible spacers as tall as the
						// frame's last laid-out height, so the row keeps the footer's height.
						convertView.setMinimumHeight(footerView.getHeight());
					} else // 对齐的话
					{
						// 多出用来填充的数目
						int gap = numColumns - numberItems % numColumns;
						// 补间前的数量
						int beforeFootSize = numberItems + gap;
						// 多出填充的话
						if (position < beforeFootSize) {
							if (convertView == null) {
								convertView = new View(parent.getContext());
							}
							// 头铺满距离的转换的话，只要占满剩余的宽度避免点击事件即可
							convertView.setVisibility(View.INVISIBLE);
							// Padding cells take the columnWidth and rowHeight that onMeasure
							// pushed in.
							convertView.setMinimumWidth(columnWidth);
							convertView.setMinimumHeight(rowHeight);
							return convertView;
						}
						// 真正的需要获取footer的位置
						ViewGroup footerView = footerViewInfos.get(
								position / numColumns - numberItems
										/ numColumns - 1).layout;
						// 剩余的为0的话
						if (position % numColumns == 0) {
							convertView = footerView;
							return convertView;
						}
						if (convertView == null) {
							convertView = new View(parent.getContext());
						}
						// 头铺满距离的转换的话，只要占满剩余的宽度避免点击事件即可
						convertView.setVisibility(View.INVISIBLE);
						convertView.setMinimumHeight(footerView.getHeight());

					}
				}
			} else {
				// With no wrapped adapter, footer i starts at position i * numColumns.
				ViewGroup footerView = footerViewInfos.get(
						position / numColumns).layout;
				// 剩余的为0的话
				if (position % numColumns == 0) {
					convertView = footerView;
					return convertView;
				}
				if (convertView == null) {
					convertView = new View(parent.getContext());
				}
				// 头铺满距离的转换的话，只要占满剩余的宽度避免点击事件即可
				convertView.setVisibility(View.INVISIBLE);
				convertView.setMinimumHeight(footerView.getHeight());
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			int itemviewType = AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			if (adapter != null) {
				int numberItems = adapter.getCount();
				if (position < numberItems)
					itemviewType = adapter.getItemViewType(position);
				else {
					// The gap is computed whether or not the count fills whole rows; count 6, 3
					// columns gives beforeFootSize 9.
					if (position % numColumns != 0) {
						// 多出用来填充的数目
						int gap = numColumns - numberItems % numColumns;
						int beforeFootSize = numberItems + gap;
						// Cells below beforeFootSize report viewTypeCount + 1 and later ones
						// viewTypeCount; these are the two extra types that getViewTypeCount adds.
						if (position < beforeFootSize) {
							// 更新定制的类型
							return adapter.getViewTypeCount() + 1;
						} else {
							return adapter.getViewTypeCount();
						}
					}
				}
			} else {
				if (position % numColumns != 0)
					return 1;
			}
			return itemviewType;
		}

		@Override
		public int getViewTypeCount() {
			return adapter != null ? adapter.getViewTypeCount() + 2 : 2;
		}

		public boolean removeFooter(View v) {
			for (int i = 0; i < footerViewInfos.size(); i++) {
				FixedViewInfo info = footerViewInfos.get(i);
				// Matches by identity; removal hits the shared list, then the flag is recomputed
				// and observers are told.
				if (info.view == v) {
					footerViewInfos.remove(i);
					allFootersEnabled = areFootersEnabled(footerViewInfos);
					observable.notifyChanged();
					return true;
				}
			}
			return false;
		}

		@Override
		public int getCount() {
			if (adapter != null) {
				int count = adapter.getCount();
				if (count % numColumns == 0)
					return count + getFootersCount() * (numColumns);
				else {
					// Example: count 7, 3 columns, 2 footers gives 9 + 6 = 15.
					int gap = numColumns - count % numColumns;
					int beforeFootSize = count + gap;
					return beforeFootSize + getFootersCount() * (numColumns);
				}
			} else {
				return getFootersCount() * (numColumns);
			}
		}

		@Override
		public boolean areAllItemsEnabled() {
			if (adapter != null) {
				return allFootersEnabled && adapter.areAllItemsEnabled();
			} else {
				// With more than one column the spacer cells are disabled, so not every item can
				// be enabled.
				return allFootersEnabled && numColumns == 1;
			}
		}

		@Override
		public boolean isEmpty() {
			return ((adapter == null || adapter.isEmpty()) && (getFootersCount() == 0));
		}

		@Override
		public Object getItem(int position) {
			if (adapter != null) {
				int numberItems = adapter.getCount();
				if (position < numberItems)
					return adapter.getItem(position);
				else {
					if (numberItems % numColumns == 0) {
						return footerViewInfos.get(position / numColumns
								- numberItems / numColumns).data;
					} else // 对齐的话
					{
						// 真正的需要获取footer的位置
						int index = position / numColumns - numberItems
								/ numColumns - 1;
						// Padding cells map to a negative index and yield null.
						return index < 0 ? null : footerViewInfos.get(index).data;
					}
				}
			} else {
				if ((position % numColumns == 0)) {
					return footerViewInfos.get(position / numColumns).data;
				} else
					return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Every padding and footer position reports -1.
			return (adapter != null && position < adapter.getCount() ? adapter
					.getItemId(position) : -1);
		}

		@Override
		public boolean hasStableIds() {
			return (adapter != null ? adapter.hasStableIds() : false);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Registered on both sources so observers hear footer and column changes as well as
			// changes to the wrapped data.
			observable.registerObserver(observer);
			if (adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);

			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public Filter getFilter() {
			return filterable ? ((Filterable) adapter).getFilter() : null;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		/**
		 * <p>
		 * Sets the number of columns in this grid
		 * </p>
		 * 
		 * @param numColumns
		 *            the number of columns:
		 */
		public void setNumColumns(int numColumns) {
			if (numColumns < 1) {
				throw new IllegalArgumentException(
						"Number of columns must be 1 or more");
			}
			// onMeasure calls this every pass, so it notifies only when the value actually
			// changes.
			if (this.numColumns != numColumns) {
				this.numColumns = numColumns;
				notifyDataSetChanged();
			}
		}

		public void setColumnWidth(int width) {
			columnWidth = width;
		}

		public void setRowHeight(int height) {
			rowHeight = height;
		}

		public void notifyDataSetChanged() {
			observable.notifyChanged();
		}

		/**
		 * A null or empty list counts as all enabled.
		 */
		private boolean areFootersEnabled(ArrayList<FixedViewInfo> footerInfos) {
			if (footerInfos != null) {
				for (FixedViewInfo info : footerInfos) {
					if (!info.selectable) {
						return false;
					}
				}
			}
			return true;
		}
	}
	
	/**
	 * Allowed before setAdapter, or after it when the current adapter is already the wrapper.
	 * setAdapter with no footers installs the plain adapter, so any later call here throws.
	 */
	public void addFooterView(View v, Object data, boolean isSelectable) {
		final ListAdapter adapter = getAdapter();
		if (adapter != null && !(adapter instanceof FooterViewGridAdapter)) {
			throw new IllegalStateException(
					"Cannot add header view to grid -- setAdapter has already been called.");
		}

		FixedViewInfo info = new FixedViewInfo();
		// The caller's view goes inside a frame that widens itself to the whole row.
		FrameLayout fl = new FullWidthFixedViewLayout(getContext());
		fl.addView(v);
		info.view = v;
		info.layout = fl;
		info.data = data;
		info.selectable = isSelectable;
		footerViewInfos.add(info);

		// in the case of re-adding a footer view, or adding one later on,
		// we need to notify the observer
		if (adapter != null) {
			((FooterViewGridAdapter) adapter).allFootersEnabled &= isSelectable;
			((FooterViewGridAdapter) adapter).notifyDataSetChanged();
		}
	}
	
	public void addFooterView(View v) {
		addFooterView(v, null, true);
	}

	private class FullWidthFixedViewLayout extends FrameLayout {

		public FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The target width is the grid's measured width minus its horizontal padding, and the
			// incoming mode is kept.
			int targetWidth = FooterGridView.this.getMeasuredWidth()
					- FooterGridView.this.getPaddingLeft() - FooterGridView.this.getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth,
					MeasureSpec.getMode(widthMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public int getFooterViewCount() {
		return footerViewInfos.size();
	}

	public boolean removeFooterView(View v) {
		boolean b = false;
		if (footerViewInfos.size() > 0) {

			ListAdapter adapter = getAdapter();
			// This cast holds because footers can't be added once a plain adapter is set. Removal
			// from the wrapper already removes from this shared list, so the list itself is
			// searched only when no adapter is set.
			if (adapter != null) {
				b = ((FooterViewGridAdapter) adapter).removeFooter(v);
			} else {
				int size = footerViewInfos.size();
				removeFixedView(v, footerViewInfos);
				b = footerViewInfos.size() < size;
			}
		}
		return b;
	}
	
	/**
	 * Removes only the first entry holding v, matched by identity.
	 */
	private void removeFixedView(View v, ArrayList<FixedViewInfo> where) {
		int len = where.size();
		for (int i = 0; i < len; ++i) {
			FixedViewInfo info = where.get(i);
			if (info.view == v) {
				where.remove(i);
				break;
			}
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wraps only when footers exist; the wrapper receives the shared list itself.
		if (footerViewInfos.size() > 0) {
			FooterViewGridAdapter mAdapter = new FooterViewGridAdapter(
					footerViewInfos, adapter);
			int numColumns = getNumColumns();
			// The wrapper starts at one column, so only larger counts are passed on.
			if (numColumns > 1) {
				mAdapter.setNumColumns(numColumns);
			}
			super.setAdapter(mAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}
	
	/**
	 * Measures the last wrapped item's view on its own to get the height for padding cells;
	 * returns 0 when there are no wrapped items.
	 */
	private int getRowHeight() {
		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			int numberItems = 0;
			if (adapter instanceof FooterViewGridAdapter) {
				numberItems = ((FooterViewGridAdapter) adapter)
						.getWrappedAdapter() == null ? 0
						: ((FooterViewGridAdapter) adapter).getWrappedAdapter()
								.getCount();
			}
			if (numberItems > 0) {
				// 这段代码只要获取一行的高度就好
				View view = getAdapter().getView(numberItems - 1, null, this);
				// 获取 view 的 LayoutParams
				AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view
						.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = (LayoutParams) this.generateDefaultLayoutParams();
					view.setLayoutParams(layoutParams);
				}
				// 在底部测量子view的尺寸
				int wMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				// With an UNSPECIFIED parent spec, an exact height yields EXACTLY and wrap or
				// match yields UNSPECIFIED; the width spec 0 is UNSPECIFIED.
				int hMeasureSpec = ViewGroup.getChildMeasureSpec(wMeasureSpec,
						0, layoutParams.height);
				view.measure(0, hMeasureSpec);
				// 获取测量后子view的高度
				int h = view.getMeasuredHeight();
				// 获取一行的高度
				return h;
			}
		}
		return 0;
	}
	
}
