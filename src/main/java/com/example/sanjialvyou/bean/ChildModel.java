/*
 * Plain data holder for one product entry: an ID, a name, a money amount kept as text and a flag
 * for whether the item has a video. It has a no-argument constructor, an all-fields constructor,
 * and a getter and setter for each field.
 */
package com.example.sanjialvyou.bean;

/**
 * 子列表控件
 *
 */
public class ChildModel{
    private String product_id;//ID
    private String product_name;//名字
    /**
     * Kept as a String, so the amount is stored exactly as given, with no number parsing or
     * formatting.
     */
    private String product_money;//钱
    private boolean product_isvedio;//有没有视频
    public ChildModel() {
        super();
    }

    public ChildModel(String product_id, String product_name,
                      String product_money, boolean product_isvedio) {
        super();
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_money = product_money;
        this.product_isvedio = product_isvedio;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public boolean isProduct_isvedio() {
        return product_isvedio;
    }

    public void setProduct_isvedio(boolean product_isvedio) {
        this.product_isvedio = product_isvedio;
    }

}
