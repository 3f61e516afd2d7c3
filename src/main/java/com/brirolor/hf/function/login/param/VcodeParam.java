package com.brirolor.hf.function.login.param;

import com.brirolor.hf.enums.VcodeTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

public class VcodeParam extends BaseParam {
    public String mobileOrEmail;
    public VcodeTypeEnum type;

    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail),
                "type=" + StringUtils.nullTanst(type)
        )));
    }
}
