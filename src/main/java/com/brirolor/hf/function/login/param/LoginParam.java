package com.brirolor.hf.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

public class LoginParam extends BaseParam {
    public String account;
    public String password;
    public String loginDevice;

    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "account=" + StringUtils.nullTanst(account),
                "password=" + StringUtils.nullTanst(password),
                "loginDevice=" + StringUtils.nullTanst(loginDevice)
        )));
    }
}
