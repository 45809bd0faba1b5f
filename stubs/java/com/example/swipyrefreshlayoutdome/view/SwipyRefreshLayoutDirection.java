// 代替 swipyrefreshlayoutdome 的 SwipyRefreshLayoutDirection
package com.example.swipyrefreshlayoutdome.view;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
