/*
 * Drives the phone-binding screen: requesting an SMS code, fetching an image captcha, binding the
 * phone and AddWxUser. Apart from getImgCode, each method makes one UserService request and routes
 * the result the same way. A network error, or any status other than STATUS_CODE_200, goes to
 * bindingError with the message, and status 200 goes to that method's own success callback with
 * the result data.
 */
package com.sydato.goodselect.presenter.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.bean.user.ImgCode;
import com.sydato.goodselect.presenter.contract.user.BindingPhoneContract;

public class BindingPhonePresenter extends BasePresenter<BindingPhoneContract.View> {

    private UserService service = new UserService();

    public void getCode(String phone) {
        mView.showLoading();
        // The code is requested with the "register" scene string, unlike the "forgotpwd" string
        // used by ForgotPassPresenter.
        service.getPhoneCode(phone, "register", result -> {
            if (result.hasNetError()) {
                mView.bindingError(result.getMsg());
            } else {
                if (result.getStatus() == Result.STATUS_CODE_200) {
                    mView.getPhoneCodeSuccess(result.getData());
                } else {
                    mView.bindingError(result.getMsg());
                }
            }
        });
    }

    public void getImgCode() {
        // Picks a random integer from 1 to 10. Math.random() lies in [0, 1), so times 10 plus 1
        // lies in [1, 11), and the cast truncates; for example 0.37 gives 4.7, then 4.
        int refresh = (int) (Math.random() * 10 + 1);
        service.getImgCode(refresh, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed only for HTTP 200 with a non-empty body. An empty 200 body
                // calls nothing, and any other code shows the response message as a toast.
                if (response.code() == 200) {
                    String bodyResponse =  response.body();
                        if (!TextUtils.isEmpty(bodyResponse)) {
                            Gson gson = new Gson();
                            ImgCode code = gson.fromJson(bodyResponse, ImgCode.class);
                            mView.getImgCodeSuccess(code);
                        }
                } else {
                    ToastUtils.show(response.message());
                }
            }
        });
    }

    public void bindPhone(String phone, String code, String captchaCode, String msgToken, String authFailKey, String captchaKey){
        service.BindPhone(phone, code, captchaCode, msgToken, authFailKey, captchaKey, result -> {
            if (result.hasNetError()) {
                mView.bindingError(result.getMsg());
            } else {
                if (result.getStatus() == Result.STATUS_CODE_200) {
                    mView.bindingSuccess(result.getData());
                } else {
                    mView.bindingError(result.getMsg());
                }
            }
        });
    }

    public void AddWxUser(String unionId) {
        service.setAddWxUser(unionId, result -> {
            if (result.hasNetError()) {
                mView.bindingError(result.getMsg());
            } else {
                if (result.getStatus() == Result.STATUS_CODE_200) {
                    mView.bindingAddWxSuccess(result.getData());
                } else {
                    mView.bindingError(result.getMsg());
                }
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
