package com.brirolor.hf.function.login.param;

import com.brirolor.hf.enums.LoginTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

public class ThiredLoginParam extends BaseParam {
    public String loginDevice;
    public LoginTypeEnum loginType;
    public String openId;
    public String openToken;

    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "loginDevice=" + StringUtils.nullTanst(loginDevice),
                "loginType=" + StringUtils.nullTanst(loginType),
                "openId=" + StringUtils.nullTanst(openId),
                "openToken=" + StringUtils.nullTanst(openToken)
        )));
    }
}
