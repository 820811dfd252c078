/*
 * Paging model for list data that holds one page of rows plus total, page, limit and start
 * counters, and works out the page count when asked. fillMlv copies these counters and the rows
 * into a MyListView. When start is 0 it replaces the adapter's data; otherwise it appends to it.
 */
package com.pelsalix.zn.beans;

import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.zn.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView数据格式模型
 * 
 * @param <T>
 */
public class GridDataModel<T> {
	private int total;
	private int page;
	private int limit;// 每页几条
	private int start;// 起始条数
	private int totalPage;
	private List<T> rows = new ArrayList<T>();

	public GridDataModel() {
	}

	/**
	 * Treats the given list as the whole data set on page 1. limit stays 0, so getTotalPage later
	 * counts one row per page.
	 */
	public GridDataModel(List<T> ls) {
		rows = ls;
		page = 1;
		total = ls.size();
	}

	/**
	 * 总计条数
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	/**
	 * 总页数
	 */
	public Integer getTotalPage() {
		if (totalPage == 0) {
			if (limit == 0) {
				limit = 1;
			}
			// Computed only while totalPage is 0, by ceiling division, e.g. total 23 with limit 10
			// gives 3. A zero limit is first set to 1, which also changes what getLimit returns.
			totalPage = total % limit == 0 ? total / limit : total / limit + 1;
		}
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * 每一页总计条数
	 */
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * 起始条数
	 */
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	/**
	 * 返回下一页起始位置
	 */
	public int getNextStart() {
		// Reads the totalPage field directly; while it is still 0, start is returned unchanged.
		return page < totalPage ? start + limit : start;
	}

	/**
	 * 返回前一页起始位置
	 */
	public int getPrevStart() {
		return page > 1 ? start - limit : start;
	}

	/**
	 * 重置数据
	 */
	public void reset() {
		// limit and rows are kept. Clearing totalPage lets getTotalPage compute it again.
		start = 0;
		page = 0;
		total = 0;
		totalPage = 0;
	}

	/**
	 * 填充到ListView中去
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean fillMlv(MyListView mlv) {
		boolean result = false;
		mlv.stopRefresh();
		mlv.stopLoadMore();
		List<T> requestDatas = getRows();
		if (requestDatas != null) {
			mlv.setStart(getStart());
			mlv.setNextStart(getNextStart());
			mlv.setPage(getPage());
			mlv.setTotal(getTotal());
			// getNextStart, called just above, read the totalPage field before getTotalPage here
			// may compute it.
			mlv.setTotalPage(getTotalPage());
			// The adapter must be a BaseAdapter. The rows go into the list getData returns, and
			// notifyDataSetChanged then refreshes the view.
			BaseAdapter adapter = (BaseAdapter) mlv.getAdapter_();
			List datas = adapter.getData();
			//列表中所有数据都被删除后在setFristTime(false),否则一直显示“暂时没有数据”的欢迎页。
			if(datas.size()==0){
				mlv.setFristTime(false);
			}
			// A start of 0 marks the first page, so old rows are dropped before the new ones are
			// added; other pages append.
			if (mlv.getStart() == 0) {
				datas.clear();
			}
			datas.addAll(requestDatas);
			adapter.notifyDataSetChanged();
			result = true;
		}
		return result;
	}

}
