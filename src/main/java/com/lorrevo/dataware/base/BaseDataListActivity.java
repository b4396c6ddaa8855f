package com.lorrevo.dataware.base;

public abstract class BaseDataListActivity<T, M> extends BaseDataActivity<T> implements IListDataContext<T, M> {

  /**
   * Re-request data list.
   * <em> NOTE: this method uses {@link #getListJobInfo()} to create a re-request job </em>
   */
  protected void reloadList() {
    ((ListDataChoreographer)choreographer).loadList();
  }

  /**
   * The choreographer must be a ListDataChoreographer, because reloadList casts to it.
   */
  @Override
  protected void setPromptable(IDataPromptable promptable) {
    this.promptable = promptable;
    this.choreographer = new ListDataChoreographer<>(this, promptable);
  }
}
