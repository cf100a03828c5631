/*
 * Keeps one process-wide cache of the current user's info. getUserInfo with a callback answers
 * from the cache when it is filled. Otherwise fetchUserInfo queries the network, stores the reply
 * in the cache, copies the energy and public key into UserUtils, and then calls back.
 */
package com.gartelor.android.model;

import com.gartelor.android.WXApplication;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.UserUtils;

public class UserInfoRepository {

    private UserInfoRsp.UserInfo userInfo;

    private static UserInfoRepository instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserInfoRepository getInstance() {
        if (instance == null) {
            instance = new UserInfoRepository();
        }
        return instance;
    }

    public UserInfoRsp.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoRsp.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void getUserInfo(ResultCallback<UserInfoRsp.UserInfo> callback) {
        // With a null callback the cached value is not used and a fetch runs anyway, which still
        // refreshes the cache and UserUtils.
        if (userInfo != null && callback != null) {
            callback.result(userInfo);
        } else {
            fetchUserInfo(callback);
        }
    }

    public void fetchUserInfo(ResultCallback<UserInfoRsp.UserInfo> callback) {
        RequestTool.queryUserInfo(WXApplication.getInstance(), new SimpleNetDataListener<UserInfoRsp>() {
            @Override
            public void onSuccess(UserInfoRsp response) {
                UserInfoRsp.UserInfo userInfo = response.getData();
                // The cache is replaced before the callback runs, so a callback that calls
                // getUserInfo() sees the new value.
                UserInfoRepository.this.userInfo = userInfo;
                // Appending "" turns the energy value into its string form, which is what
                // setCenterWalletBalance takes.
                UserUtils.setCenterWalletBalance(userInfo.getEnergy() + "");
                UserUtils.setPublicKey(userInfo.getPublicKey());
                if (callback != null) {
                    callback.result(userInfo);
                }
            }
        });
    }
}
