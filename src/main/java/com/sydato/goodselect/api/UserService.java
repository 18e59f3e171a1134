/*
 * Wraps the login, registration, verification-code and a few info endpoints of the server, one
 * method per endpoint. Each method fills a RequestParam with the endpoint path and form fields,
 * then starts a POST or GET tagged with this service. The reply is parsed into a Result for the
 * caller's listener. getImgCode instead hands the raw string to a caller-supplied callback, and
 * setResetParam uses the multi-cmd JsonParseMap path.
 */
package com.sydato.goodselect.api;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.IApiListener;
import com.sydato.goodselect.api.request.JsonParse;
import com.sydato.goodselect.api.request.JsonParseMap;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.bean.imageSize.ImageSize;
import com.sydato.goodselect.bean.user.AboutusBean;
import com.sydato.goodselect.bean.user.ImgCode;
import com.sydato.goodselect.bean.user.LoginUser;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.bean.wx.wxUserInfo;
import com.sydato.goodselect.utils.StringUtil;

/**
 * 用户相关的业务通过该类来实现
 */
public class UserService extends BaseRequest {



    /**
     * 登录
     *
     * @param username
     * @param pwd
     * @param listener
     */
    public void login(String username, String pwd, ApiListener<LoginUser> listener) {
        // The trailing {} creates an anonymous JsonParse subclass, which is what lets JsonParse
        // read LoginUser back as its type argument. Each JsonParse call below relies on the same
        // pattern.
        RequestParam param = new RequestParam("api/inlet/phone-login");
        param.put("phoneMob", username);
        param.put("password", pwd);
        // pwd is sent as given, with isEncrypted set to the string "0". loginByPwd instead hashes
        // the password and sends the integer 1.
        param.put("isEncrypted", "0");
        post(param, listener).execute(new JsonParse<LoginUser>(listener) {
        });
    }

    /**
     * 微信登录
     *
     * @param code     微信授权码
     * @param listener
     */
    public void wxLogin(String code, ApiListener<LoginUser> listener) {
        RequestParam param = new RequestParam("api/inlet/web-app-login");
        param.put("code", code);//微信授权码
        // Platform and version are fixed values, so only the authorization code varies per call.
        param.put("_platform", "android");
        param.put("_version", "1");//版本号默认 取值 1;
        post(param, listener).execute(new JsonParse<LoginUser>(listener) {
        });
    }

    /**
     * 微信登录（新）
     *
     * @param code     微信授权码
     * @param
     * @param listener
     */
    public void wechatLogin(String code, wxUserInfo mWxUserInfo, ApiListener<User> listener) {
        RequestParam param = new RequestParam("api/inlet/login");
        param.put("code", code);//微信授权码
        // A fresh default Gson serializes the user info into the authData field. When mWxUserInfo
        // is null the field is left out and only the code is posted.
        Gson gson = new Gson();
        if (mWxUserInfo != null)
            param.put("authData", gson.toJson(mWxUserInfo));
        post(param, listener).execute(new JsonParse<User>(listener) {
        });
    }
    /**
     * 微信登录（多平台调整）
     *
     * @param authData
     */
    public void newWxLogin(String authData, ApiListener<User> listener) {
        RequestParam param = new RequestParam("api/inlet/mulit-platform-login");
        param.put("authData", authData);//微信授权码
        // platformType is fixed to wechat, and authData is sent as the caller built it.
        param.put("platformType", "wechat");//平台类型: wechat(微信) qq
        post(param, listener).execute(new JsonParse<User>(listener) {
        });
    }
    /**
     * 发送验证码
     *
     * @param phoneMob
     * @param msgType
     * @param listener
     */
    public void getPhoneCode(String phoneMob, String msgType, ApiListener<PhoneCode> listener) {
        RequestParam param = new RequestParam("api/inlet/send-code");
        param.put("phoneMob", phoneMob);
        param.put("msgType", msgType);
        post(param, listener).execute(new JsonParse<PhoneCode>(listener) {
        });
    }

    /**
     * 获取图形验证码
     *
     * @param refresh  随机数功能
     * @param listener
     */
    public void getImgCode(int refresh, ApiListener<ImgCode> listener, StringCallback
            stringCallback) {
        // The listener is passed to get(), but get() ignores it. The reply goes only to
        // stringCallback, so the caller parses the captcha itself.
        RequestParam param = new RequestParam("api/inlet/captcha");
        param.put("refresh", refresh);
        get(param, listener).execute(stringCallback);
    }

    /**
     * 第三方绑定手机号
     *
     * @param phoneMob
     * @param
     * @param
     */
    public void BindPhone(String phoneMob, String phoneCode, String
            captchaCode, String msgToken, String
            authFailKey, String
            captchaKey, ApiListener<User> listener) {
        // All six fields are posted as given, and this method checks none of them.
        RequestParam param = new RequestParam("api/inlet/mulit-platform-user-bind");
        param.put("captchaCode", captchaCode);
        param.put("authFailKey", authFailKey);
        param.put("phoneMob", phoneMob);
        param.put("phoneCode", phoneCode);
        param.put("msgToken", msgToken);
        param.put("captchaKey", captchaKey);
        post(param, listener).execute(new JsonParse<User>(listener) {

        });
    }

    /**
     * 注册
     *
     * @param phoneMob
     * @param password
     * @param rePassword
     * @param listener
     */
    public void setRegister(String url, String phoneMob, String password, String rePassword, String
            authData, String isEncrypted, ApiListener<LoginUser> listener) {
        // The endpoint path comes from the caller, so the same five fields can be sent to
        // different registration endpoints.
        RequestParam param = new RequestParam(url);
        param.put("phoneMob", phoneMob);
        param.put("password", password);
        param.put("rePassword", rePassword);
        param.put("authData", authData);
        param.put("isEncrypted", isEncrypted);
        post(param, listener).execute(new JsonParse<LoginUser>(listener) {
        });
    }

    /**
     * 添加微信账号信息
     *
     * @param authData
     * @param listener
     */
    public void setAddWxUser(String authData, ApiListener<LoginUser> listener) {
        RequestParam param = new RequestParam("api/inlet/add-member-auth");
        param.put("authData", authData);
        post(param, listener).execute(new JsonParse<LoginUser>(listener) {
        });
    }

    /**
     * 关于我们
     *
     * @param listener
     */
    public void getAboutus(ApiListener<AboutusBean> listener) {
        // The article id is part of the path string rather than added with put.
        RequestParam requestParam = new RequestParam("api/default/article-detail&id=about_us");

        post(requestParam, listener).execute(new JsonParse<AboutusBean>(listener) {
        });
    }

    /**
     * 获取图片规格
     *
     * @param listener
     */
    public void imageSize(ApiListener<ImageSize> listener) {
        RequestParam requestParam = new RequestParam("api/default/image-size");
        post(requestParam, listener).execute(new JsonParse<ImageSize>(listener) {
        });
    }

    public void setResetParam(RequestParam param, IApiListener listener) {
        // Like loadShopCarList, this posts a caller-built multi-cmd RequestParam and delivers the
        // per-cmd results through IApiListener.
        post(param).execute(new JsonParseMap(param, listener) {
        });
    }

    /**
     * @Description: 验证手机号是否已注册(绑定)
     * @param: [phone, listener]
     * @return: void
     * 验证手机号返回值： true - 已注册 false - 未注册
     */

    public void checkPhoneBind(String phone, ApiListener<Boolean> listener) {
        RequestParam param = new RequestParam("api/inlet/phone-check-bind");
        param.put("phoneMob", phone);
        post(param, listener).execute(new JsonParse<Boolean>(listener) {
        });
    }

    /**
     * @Description: 手机号注册
     * @param: [phone, code, listener]
     * @return: void
     */

    public void requestRegister(String phone, String code, String token, ApiListener<NewUser> listener) {
        // Sends the phone, the SMS code and the token as given, and the reply is parsed as NewUser
        // rather than LoginUser.
        RequestParam param = new RequestParam("api/inlet/phone-register");
        param.put("phoneMob", phone);
        param.put("phoneCode", code);
        param.put("token", token);
        post(param, listener).execute(new JsonParse<NewUser>(listener) {
        });
    }

    /**
     * @Description: 使用验证码登录
     * @param: [phone, code, listener]
     * @return: void
     */

    public void loginByCode(String phone, String code, String token, ApiListener<NewUser> listener) {
        RequestParam param = new RequestParam("api/inlet/mobile-login");
        // loginByCode and loginByPwd post to the same endpoint. They differ by loginType (2 here,
        // 1 in loginByPwd) and by sending phoneCode and token instead of a password.
        param.put("loginType", 2);
        param.put("phoneMob", phone);
        param.put("phoneCode", code);
        param.put("token", token);
        post(param, listener).execute(new JsonParse<NewUser>(listener) {
        });
    }

    /**
     * @Description: 使用密码登录
     * @param: [phone, pw, listener]
     * @return: void
     */

    public void loginByPwd(String phone, String pw, ApiListener<NewUser> listener) {
        RequestParam param = new RequestParam("api/inlet/mobile-login");
        // The password is hashed with StringUtil.md5Lcase before sending and paired with
        // isEncrypted 1, so the plain pw is never put in param.
        String md5Password = StringUtil.md5Lcase(pw);
        param.put("loginType", 1);
        param.put("phoneMob", phone);
        param.put("password", md5Password);
        param.put("isEncrypted", 1);
        post(param, listener).execute(new JsonParse<NewUser>(listener) {
        });
    }

}
