/*
 * Paging state for one page of server rows: page size, page number, start offset, total count and
 * a cached page count. fillMlv pushes this state and the rows into a MyListView, either replacing
 * or appending to its adapter's data.
 */
package com.pelsalix.app.framework.core.models;

import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.myview.mylistview.MyListView;

import java.util.ArrayList;
import java.util.List;

/* 描述类型数据的操作类*/
public class GridDataModel<T> {
	/*每页分后记录数*/
	private int limit;
	/*总页数*/
	private int totalPage;
	//当前页码
	private int page;
	//当前开始索引
	private int start; 
	//返回记录总数
	private int total;
	//分页内本条记录
	private List<T> rows =new ArrayList<T>();
	
	public GridDataModel(){
			
	}
	/**
	 * Wraps an unpaged list as page 1. limit stays 0, so getTotalPage later treats each row as its
	 * own page.
	 */
	public GridDataModel(List<T> ls){
		rows =ls;
		page=1;
		total=ls.size();
	}
	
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
	 * Computed on first use and then cached until reset or setTotalPage(0). A limit of 0 is
	 * overwritten with 1 to avoid dividing by zero. Ceiling division: a total of 25 with a limit
	 * of 10 gives 3 pages.
	 */
	public Integer getTotalPage() {
		if(totalPage==0){
			if(limit==0){
				limit=1;
			}
			totalPage=total%limit==0?total/limit:total/limit+1;
		}
		return totalPage;
	}
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getNextStart() {
		// Stays at start on the last page. For example, start 20, limit 10, page 2 of 3 gives 30.
		return page<getTotalPage()?start+limit:start;
	}
	public int getPrevStart(){
		// On page 1 or lower this returns start unchanged.
		return page>1?start-limit:start;
	}
	/**
	 * 填充冒留的数据
	 * @param mlv
	 */
	public boolean fillMlv(MyListView mlv){
		return fillMlv(mlv,getRows());
	}
	/**
	 * 填充冒留的数据
	 * @param mlv
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean fillMlv(MyListView mlv,List requestDatas){
		// Refresh and load-more animations are stopped even when requestDatas is null, in which
		// case the method returns false and leaves the adapter untouched.
		boolean result = false;
		mlv.stopRefresh();
		mlv.stopLoadMore();
		
		if(requestDatas != null){
			mlv.setStart(getStart());
			mlv.setNextStart(getNextStart());
			mlv.setPage(getPage());
			mlv.setTotal(getTotal());
			mlv.setTotalPage(getTotalPage());
			
			BaseAdapter adapter = (BaseAdapter) mlv.getAdapter_();
			List datas = adapter.getmDatas();

			if(datas.size() ==0){
				mlv.setFristTime(false);
			}
			
			// mlv.getStart() now holds this model's start, set above. An offset of 0 means a first
			// page, which replaces the old rows; any other offset appends to them.
			if(mlv.getStart()==0){
				datas.clear();
			}
			datas.addAll(requestDatas);
			adapter.notifyDataSetChanged();
			
			result=true;
		}
		
		return result;
	}
	
	/**
	 * Keeps limit and rows, and sets page to 0 rather than 1.
	 */
	public void reset(){
		start = 0;
		page = 0;
		total = 0;
		totalPage=0;
	}
	
}
