package com.brirolor.hf.function.userinfo.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

/**
 * The profile as text; sex is "BOY" or "GIRL", birthday "yyyy-MM-dd", height in cm, weight in
 * kg, aimStep the daily step goal.
 */
public class UpdateInfoParam extends BaseParam {
    public String nickName;
    public String sex;
    public String birthday;
    public String height;
    public String weight;
    public String avatar;
    public String aimStep;

    @Override
    public String getAES() {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "nickName=" + StringUtils.nullTanst(nickName),
                "sex=" + StringUtils.nullTanst(sex),
                "birthday=" + StringUtils.nullTanst(birthday),
                "height=" + StringUtils.nullTanst(height),
                "weight=" + StringUtils.nullTanst(weight),
                "avatar=" + StringUtils.nullTanst(avatar),
                "aimStep=" + StringUtils.nullTanst(aimStep)
        )));
    }
}
