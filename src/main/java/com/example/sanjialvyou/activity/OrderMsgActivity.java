package com.example.sanjialvyou.activity;

/**
 * 订单页面：展示详情页传来的"url"（登录时已带appuid），链接处理同WriteActivity
 */
public class OrderMsgActivity extends WriteActivity {
}
