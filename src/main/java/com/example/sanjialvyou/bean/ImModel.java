package com.example.sanjialvyou.bean;

/**
 * 提供标识去获取List集合
 * 当前类不处理东西
 *
 */
public interface ImModel {

}
