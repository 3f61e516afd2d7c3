package com.brirolor.hf.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

/**
 * Email, password and the code sent to the email: used to make an account and to set a new
 * password of an existing one.
 */
public class RegisterParam extends BaseParam {
    public String mobileOrEmail;
    public String password;
    public String smsCode;
    public String loginDevice;

    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail),
                "password=" + StringUtils.nullTanst(password),
                "smsCode=" + StringUtils.nullTanst(smsCode),
                "loginDevice=" + StringUtils.nullTanst(loginDevice)
        )));
    }
}
