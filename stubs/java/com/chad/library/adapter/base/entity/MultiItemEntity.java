// 代替 BaseRecyclerViewAdapterHelper 2.x 的 MultiItemEntity
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
