/*
 * Loads comment tags and posts a new comment through a ServerHelper, reporting results to the view
 * and as toasts. The constructor registers both listeners before any request is made, so replies
 * reach them. loadTagName and sendEvaluation only start requests. Tag replies are parsed with Gson
 * and split into two lists for the view. Before posting, sendEvaluation hashes parts of the phone
 * number together with a key picked at random from a string-array resource, and sends that key's
 * index along with the hash.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.AddEvaluationContract;
import com.alleno.suibianjie.model.TagNameInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.MD5Util;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddEvaluationPresenter implements AddEvaluationContract.Presenter {

    private final AddEvaluationContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public AddEvaluationPresenter(@NonNull AddEvaluationContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetTagNameListener() {
            @Override
            public void success(String response) {
                Log.d("addResponse", response);
                // Assumes the parsed reply has a non-null code and, for code 200, a non-null
                // commentTag list. Codes other than 200, 2, 3 and 4 show nothing.
                TagNameInfo tagNameInfo = new Gson().fromJson(response, TagNameInfo.class);
                if (tagNameInfo.getCode().equals("200")) {//成功
                    List<TagNameInfo.CommentTagBean> commentTagBeanList = tagNameInfo.getCommentTag();
                    List<TagNameInfo.CommentTagBean> goodBeanList = new ArrayList<TagNameInfo.CommentTagBean>();//好评列表
                    List<TagNameInfo.CommentTagBean> badBeanList = new ArrayList<TagNameInfo.CommentTagBean>();//差评列表
                    for (int i = 0; i < commentTagBeanList.size(); i++) {
                        // Any tag whose type is not exactly good goes to the second list,
                        // including tags with unknown types.
                        if (commentTagBeanList.get(i).getType().equals("good")) {
                            goodBeanList.add(commentTagBeanList.get(i));
                        } else {
                            badBeanList.add(commentTagBeanList.get(i));
                        }
                    }
                    view.showViewPagerRecycleView(goodBeanList, badBeanList);
                } else if (tagNameInfo.getCode().equals("2")) {
                    ToastUtils.showToast("请求参数错误");
                } else if (tagNameInfo.getCode().equals("3")) {
                    ToastUtils.showToast("网络异常请稍后再试");
                } else if (tagNameInfo.getCode().equals("4")) {
                    ToastUtils.showToast("网络异常请稍后再试");
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed tag request is only logged, and the user sees no message.
                e.printStackTrace();
            }
        });

        mServerHelper.addListener(new ServerHelper.SendEvaluationListener() {
            @Override
            public void success(String response) {
                // Looks for the quoted status text anywhere in the raw body, testing in this
                // order. The first match wins, and a body that matches none of them shows nothing.
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("评论发布成功");
                    view.finishself();
                } else if (response.contains("\"2\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"3\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"4\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"5\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常请稍后重试");
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void loadTagName() {
        mServerHelper.getTagName();
    }

    @Override
    public void sendEvaluation(String comment, String phone) {

        // nextInt(19) returns a value from 0 to 18, so the secret_key array needs at least 19
        // entries, each one parseable as an int, or this step throws.
        int i = new Random().nextInt(19);//随机密钥下标，随请求一起发送
        String[] sKeys = CommonUtils.getStringArray(R.array.secret_key);//取得所有密钥
        int sKey = Integer.parseInt(sKeys[i]);//第i密钥
        // Needs a phone of at least 11 characters. For 13812345678, p1 is 5678 and p2 is 1381.
        String p1 = phone.substring(7, 11);//手机的后四位
        String p2 = phone.substring(0, 4);//手机的前四位
        String md5;
        //按第i密钥的奇偶决定p1p2的拼接顺序，并在末尾拼接第i密钥，进行md5
        if (sKey % 2 == 0) {
            md5 = MD5Util.MD5(p1 + p2 + sKey);
        } else {
            md5 = MD5Util.MD5(p2 + p1 + sKey);
        }
        mServerHelper.sendEvaluation(comment, md5, i + "");
    }
}
