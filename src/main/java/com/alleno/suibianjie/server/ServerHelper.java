/*
 * Wraps the app's backend HTTP calls in one shared ServerHelper reached through newInstance. Each
 * request method builds a form POST (a GET for install info) with OkHttpUtils, runs it
 * asynchronously, and passes the raw response string or the exception to the listener in the field
 * for that request kind. Callers register a listener with the matching addListener overload before
 * requesting. Each kind has a single slot, so a later registration replaces the earlier one.
 * Responses go to whatever listener holds the slot when they arrive, except in getMsgVersion,
 * which captures it at call time. No parsing happens here: callers interpret the response strings.
 */
package com.alleno.suibianjie.server;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Its only state is the static instance and one listener slot per request kind, so every screen
 * that uses it reads and overwrites the same slots.
 */
public class ServerHelper {

    // 单例模式
    private static ServerHelper INSTANCE;

    // 构造方法私有化
    private ServerHelper() {}

    /**
     * Despite the name, this returns the stored instance after the first call; only that first
     * call runs the private constructor.
     */
    public static ServerHelper newInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServerHelper();
        }
        return INSTANCE;
    }

    /**
     * Every listener interface in this class has this same pair: success gets the response body as
     * OkHttpUtils delivered it, and failure gets the exception passed to onError.
     */
    public interface NetLoadListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface TokenLoginListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Receives the result of LoginClickRequest, whose callbacks call this listener without a null
     * check, so it must be registered before that response arrives.
     */
    public interface LoginClickListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Receives only the server result of RegisterClick; when RegisterClick's local validation
     * fails, a toast is shown and this listener is not called.
     */
    public interface RegisterClickListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Receives results of getVerifyCodeRequest; sendCodeSupplement hits the same SMS endpoint but
     * reports to SendCodeSupplemenListener instead.
     */
    public interface VerifyCodeListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Receives the token check posted by SplashTokenVerification, whose callbacks call it without
     * a null check.
     */
    public interface SplashTokenVerificationListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface GetUserInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Receives SavePersonalInfo results; that method calls it without a null check, so
     * registration must come first.
     */
    public interface SavePersonalInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface SearchHotWordsListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Shared by four getLoanProductList overloads (no arguments, keyword, single named sum,
     * min/max range), so one registered listener gets all their results and cannot tell which
     * overload produced a response.
     */
    public interface LoanProductListListener {
        void success(String response);

        void failure(Exception e);
    }

    /**
     * Used only by the three-string getLoanProductList overload, which keeps its results apart
     * from the other overloads even though the endpoint is the same.
     */
    public interface LoanListListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface CreditCardPagingListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface GetTagNameListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface HomePagingListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface SendEvaluationListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives recordApplication results; that method calls it unconditionally, so it must be
     * registered before the response arrives.
     */
    public interface LoanMoneyNowListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface UserFireInfoListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface LoanApplyRecordListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface CreditCardApplyRecordListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives getVerInfoRequest results.
     */
    public interface GetVerListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives getMsgVersion results; that method copies the slot when the request starts rather
     * than when it completes.
     */
    public interface MessageVersionListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface UptodateMessageListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives sendCodeSupplement results, kept apart from VerifyCodeListener even though both hit
     * the same SMS endpoint.
     */
    public interface SendCodeSupplemenListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives RequestCodeNowSupplement results, kept apart from SavePersonalInfoListener though
     * both post to the same user info endpoint.
     */
    public interface RequestNowSupplementListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface SavePhoneInfoListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives CheckPhoneCode results from the register endpoint, separate from
     * RegisterClickListener.
     */
    public interface CheckPhoneCodeListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface SendStatisticsListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface AddPerInfoCountListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface NewLoginTypeListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface RequestAccurateRecommendResultListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface StrategyPagingInfoListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface SuccessRateProductListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface NewIncreaseProductListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Receives submitInstallInfo results, the only request here sent as a GET.
     */
    public interface SubmitInstallInfoListener {
        void success(String result);

        void failure(Exception e);
    }

    /**
     * Each slot stays null until its addListener overload is called and holds the latest
     * registration. Passing null to addListener clears it again.
     */
    private NetLoadListener mNetLoadListener;
    private LoginClickListener mLoginClickListener;
    private RegisterClickListener mRegisterClickListener;
    private VerifyCodeListener mVerifyCodeListener;
    private SplashTokenVerificationListener mSplashTokenVerificationListener;
    private GetUserInfoListener mGetUserInfoListener;
    private SavePersonalInfoListener mSavePersonalInfoListener;
    private SearchHotWordsListener mSearchHotWordsListener;
    private LoanProductListListener mLoanProductListListener;
    private LoanListListener mLoanListListener;
    private CreditCardPagingListener mCreditCardPagingListener;
    private GetTagNameListener mGetTagNameListener;
    private HomePagingListener mHomePagingListener;
    private SendEvaluationListener mSendEvaluationListener;
    private LoanMoneyNowListener mLoanMoneyNowListener;
    private UserFireInfoListener mUserFireInfoListener;
    private LoanApplyRecordListener mLoanApplyRecordListener;
    /**
     * The slot for CreditCardApplyRecordListener; its name is shorter than the interface, so
     * search by type when tracing it.
     */
    private CreditCardApplyRecordListener mCardApplyRecordListener;
    private GetVerListener mGetVerListener;
    private MessageVersionListener mMessageVersionListener;
    private UptodateMessageListener mUptodateMessageListener;
    private SendCodeSupplemenListener mSendCodeSupplemenListener;
    private RequestNowSupplementListener mRequestNowSupplementListener;
    private SavePhoneInfoListener mSavePhoneInfoListener;
    private CheckPhoneCodeListener mCheckPhoneCodeListener;
    private SendStatisticsListener mSendStatisticsListener;
    private AddPerInfoCountListener mAddPerInfoCountListener;
    /**
     * The slot for NewLoginTypeListener, read by newLoginType.
     */
    private NewLoginTypeListener mNewLoginListener;
    private RequestAccurateRecommendResultListener mRequestAccurateRecommendResultListener;
    /**
     * The slot for StrategyPagingInfoListener, read by getStrategyPagingInfo.
     */
    private StrategyPagingInfoListener mStrategyPagingListener;
    private SuccessRateProductListener mSuccessRateProductListener;
    private NewIncreaseProductListener mNewIncreaseProductListener;
    private SubmitInstallInfoListener mSubmitInstallInfoListener;

    /**
     * All addListener overloads are picked by the compile-time type of the argument. A class
     * implementing several listener interfaces must be cast to the intended one, or the call does
     * not compile as ambiguous.
     */
    public void addListener(HomePagingListener listener) {
        this.mHomePagingListener = listener;
    }

    public void addListener(LoanMoneyNowListener listener) {
        this.mLoanMoneyNowListener = listener;
    }

    public void addListener(UserFireInfoListener listener) {
        this.mUserFireInfoListener = listener;
    }

    public void addListener(SendEvaluationListener listener) {
        this.mSendEvaluationListener = listener;
    }

    public void addListener(GetTagNameListener listener) {
        this.mGetTagNameListener = listener;
    }

    public void addListener(CreditCardPagingListener listener) {
        this.mCreditCardPagingListener = listener;
    }

    public void addListener(LoanListListener listener) {
        this.mLoanListListener = listener;
    }

    public void addListener(SavePersonalInfoListener listener) {
        this.mSavePersonalInfoListener = listener;
    }

    public void addListener(LoanProductListListener listener) {
        this.mLoanProductListListener = listener;
    }

    public void addListener(SearchHotWordsListener listener) {
        this.mSearchHotWordsListener = listener;
    }

    public void addListener(SplashTokenVerificationListener listener) {
        this.mSplashTokenVerificationListener = listener;
    }

    public void addListener(GetUserInfoListener listener) {
        this.mGetUserInfoListener = listener;
    }

    /**
     * Stores the NetLoadListener slot; no request method in this class reads it.
     */
    public void addListener(NetLoadListener listener) {
        this.mNetLoadListener = listener;
    }

    public void addListener(VerifyCodeListener listener) {
        this.mVerifyCodeListener = listener;
    }

    public void addListener(RegisterClickListener listener) {
        this.mRegisterClickListener = listener;
    }

    public void addListener(LoginClickListener listener) {
        this.mLoginClickListener = listener;
    }

    /**
     * Posts loginId and productId and reports to the LoanMoneyNowListener slot. Both callbacks
     * dereference the slot directly, so a listener must be registered before the response arrives.
     */
    public void recordApplication(String loginId, String productId) {
        OkHttpUtils.post().url("https://api.example/suibianjie/application/recordApplication.htm")
                .addParams("loginId", loginId)
                .addParams("productId", productId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoanMoneyNowListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mLoanMoneyNowListener.success(response);
            }
        });
    }

    /**
     * Posts the comment text with the pTag and iTag values unchanged and reports to
     * SendEvaluationListener. Like recordApplication, its callbacks have no null check.
     */
    public void sendEvaluation(String comment, String pTag, String iTag) {
        OkHttpUtils.post().url("https://api.example/suibianjie/comment/addComment.htm")
                .addParams("comment", comment)
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSendEvaluationListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mSendEvaluationListener.success(response);
            }
        });
    }

    /**
     * Sends a fixed type of 0. If no GetTagNameListener is registered when the response arrives,
     * the result is dropped without notice.
     */
    public void getTagName() {
        OkHttpUtils.post().url("https://api.example/suibianjie/tag/getTag.htm")
                .addParams("type", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mGetTagNameListener != null) {
                    mGetTagNameListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mGetTagNameListener != null) {
                    mGetTagNameListener.success(response);
                }
            }
        });
    }

    /**
     * With no parameters the product endpoint is queried without filters. The overloads below post
     * to the same endpoint with filters, and all but the three-string one report to this same
     * slot.
     */
    public void getLoanProductList() {
        OkHttpUtils.post().url("https://api.example/suibianjie/product/getProduct.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mLoanProductListListener != null) {
                    mLoanProductListListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mLoanProductListListener != null) {
                    mLoanProductListListener.success(response);
                }

            }
        });
    }

    /**
     * userBean is sent as-is under the key user, so the caller serializes it first; type passes
     * through unchanged. RequestCodeNowSupplement posts the same two fields to the same endpoint
     * but reports to its own listener.
     */
    public void SavePersonalInfo(String userBean, String type) {
        OkHttpUtils.post().url("https://api.example/suibianjie/userInfo/addUserInfo.htm")
                .addParams("user", userBean)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSavePersonalInfoListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mSavePersonalInfoListener.success(response);
            }
        });
    }

    /**
     * Posts loginId to the user info endpoint; the callbacks use the GetUserInfoListener slot
     * without checking it for null.
     */
    public void GetUserInfoRequest(String loginId) {
        OkHttpUtils.post().url("https://api.example/suibianjie/userInfo/getUserInfo.htm")
                .addParams("loginId", loginId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mGetUserInfoListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mGetUserInfoListener.success(response);
            }
        });
    }

    /**
     * Posts only the token to the same login endpoint LoginClickRequest uses. The two calls differ
     * only in the fields sent: token here, phone and pwd there.
     */
    public void SplashTokenVerification(String token) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/doLogin.htm")
                .addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSplashTokenVerificationListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mSplashTokenVerificationListener.success(response);
            }
        });
    }

    /**
     * num is sent under the key pwd next to phone. Results go to LoginClickListener without a null
     * check.
     */
    public void LoginClickRequest(String phone, String num) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/doLogin.htm")
                .addParams("phone", phone)
                .addParams("pwd", num)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoginClickListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mLoginClickListener.success(response);
            }
        });
    }

    /**
     * Posts phone, type, pTag and iTag to the SMS endpoint with the caller's type.
     * sendCodeSupplement uses the same endpoint with type fixed to 2.
     */
    public void getVerifyCodeRequest(String phoneNum, String type, String pTag, String iTag) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/askSMS2.htm")
                .addParams("phone", phoneNum)
                .addParams("type", type)
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mVerifyCodeListener != null) {
                    mVerifyCodeListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mVerifyCodeListener != null) {
                    mVerifyCodeListener.success(response);
                }
            }
        });
    }

    /**
     * Validates locally before any network call. If phone, pwd or code is empty, it shows a toast.
     * Otherwise, if phone is not exactly 11 characters, it shows a second toast. Only when both
     * checks pass is the register request posted.
     */
    public void RegisterClick(String phone, String code, String pwd, Context context, String type) {
        // The non-short-circuit | evaluates all three isEmpty checks; with booleans the result
        // matches ||. For example, empty code with non-empty phone and pwd is true and shows the
        // first toast.
        if (StringUtil.isEmpty(phone) | StringUtil.isEmpty(pwd)
                | StringUtil.isEmpty(code)) {
            ToastUtils.showToast("\u624b\u673a\u53f7\u3001\u5bc6\u7801\u3001\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (phone.length() != 11) {
            ToastUtils.showToast("\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
        } else {
            // Reached only after both checks pass. phone, pwd, code and the caller's type are
            // posted, and the result goes to RegisterClickListener if one is registered.
            OkHttpUtils.post().url("https://api.example/suibianjie/login/doRegister.htm")
                    .addParams("phone", phone)
                    .addParams("pwd", pwd)
                    .addParams("code", code)
                    .addParams("type", type)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mRegisterClickListener != null) {
                        mRegisterClickListener.failure(e);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (mRegisterClickListener != null) {
                        mRegisterClickListener.success(response);
                    }
                }
            });
        }
    }

    /**
     * Posts with no parameters; the result is dropped if no SearchHotWordsListener is registered
     * when it arrives.
     */
    public void getHotSearchWords() {
        OkHttpUtils.post().url("https://api.example/suibianjie/product/getHotWord.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mSearchHotWordsListener != null) {
                    mSearchHotWordsListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mSearchHotWordsListener != null) {
                    mSearchHotWordsListener.success(response);
                }
            }
        });
    }

    /**
     * Sends word under the key keyword and reports to the same slot as the unfiltered overload.
     */
    public void getLoanProductList(String word) {
        OkHttpUtils.post().url("https://api.example/suibianjie/product/getProduct.htm")
                .addParams("keyword", word)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mLoanProductListListener != null) {
                    mLoanProductListListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mLoanProductListListener != null) {
                    mLoanProductListListener.success(response);
                }
            }
        });
    }

    /**
     * sumType is used as the parameter name and sum as its value. For example, ("minSum", "500")
     * posts minSum=500. The name is not checked against any known key.
     */
    public void getLoanProductList(String sumType, String sum) {
        OkHttpUtils.post().url("https://api.example/suibianjie/product/getProduct.htm")
                .addParams(sumType, sum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanProductListListener != null) {
                            mLoanProductListListener.failure(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanProductListListener != null) {
                            mLoanProductListListener.success(response);
                        }
                    }
                });
    }

    /**
     * When isRange is false, nothing is sent and no listener is called. When true, sum1 goes as
     * minSum and sum2 as maxSum, so (true, "1000", "5000") posts minSum=1000 and maxSum=5000.
     */
    public void getLoanProductList(boolean isRange, String sum1, String sum2) {
        if (isRange) {
            OkHttpUtils.post().url("https://api.example/suibianjie/product/getProduct.htm")
                    .addParams("minSum", sum1)
                    .addParams("maxSum", sum2)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (mLoanProductListListener != null) {
                                mLoanProductListListener.failure(e);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (mLoanProductListListener != null) {
                                mLoanProductListListener.success(response);
                            }
                        }
                    });
        }
    }

    /**
     * Adds a filter only when its value is non-null and non-zero-length, since TextUtils.isEmpty
     * rejects both. For example, (null, "5000", null) posts just maxSum=5000, and three empty
     * values post no parameters. Results go to LoanListListener, not LoanProductListListener.
     */
    public void getLoanProductList(String minSum, String maxSum, String keyWord) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(minSum)) {
            params.put("minSum", minSum);
        }
        if (!TextUtils.isEmpty(maxSum)) {
            params.put("maxSum", maxSum);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        // Same product endpoint as the other overloads; the map's contents become the form body.
        OkHttpUtils.post().url("https://api.example/suibianjie/product/getProduct.htm")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanListListener != null) {
                            mLoanListListener.failure(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanListListener != null) {
                            mLoanListListener.success(response);
                        }
                    }
                });
    }

    /**
     * Posts with no parameters and reports to CreditCardPagingListener if one is registered.
     */
    public void getCreditCardPagingInfo() {
        OkHttpUtils.post().url("https://api.example/suibianjie/bank/getBankIndex.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mCreditCardPagingListener != null) {
                    mCreditCardPagingListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mCreditCardPagingListener != null) {
                    mCreditCardPagingListener.success(response);
                }
            }
        });
    }

    /**
     * Posts with no parameters and reports to HomePagingListener if one is registered when the
     * response arrives.
     */
    public void getHomePagingInfo() {
        OkHttpUtils.post().url("https://api.example/suibianjie/index/getIndexInfo.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mHomePagingListener != null) {
                    mHomePagingListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mHomePagingListener != null) {
                    mHomePagingListener.success(response);
                }
            }
        });
    }

    /**
     * Sends a fixed type of 1 and reports to UserFireInfoListener if set.
     */
    public void getUserFireInfo() {
        OkHttpUtils.post().url("https://api.example/suibianjie/index/getUserFireInfo.htm")
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mUserFireInfoListener != null) {
                    mUserFireInfoListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mUserFireInfoListener != null) {
                    mUserFireInfoListener.success(response);
                }
            }
        });
    }

    /**
     * Registered separately from the other overloads above; it feeds getLoanApplyRecordList.
     */
    public void addListener(LoanApplyRecordListener listener) {
        this.mLoanApplyRecordListener = listener;
    }

    /**
     * Posts loginId and reports the response to LoanApplyRecordListener if one is registered.
     */
    public void getLoanApplyRecordList(String loginId) {
        OkHttpUtils.post().url("https://api.example/suibianjie/application/getLatelyRecord.htm")
                .addParams("loginId", loginId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mLoanApplyRecordListener != null) {
                    mLoanApplyRecordListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mLoanApplyRecordListener != null) {
                    mLoanApplyRecordListener.success(response);
                }
            }
        });
    }

    /**
     * Stores into mCardApplyRecordListener, the slot getCardApplyRecordList reads.
     */
    public void addListener(CreditCardApplyRecordListener listener) {
        this.mCardApplyRecordListener = listener;
    }

    /**
     * Posts with no parameters; the result is dropped if no CreditCardApplyRecordListener is set.
     */
    public void getCardApplyRecordList() {
        OkHttpUtils.post().url("https://api.example/suibianjie/bank/getQueryUrlForCredit.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mCardApplyRecordListener != null) {
                    mCardApplyRecordListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mCardApplyRecordListener != null) {
                    mCardApplyRecordListener.success(response);
                }
            }
        });
    }

    public void addListener(GetVerListener listener) {
        this.mGetVerListener = listener;
    }

    /**
     * The type=2 value travels in the URL query string while the POST body stays empty; the
     * response goes to GetVerListener if one is set.
     */
    public void getVerInfoRequest() {
        OkHttpUtils.post().url("https://api.example/suibianjie/about/app.htm?type=2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mGetVerListener != null) {
                    mGetVerListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mGetVerListener != null) {
                    mGetVerListener.success(response);
                }
            }
        });
    }

    public void addListener(MessageVersionListener listener) {
        this.mMessageVersionListener = listener;
    }

    /**
     * Copies the slot into a local final before sending, so the response goes to the listener
     * registered at call time. Replacing or clearing the slot afterwards does not redirect it,
     * unlike the other methods, which read their field when the response arrives.
     */
    public void getMsgVersion() {
        final MessageVersionListener listener = mMessageVersionListener;
        OkHttpUtils.post().url("https://api.example/suibianjie/message/getVersion.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    listener.success(response);
                }
            }
        });
    }

    public void addListener(UptodateMessageListener listener) {
        this.mUptodateMessageListener = listener;
    }

    /**
     * Posts with no parameters and reports to UptodateMessageListener if set.
     */
    public void uptodateMessage() {
        OkHttpUtils.post().url("https://api.example/suibianjie/message/getMessage.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mUptodateMessageListener != null) {
                    mUptodateMessageListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mUptodateMessageListener != null) {
                    mUptodateMessageListener.success(response);
                }
            }
        });
    }

    public void addListener(SendCodeSupplemenListener listener) {
        this.mSendCodeSupplemenListener = listener;
    }

    /**
     * Same SMS endpoint and fields as getVerifyCodeRequest, but type is fixed to 2 and results go
     * to SendCodeSupplemenListener.
     */
    public void sendCodeSupplement(String phone, String pTag, String iTag) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/askSMS2.htm")
                .addParams("phone", phone)
                .addParams("type", "2")
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mSendCodeSupplemenListener != null) {
                    mSendCodeSupplemenListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mSendCodeSupplemenListener != null) {
                    mSendCodeSupplemenListener.success(response);
                }
            }
        });
    }

    public void addListener(RequestNowSupplementListener listener) {
        this.mRequestNowSupplementListener = listener;
    }

    /**
     * Posts bean under user and type unchanged to the user info endpoint that SavePersonalInfo
     * uses, but null-checks its own listener first.
     */
    public void RequestCodeNowSupplement(String bean, String type) {
        OkHttpUtils.post().url("https://api.example/suibianjie/userInfo/addUserInfo.htm")
                .addParams("user", bean)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRequestNowSupplementListener != null) {
                    mRequestNowSupplementListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRequestNowSupplementListener != null) {
                    mRequestNowSupplementListener.success(response);
                }
            }
        });
    }

    public void addListener(SavePhoneInfoListener listener) {
        this.mSavePhoneInfoListener = listener;
    }

    /**
     * info is sent as a single prepared string under the key info, with the result going to
     * SavePhoneInfoListener if set.
     */
    public void savePhoneInfo(String info) {
        OkHttpUtils.post().url("https://api.example/suibianjie/mobileInfo/addMobileInfo.htm")
                .addParams("info", info)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mSavePhoneInfoListener != null) {
                    mSavePhoneInfoListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mSavePhoneInfoListener != null) {
                    mSavePhoneInfoListener.success(response);
                }
            }
        });
    }

    public void addListener(CheckPhoneCodeListener listener) {
        this.mCheckPhoneCodeListener = listener;
    }

    /**
     * Posts phone and code to the register endpoint with type fixed to 2 and no pwd, unlike
     * RegisterClick, which sends a password and the caller's type. No local validation is done
     * here.
     */
    public void CheckPhoneCode(String phone, String code) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/doRegister.htm")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("type", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mCheckPhoneCodeListener != null) {
                    mCheckPhoneCodeListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mCheckPhoneCodeListener != null) {
                    mCheckPhoneCodeListener.success(response);
                }
            }
        });
    }

    public void addListener(SendStatisticsListener listener) {
        this.mSendStatisticsListener = listener;
    }

    /**
     * Posts packageName and the caller's type to the click counting endpoint; the result goes to
     * SendStatisticsListener if set.
     */
    public void sendStatistics(String packageName, String type) {
        OkHttpUtils.post().url("https://api.example/suibianjie/behaviorInfo/addClickNum.htm")
                .addParams("packageName", packageName)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mSendStatisticsListener != null) {
                    mSendStatisticsListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mSendStatisticsListener != null) {
                    mSendStatisticsListener.success(response);
                }
            }
        });
    }

    public void addListener(AddPerInfoCountListener listener) {
        this.mAddPerInfoCountListener = listener;
    }

    /**
     * Posts packageName and loginId to the info counting endpoint and reports to
     * AddPerInfoCountListener if set.
     */
    public void addPerInfoCount(String packageName, String loginId) {
        OkHttpUtils.post().url("https://api.example/suibianjie/behaviorInfo/addInfoNum.htm")
                .addParams("packageName", packageName)
                .addParams("loginId", loginId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mAddPerInfoCountListener != null) {
                    mAddPerInfoCountListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mAddPerInfoCountListener != null) {
                    mAddPerInfoCountListener.success(response);
                }
            }
        });
    }

    public void addListener(NewLoginTypeListener listener) {
        this.mNewLoginListener = listener;
    }

    /**
     * Posts five fields to a register endpoint separate from RegisterClick's; add, packageName and
     * channelName are passed through unchanged under their own names.
     */
    public void newLoginType(String phone, String code, String add, String packageName, String channelName) {
        OkHttpUtils.post().url("https://api.example/suibianjie/login/doRegisterForNewVersion.htm")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("add", add)
                .addParams("packageName", packageName)
                .addParams("channelName", channelName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mNewLoginListener != null) {
                    mNewLoginListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mNewLoginListener != null) {
                    mNewLoginListener.success(response);
                }
            }
        });
    }

    public void addListener(RequestAccurateRecommendResultListener listener) {
        this.mRequestAccurateRecommendResultListener = listener;
    }

    /**
     * Sends product under the key product and reports to RequestAccurateRecommendResultListener if
     * set.
     */
    public void RequestAccurateRecommendResult(String product) {
        OkHttpUtils.post().url("https://api.example/suibianjie/index/queryProduct.htm")
                .addParams("product", product)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRequestAccurateRecommendResultListener != null) {
                    mRequestAccurateRecommendResultListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRequestAccurateRecommendResultListener != null) {
                    mRequestAccurateRecommendResultListener.success(response);
                }
            }
        });
    }

    public void addListener(StrategyPagingInfoListener listener) {
        this.mStrategyPagingListener = listener;
    }

    /**
     * Posts with no parameters and reports to the mStrategyPagingListener slot if set.
     */
    public void getStrategyPagingInfo() {
        OkHttpUtils.post().url("https://api.example/suibianjie/strateg/getStrategInfo.htm").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mStrategyPagingListener != null) {
                    mStrategyPagingListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mStrategyPagingListener != null) {
                    mStrategyPagingListener.success(response);
                }
            }
        });
    }

    public void addListener(SuccessRateProductListener listener) {
        this.mSuccessRateProductListener = listener;
    }


    /**
     * Builds filters like the three-string getLoanProductList: null or zero-length values are left
     * out, so ("100", null, "") posts only minSum=100. It posts to a different endpoint and
     * reports to SuccessRateProductListener.
     */
    public void getSuccessRateProductList(String minSum, String maxSum, String keyWord) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(minSum)) {
            params.put("minSum", minSum);
        }
        if (!TextUtils.isEmpty(maxSum)) {
            params.put("maxSum", maxSum);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        OkHttpUtils.post().url("https://api.example/suibianjie/strateg/getProductSuccess.htm")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSuccessRateProductListener != null) {
                            mSuccessRateProductListener.failure(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSuccessRateProductListener != null) {
                            mSuccessRateProductListener.success(response);
                        }
                    }
                });
    }

    public void addListener(NewIncreaseProductListener listener) {
        this.mNewIncreaseProductListener = listener;
    }

    /**
     * Same filter rules as getSuccessRateProductList, for example (null, null, "abc") posts only
     * keyword=abc, but sent to its own endpoint and reported to NewIncreaseProductListener.
     */
    public void getNewIncreaseProductList(String minSum, String maxSum, String keyWord) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(minSum)) {
            params.put("minSum", minSum);
        }
        if (!TextUtils.isEmpty(maxSum)) {
            params.put("maxSum", maxSum);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        OkHttpUtils.post().url("https://api.example/suibianjie/strateg/getPatformNewAdd.htm")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mNewIncreaseProductListener != null) {
                            mNewIncreaseProductListener.failure(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mNewIncreaseProductListener != null) {
                            mNewIncreaseProductListener.success(response);
                        }
                    }
                });
    }


    public void addListener(SubmitInstallInfoListener listener) {
        mSubmitInstallInfoListener = listener;
    }

    /**
     * Puts all nine values into the map unconditionally, unlike the filter methods that skip empty
     * values. The map then becomes the query string of a GET.
     */
    public void submitInstallInfo(String imsi, String imei, String iccid, String phoneModel, String phoneBrand,
                                  String channelName, String packageName, String osVersion, String sdkVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("imsi", imsi);
        params.put("imei", imei);
        params.put("iccid", iccid);
        params.put("phoneModel", phoneModel);
        params.put("phoneBrand", phoneBrand);
        params.put("channelName", channelName);
        params.put("packageName", packageName);
        params.put("osVersion", osVersion);
        params.put("sdkVersion", sdkVersion);
        // The only GET in this class, so the parameters travel in the URL rather than a form body;
        // the result goes to SubmitInstallInfoListener if set.
        OkHttpUtils.get().url("https://api.example/suibianjie/install/install.htm").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mSubmitInstallInfoListener != null) {
                    mSubmitInstallInfoListener.failure(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mSubmitInstallInfoListener != null) {
                    mSubmitInstallInfoListener.success(response);
                }
            }
        });
    }


}
