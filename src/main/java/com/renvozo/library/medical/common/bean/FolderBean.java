/*
 * Lets a category report its folder type and get, set or reset its selection.
 */
package com.renvozo.library.medical.common.bean;

/**
 * 分类抽象接口
 */

    public interface FolderBean {

      int getFolderType();

      Object getSelect();

      void resetSelect();

      void setSelect(int select);

}
