/*
 * Immutable holder for one left-menu group name, set in the constructor and read through
 * getClassify.
 */
package com.example.sanjialvyou.bean;

/**
 * 左侧菜单分组
 *
 */
public class MyModel {
    private String classify;//分组名

    public MyModel(String classify) {
        this.classify = classify;
    }

    public String getClassify() {
        return classify;
    }
}
