/*
 * Holds the paging state of a list: a page size (15 by default), a 1-based current page,
 * caller-supplied totals and a loading flag. The row offset of the current page is derived from
 * page size and page number.
 */
package com.lorbefen.mall.utils;

public class PageUtil {

    private int pageSize = 15;

    /**
     * 1-based; the setter clamps any value below 1 up to 1.
     */
    private int currentPage = 1;

    private int pageCount;

    private int totalCount;

    private int startIndex;

    private int endIndex;

    private int itemCount;

    private boolean loading = false;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCurrentPage(int currentPage) {
        if(currentPage < 1)
            this.currentPage = 1;
        else
            this.currentPage = currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getOffset() {
        // Offset of the first row on the current page, e.g. page 3 with size 15 gives 30.
        return pageSize * (currentPage - 1);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Neither neighbour is checked against pageCount, so the previous page on page 1 is 0.
     */
    public int getNextPage(){
        return currentPage+1;
    }
    public int getPrevPage(){
        return currentPage-1;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
