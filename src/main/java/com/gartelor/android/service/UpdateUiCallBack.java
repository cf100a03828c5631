package com.gartelor.android.service;

/***
 * 
 * [向调用布置/服务更新ui状态]
 * 
 */
public interface UpdateUiCallBack {
  /**
   * 步数更新
   * 
   * @param stepCount
   */
  public void updateUi(int stepCount);

}
