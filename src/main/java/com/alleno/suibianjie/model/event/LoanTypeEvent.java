/*
 * Carries a chosen loan type and a page-type string through EventBus, so a subscriber can tell
 * which page the choice came from. The poster sets both fields before posting, and a field left
 * unset is null.
 */
package com.alleno.suibianjie.model.event;

import com.alleno.suibianjie.model.LoanTypeInfo;

/**
 * 选择贷款类型的事件 (EventBus)
 */
public class LoanTypeEvent {

    private String pageType;
    private LoanTypeInfo loanTypeInfo;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public LoanTypeInfo getLoanTypeInfo() {
        return loanTypeInfo;
    }

    public void setLoanTypeInfo(LoanTypeInfo loanTypeInfo) {
        this.loanTypeInfo = loanTypeInfo;
    }
}
