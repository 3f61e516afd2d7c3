/*
 * Parameters for a version query: a YN platform flag and an app id. getAES encrypts these with url
 * and returns the result as hex.
 */
package com.brirolor.hf.function.setting.param;

import com.brirolor.hf.enums.YN;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

public class VesionParam extends BaseParam {

    public YN isIos;
    public String appId;

    @Override
    public String getAES() {
        // Both fields must be set before calling, because toString is invoked on each before
        // nullTanst sees it.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "isIos="+ StringUtils.nullTanst(isIos.toString()),
                "appId="+ StringUtils.nullTanst(appId.toString())
        )));
    }
}
