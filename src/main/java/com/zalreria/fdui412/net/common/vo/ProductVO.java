package com.zalreria.fdui412.net.common.vo;

import com.zalreria.fdui412.net.constants.ExpireUnitEnum;

import java.util.List;

/**
 * A VIP product: price and the features it grants; checked is the dialog's selection.
 */
public class ProductVO {

    private long id;
    private double price;
    /**
     * Not part of the server's answer and false after parsing. The dialog sets it.
     */
    private boolean checked;
    private List<ProductFeatureVO> productFeatures;

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    /**
     * One granted feature, limited by an amount and/or an expiry length, else for life.
     */
    public static class ProductFeatureVO {

        private boolean limitAmount;
        private String amountDesc;
        /**
         * The length counts in expireUnit, e.g. 3 with MONTH. It applies only when limitExpireTime
         * is true.
         */
        private boolean limitExpireTime;
        private int expireLength;
        private ExpireUnitEnum expireUnit;

        public boolean isLimitAmount() {
            return limitAmount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public boolean isLimitExpireTime() {
            return limitExpireTime;
        }

        public int getExpireLength() {
            return expireLength;
        }

        public ExpireUnitEnum getExpireUnit() {
            return expireUnit;
        }
    }
}
