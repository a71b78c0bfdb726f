/*
 * Shape of the new-products reply: a status code, the newly listed products and the recommended
 * products. The recommended type only extends the product type, so both lists carry the same
 * fields and code that takes a ProductListBean accepts either. Only getters exist, so the fields
 * are set reflectively.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 新口子产品列表
 */
public class NewIncreaseInfo {

    private String code;
    private List<ProductListBean> productList;
    private List<RecomProListBean> recomProList;

    public String getCode() {
        return code;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public List<RecomProListBean> getRecomProList() {
        return recomProList;
    }

    /**
     * 新上线的产品
     */
    public static class ProductListBean {

        private String logoUrl;
        private String firmName;
        private String proName;
        private String unit;
        /**
         * A double, so a rate such as 0.05 keeps its decimals; the unit comes as a separate
         * string.
         */
        private double rate;
        private int successNum2;
        private String strategyUrl;
        /**
         * The product's numeric id; a missing value reads as 0.
         */
        private int id;
        private String proUrl;
        private String formUrl;

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getProName() {
            return proName;
        }

        public String getUnit() {
            return unit;
        }

        public double getRate() {
            return rate;
        }

        public int getSuccessNum2() {
            return successNum2;
        }

        public String getStrategyUrl() {
            return strategyUrl;
        }

        public int getId() {
            return id;
        }

        public String getProUrl() {
            return proUrl;
        }

        public String getFormUrl() {
            return formUrl;
        }
    }

    /**
     * 推荐的产品, with the same fields as a new product
     */
    public static class RecomProListBean extends ProductListBean {
    }
}
