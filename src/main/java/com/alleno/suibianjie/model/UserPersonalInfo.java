/*
 * Models a reply made of a message, a status code and one nested user record. The record holds
 * four identity strings and a set of int-valued attributes. Both classes only store and return
 * values through getters and setters and do no validation or conversion. Each overrides toString
 * to print all its fields, and the outer version embeds the inner record's own toString text, so
 * logging either object writes out the whole record.
 */
package com.alleno.suibianjie.model;

public class UserPersonalInfo {

    private String msg;
    /**
     * The status is text, so it is compared with equals. It is null until set.
     */
    private String code;
    /**
     * Null until set. In that case toString prints the literal word null for it instead of
     * failing, because string concatenation turns a null reference into that text.
     */
    private UserInfoBean userInfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints code before msg, although the fields are declared the other way round. A result
        // looks like UserPersonalInfo{code='200', msg='ok', userInfo=UserInfoBean{...}}, with the
        // strings wrapped in single quotes.
        return "UserPersonalInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * Static nested class holding one user's data. Its String fields start as null and its int
     * fields as 0 until set, so an unset attribute cannot be told apart from a real 0.
     */
    public static class UserInfoBean {

        /**
         * add, userName, phone and idCardNo are the only String fields. The other fifteen fields
         * are ints.
         */
        private String add;
        private String userName;
        /**
         * The int attributes are stored raw, with no range or enumeration check, so any int a
         * setter receives is kept exactly as given.
         */
        private int workingTime;
        /**
         * id and loginId are two separate ints, and nothing in this class links or compares them.
         */
        private int loginId;
        private int degree;
        private int housingFund;
        private int maritalStatus;
        /**
         * phone and idCardNo are held as Strings, so leading zeros and non-digit characters
         * survive, which an int field would lose.
         */
        private String phone;
        private int creditCard;
        private int job;
        private int id;
        private String idCardNo;
        private int socialInsurance;
        private int companyType;
        private int monthlyIncome;
        private int houseType;
        private int haveLoan;
        private int creditStatus;
        private int haveCar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLoginId() {
            return loginId;
        }

        public void setLoginId(int loginId) {
            this.loginId = loginId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public int getMonthlyIncome() {
            return monthlyIncome;
        }

        public void setMonthlyIncome(int monthlyIncome) {
            this.monthlyIncome = monthlyIncome;
        }

        public int getCompanyType() {
            return companyType;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public int getWorkingTime() {
            return workingTime;
        }

        public void setWorkingTime(int workingTime) {
            this.workingTime = workingTime;
        }

        public int getHousingFund() {
            return housingFund;
        }

        public void setHousingFund(int housingFund) {
            this.housingFund = housingFund;
        }

        public int getSocialInsurance() {
            return socialInsurance;
        }

        public void setSocialInsurance(int socialInsurance) {
            this.socialInsurance = socialInsurance;
        }

        public int getCreditCard() {
            return creditCard;
        }

        public void setCreditCard(int creditCard) {
            this.creditCard = creditCard;
        }

        public int getHouseType() {
            return houseType;
        }

        public void setHouseType(int houseType) {
            this.houseType = houseType;
        }

        public int getHaveCar() {
            return haveCar;
        }

        public void setHaveCar(int haveCar) {
            this.haveCar = haveCar;
        }

        public int getHaveLoan() {
            return haveLoan;
        }

        public void setHaveLoan(int haveLoan) {
            this.haveLoan = haveLoan;
        }

        public int getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            this.creditStatus = creditStatus;
        }

        @Override
        public String toString() {
            // Lists every field, phone and idCardNo included, in plain text. Strings sit inside
            // single quotes, and a null one prints as phone='null'.
            return "UserInfoBean{" +
                    "id=" + id +
                    ", loginId=" + loginId +
                    ", userName='" + userName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", idCardNo='" + idCardNo + '\'' +
                    ", add='" + add + '\'' +
                    ", maritalStatus=" + maritalStatus +
                    ", degree=" + degree +
                    ", job=" + job +
                    ", monthlyIncome=" + monthlyIncome +
                    ", companyType=" + companyType +
                    ", workingTime=" + workingTime +
                    ", housingFund=" + housingFund +
                    ", socialInsurance=" + socialInsurance +
                    ", creditCard=" + creditCard +
                    ", houseType=" + houseType +
                    ", haveCar=" + haveCar +
                    ", haveLoan=" + haveLoan +
                    ", creditStatus=" + creditStatus +
                    '}';
        }
    }
}
