/*
 * Shape of a user's loan-application records: a status code and a list of entries. Each entry
 * names a file and the firm, and carries a time string and a product id. Only getters exist, so
 * the fields are set reflectively.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 贷款申请记录
 */
public class LoanApplyRecordListInfo {

    private String code;
    private List<LoanRecordApplyInfo> recordList;

    public String getCode() {
        return code;
    }

    public List<LoanRecordApplyInfo> getRecordList() {
        return recordList;
    }

    /**
     * 一条申请记录
     */
    public static class LoanRecordApplyInfo {

        private String fileName;
        private String firmName;
        private String time;
        /**
         * An int, so a missing id reads as 0.
         */
        private int productId;

        public String getFileName() {
            return fileName;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getTime() {
            return time;
        }

        public int getProductId() {
            return productId;
        }
    }
}
